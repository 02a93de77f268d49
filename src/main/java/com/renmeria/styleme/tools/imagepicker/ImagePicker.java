package com.renmeria.styleme.tools.imagepicker;

/**
 * The app's image picker under the name some screens use: getInstance returns the one instance
 * that tools.picker.ImagePicker.getInstance returns, so both names share their options and
 * selection.
 */
public class ImagePicker extends com.renmeria.styleme.tools.picker.ImagePicker {

    public static ImagePicker getInstance() {
        return (ImagePicker) com.renmeria.styleme.tools.picker.ImagePicker.getInstance();
    }
}
