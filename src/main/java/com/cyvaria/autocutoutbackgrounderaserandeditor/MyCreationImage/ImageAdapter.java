/*
 * Binds a list of saved images to cards in a RecyclerView: each card shows a Glide-loaded
 * thumbnail, the file name and a formatted size taken from an Image_Model, and wires open, delete
 * and share listeners that each receive this adapter and the image path. The adapter keeps the
 * list reference it was given, so the owner and the listeners work on the same entries.
 * Delete_Image removes a file from disk and rescans the gallery, but it does not touch the list or
 * the displayed rows.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvaria.autocutoutbackgrounderaserandeditor.Helper.helper_my;
import com.cyvaria.autocutoutbackgrounderaserandeditor.R;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import unnamed.CardClickListener;
import unnamed.AdapterDeleteClickListener;
import unnamed.ShareClickListener;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    public final ArrayList<Image_Model> imageList;
    public final Context context;

    public ImageAdapter(Context context, ArrayList<Image_Model> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    /**
     * Deletes the file at imagePath. The toast and the gallery refresh happen only when the file
     * existed and File.delete returned true, so a missing or undeletable file fails silently with
     * no message.
     */
    public void Delete_Image(Context context, String imagePath) {
        File imageFile = new File(imagePath);
        if (imageFile.exists() && imageFile.delete()) {
            Toast.makeText(context, "Delete Successfully", Toast.LENGTH_SHORT).show();
            helper_my.refreshGallery(imageFile, context);
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Size is stored as a string and must hold a decimal byte count, because Long.parseLong
        // below throws on null or non-numeric text.
        String imagePath = imageList.get(position).getPath();
        String imageSize = imageList.get(position).getSize();
        Glide.with(context)
                .load(imagePath)
                .centerCrop()
                .placeholder(R.color.black)
                .into(holder.thumbnail);
        holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.titleText.setText(FileHelper.getFileName(imagePath));
        holder.sizeText.setText(FileHelper.formatFileSize(Long.parseLong(imageSize)));
        // Listeners are created on every bind and replace those left by the view's previous item.
        // Each one captures the path, and the delete listener also captures the position, as they
        // are at bind time.
        holder.cardLayout.setOnClickListener(new CardClickListener(this, imagePath));
        holder.deleteButton.setOnClickListener(new AdapterDeleteClickListener(this, imagePath, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, imagePath));
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_image, parent, false);
        return new ImageViewHolder(itemView);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout cardLayout;
        public TextView titleText, sizeText;
        public ImageView deleteButton, shareButton;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_smoke);
            deleteButton = itemView.findViewById(R.id.deleteic);
            shareButton = itemView.findViewById(R.id.share);
            RelativeLayout layout = itemView.findViewById(R.id.card);
            cardLayout = itemView.findViewById(R.id.card2);
            titleText = itemView.findViewById(R.id.tv_title);
            // The marquee scrolls only while the view is single-line and selected, so
            // setSelected(true) is needed. A repeat limit of -1 makes it scroll without end.
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleText.setSingleLine(true);
            titleText.setMarqueeRepeatLimit(-1);
            titleText.setSelected(true);
            sizeText = itemView.findViewById(R.id.tv_size);
        }
    }
}
