/*
 * Application subclass whose only content is a static ImageEditActivity field that starts null.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor.Sticker;

import android.app.Application;

import com.cyvaria.autocutoutbackgrounderaserandeditor.ImageEditActivity;

public class My_Application extends Application {

    public static ImageEditActivity img_effect = null;

}
