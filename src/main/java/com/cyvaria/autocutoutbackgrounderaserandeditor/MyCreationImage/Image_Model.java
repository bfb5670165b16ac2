/*
 * Carries one saved image's title, file path and size as strings, and can be passed between
 * Android components as a Parcelable.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.MyCreationImage;

import android.os.Parcel;
import android.os.Parcelable;

public class Image_Model implements Parcelable {
    /**
     * Rebuilds models from a parcel through the Parcel constructor, and allocates typed arrays
     * when a list of models is unparceled.
     */
    public static final Creator<Image_Model> CREATOR = new Creator<Image_Model>() {
        @Override
        public Image_Model createFromParcel(Parcel in) {
            return new Image_Model(in);
        }

        @Override
        public Image_Model[] newArray(int size) {
            return new Image_Model[size];
        }
    };
    public final String title;
    public final String path;
    /**
     * Size is the only mutable field and is kept as text. The adapter parses it as a byte count,
     * so it must hold digits.
     */
    public String size;

    public Image_Model(String title, String path, String size) {
        this.title = title;
        this.path = path;
        this.size = size;
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them. Changing one order
     * without the other would shift values into the wrong fields.
     */
    public Image_Model(Parcel in) {
        title = in.readString();
        path = in.readString();
        size = in.readString();
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(size);
    }
}
