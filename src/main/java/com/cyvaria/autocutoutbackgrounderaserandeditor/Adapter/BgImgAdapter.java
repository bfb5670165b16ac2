/*
 * Shows picture thumbnails from BgImgmodel resources for the image editor, in one of two modes
 * fixed by the stickers flag. In background mode a click writes directly to the editor's static
 * bottom view; in sticker mode it passes the position to the activity's setStickerImage. Both
 * modes read the position from the holder at click time.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaria.autocutoutbackgrounderaserandeditor.Activity.BgImgmodel;
import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

import java.util.List;

/**
 * The editor's picture list: backgrounds, whose click sets the bottom image, or stickers, whose
 * click adds that sticker.
 */
public class BgImgAdapter extends RecyclerView.Adapter<BgImgAdapter.ImageHolder> {
    public final ImageEditActivity activity;
    public final List<BgImgmodel> images;
    /**
     * Fixed at construction, so one adapter serves only one of the two lists.
     */
    public final boolean stickers;

    public BgImgAdapter(ImageEditActivity activity, List<BgImgmodel> images, boolean stickers) {
        this.activity = activity;
        this.images = images;
        this.stickers = stickers;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 64 dp squares, e.g. 192 px at density 3.0; center crop fills the square and trims the
        // longer side of the picture.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ImageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        holder.image.setImageResource(images.get(position).getImage());
        holder.image.setOnClickListener(v -> {
            // Taken from the holder, so a row that moved after binding still maps to the right
            // picture.
            int chosen = holder.getAdapterPosition();
            if (stickers) {
                // Only the position is passed on, not the picture's resource.
                activity.setStickerImage(chosen);
            } else {
                // The drawable is cleared first because an ImageView draws its drawable over its
                // background, which would hide the new background.
                ImageEditActivity.bottom.setImageDrawable(null);
                ImageEditActivity.bottom.setBackgroundResource(images.get(chosen).getImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(@NonNull ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
