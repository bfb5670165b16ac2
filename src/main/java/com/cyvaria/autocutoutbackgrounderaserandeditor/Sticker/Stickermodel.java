package com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker;

/**
 * One image sticker: its drawable resource.
 */
public class Stickermodel {
    public int image;

    public Stickermodel(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
