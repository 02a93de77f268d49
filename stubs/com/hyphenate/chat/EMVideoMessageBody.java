package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: a video file with its thumbnail and length in seconds.
 */
public class EMVideoMessageBody extends EMFileMessageBody {
    private final String localThumb;
    private final int length;

    public EMVideoMessageBody(String videoPath, String thumbPath, int length) {
        super(videoPath);
        this.localThumb = thumbPath;
        this.length = length;
    }
}
