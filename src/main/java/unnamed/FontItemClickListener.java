/*
 * Ends the font list by returning result code 101 with the tapped row's position in the
 * positionValue extra, then finishes so the editor that asked with request 102 receives it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.cyvaria.autocutoutbackgrounderaserandeditor.FontCategory_withText;

/**
 * Returns the chosen font row to the editor.
 */
public final class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final FontCategory_withText activity;

    public FontItemClickListener(FontCategory_withText activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is zero-based: a tap on the third row returns positionValue 2.
        activity.setResult(101, new Intent().putExtra("positionValue", position));
        activity.finish();
    }
}
