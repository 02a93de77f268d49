package com.hyphenate.util;

import java.text.DecimalFormat;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: how the chat shows a file size.
 */
public class TextFormater {
    public static String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("###.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024f) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "MB";
        }
        return format.format(size / 1024f / 1024f / 1024f) + "GB";
    }
}
