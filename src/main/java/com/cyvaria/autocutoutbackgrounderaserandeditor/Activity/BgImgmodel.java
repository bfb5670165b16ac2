/*
 * Holds a single mutable int field with a getter and a setter.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Activity;

public class BgImgmodel {

    public int image;

    public BgImgmodel(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
