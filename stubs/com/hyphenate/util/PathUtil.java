package com.hyphenate.util;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: the folders where the chat keeps images and videos, in the app's
 * files folder once the chat is initialised, else in the JVM's temporary folder.
 */
public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File root = new File(System.getProperty("java.io.tmpdir"), "hyphenate");

    public static PathUtil getInstance() {
        return instance;
    }

    public void initDirs(Context context) {
        root = new File(context.getFilesDir(), "hyphenate");
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVideoPath() {
        return dir("video");
    }

    private File dir(String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }
}
