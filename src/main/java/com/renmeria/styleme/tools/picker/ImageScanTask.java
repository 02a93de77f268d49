package com.renmeria.styleme.tools.picker;

import android.content.Context;

/**
 * The image scan under the name the picker screens use; see tools.scan.ImageScanTask.
 */
public class ImageScanTask extends com.renmeria.styleme.tools.scan.ImageScanTask {

    public ImageScanTask(Context context, String path, String tag) {
        super(context, path, tag);
    }
}
