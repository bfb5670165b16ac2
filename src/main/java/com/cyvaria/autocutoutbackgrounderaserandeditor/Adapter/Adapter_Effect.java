/*
 * Binds the crop-ratio buttons of the crop screen, loading each button's image from assets and
 * tracking which one is chosen. unpress and press are parallel arrays of asset file names indexed
 * by position: unpress sets the item count, and press is read only for the chosen item. A click
 * moves selected, rebinds the old row and the new one so their images swap, then calls seteffect
 * on the crop screen with the new position.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.CropView_auto;

import java.io.IOException;
import java.io.InputStream;

/**
 * The crop ratios, one image each from the assets crop_unpress, and crop_press for the chosen
 * one. A click chooses the ratio on the crop screen.
 */
public class Adapter_Effect extends RecyclerView.Adapter<Adapter_Effect.EffectHolder> {
    public final CropView_auto cropView;
    public final String[] unpress, press;
    /**
     * Position of the chosen ratio; the first one starts out chosen.
     */
    public int selected = 0;

    public Adapter_Effect(CropView_auto cropView, String[] unpress, String[] press) {
        this.cropView = cropView;
        this.unpress = unpress;
        this.press = press;
    }

    @NonNull
    @Override
    public EffectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 64 dp converted to pixels, e.g. 128 px at density 2.0.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new EffectHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectHolder holder, int position) {
        // Falls back to the unpressed image when press is null or shorter than unpress, so a
        // missing pressed name never indexes past the end of its array.
        boolean chosen = position == selected && press != null && position < press.length;
        String asset = chosen ? "crop_press/" + press[position] : "crop_unpress/" + unpress[position];
        // Opened and decoded on the main thread at every bind; an asset that fails to open leaves
        // the cell without an image.
        try (InputStream in = cropView.getAssets().open(asset)) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            holder.image.setImageDrawable(null);
        }
        holder.image.setOnClickListener(v -> {
            int old = selected;
            // Read from the holder at click time rather than taken from the bound position,
            // because rows can shift after binding.
            selected = holder.getAdapterPosition();
            // Both rows are rebound: the old one goes back to its unpressed image and the new one
            // shows its pressed image.
            notifyItemChanged(old);
            notifyItemChanged(selected);
            cropView.seteffect(selected);
        });
    }

    @Override
    public int getItemCount() {
        return unpress == null ? 0 : unpress.length;
    }

    public static class EffectHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public EffectHolder(@NonNull ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
