/*
 * Shows a full-screen list of font names, each row drawn in its own typeface, and passes taps to
 * FontItemClickListener. onCreate builds a FontAdapter whose constructor turns each string in the
 * fonts_style array into a FontItem, in array order. getView chooses the typeface only by row
 * position. The order of the string array and the order of the font paths must therefore match:
 * moving a label in the array gives it another row's font.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import unnamed.FontItemClickListener;
import unnamed.FontUtils;

public class FontCategory_withText extends AppCompatActivity {

    public ListView fontsList;
    public int selectedIndex = 101;
    public FontAdapter fontAdapter;
    /**
     * Set by FontAdapter's constructor from the context it receives, not by the activity itself.
     */
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_category_with_text);
        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        fontsList = findViewById(R.id.fontsListtext);
        // The application context is used only to read the string array; row views come from the
        // activity's own inflater in getView.
        fontAdapter = new FontAdapter(this.getApplicationContext());
        fontsList.setAdapter(fontAdapter);
        // The listener is built with this activity; what a tap does is decided there.
        fontsList.setOnItemClickListener(new FontItemClickListener(FontCategory_withText.this));

    }


    /**
     * Inner rather than static because getView uses the enclosing activity's inflater and passes
     * the activity to FontUtils, and the constructor writes the activity's resources field.
     */
    public class FontAdapter extends BaseAdapter {
        /**
         * One entry per string in fonts_style; the list size is the row count and its order is the
         * row order.
         */
        public ArrayList<FontItem> items = new ArrayList<>();

        public FontAdapter(Context context) {
            resources = context.getResources();

            // An empty array gives zero rows, so getView is never called.
            final String[] texts = resources.getStringArray(R.array.fonts_style);

            for(String text : texts) {
                items.add(new FontItem(text));
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because rows have no other key.
            return position;
        }

        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            FontItem item = items.get(index);

            // A new row is inflated on each call in place of the incoming view. With a null
            // parent, the root layout parameters from the XML are not applied.
            view = getLayoutInflater().inflate(R.layout.single_rowtext, null);


            TextView fontText = view.findViewById(R.id.fontTextappear);


            // The label is set first; the typeface is then picked from the index alone.
            fontText.setText(item.text);
            // Each test checks a different index, so at most one branch applies. For example, row
            // 2 gets remachinescript_personal_use.ttf, whatever its label text is.
            if(index == 0){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/ALGER.TTF",fontText);
            }
            if(index == 1){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/arialbd.ttf",fontText);
            }
            if(index == 2){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/remachinescript_personal_use.ttf",fontText);
            }
            if(index == 3){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/arizonia_regular_0.ttf",fontText);
            }
            if(index == 4){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/bernhc.TTF",fontText);
            }
            if(index == 5){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/showg.TTF",fontText);
            }
            if(index == 6){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/brushsci.TTF",fontText);
            }
            if(index == 7){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/castelar.TTF",fontText);
            }
            if(index == 8){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/dancingScript-Regular.otf",fontText);
            }
            if(index == 9){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/forte.TTF",fontText);
            }
            if(index == 10){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/harangton.TTF",fontText);
            }
            if(index == 11){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/rage.TTF",fontText);
            }
            if(index == 12){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/misteral.TTF",fontText);
            }
            if(index == 13){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/magnet.TTF",fontText);
            }
            if(index == 14){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/showg.TTF",fontText);
            }
            if(index == 15){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BOD_B.TTF",fontText);
            }
            if(index == 16){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BOD_BI.TTF",fontText);
            }
            if(index == 17){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BOD_BLAR.TTF",fontText);
            }
            if(index == 18){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BOD_CB.TTF",fontText);
            }
            if(index == 19){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BOD_CBI.TTF",fontText);
            }
            if(index == 20){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BOD_CI.TTF",fontText);
            }
            if(index == 21){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BOD_CR.TTF",fontText);
            }
            if(index == 22){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BOD_I.TTF",fontText);
            }
            if(index == 23){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BOD_R.TTF",fontText);
            }
            if(index == 24){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/BACK_TO_BLACK.TTF",fontText);
            }
            if(index == 25){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/CalendaryHands.ttf",fontText);
            }
            if(index == 26){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/GIGI.TTF",fontText);
            }
            if(index == 27){
                // The path is passed with its spaces as written, including the one before the
                // extension.
                FontUtils.applyFont(FontCategory_withText.this,"fonts/Hugs & Kisses .ttf",fontText);
            }
            if(index == 28){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/Mathlete-Bulky.otf",fontText);
            }
            if(index == 29){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/MTCORSVA.TTF",fontText);
            }
            if(index == 30){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/mtscriptcapitals.ttf",fontText);
            }
            if(index == 31){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/NIAGENG.TTF",fontText);
            }
            if(index == 32){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/SCRIPTBL.TTF",fontText);
            }
            if(index == 33){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/SNAP.TTF",fontText);
            }
            if(index == 34){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/Sofia-Regular.otf",fontText);
            }
            if(index == 35){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/script-capitals.ttf",fontText);
            }
            if(index == 36){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/VINERITC.TTF",fontText);
            }
            if(index == 37){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/VIVALDII.TTF",fontText);
            }
            if(index == 38){
                FontUtils.applyFont(FontCategory_withText.this,"fonts/VLADIMIR.TTF",fontText);
            }

            // An index above 38 matches no branch, so that row keeps the layout's default
            // typeface.
            return view;
        }
    }

    /**
     * Static because it holds only the label text and needs no activity reference.
     */
    public static class FontItem {
        public String text;

        public FontItem(String text) {
            this.text = text;
        }
    }
}
