package com.renmeria.styleme.tools.share;

import android.content.Context;
import android.net.Uri;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.tools.image.ApiUrls;

/**
 * Builds the links that shares point at: the web page of a shared object (a post, news, circle or
 * user, told apart by the type) and the fashion-test result page. Its instance keeps values in the
 * app's preferences, as the updater does with its download link.
 */
public class ShareHelper2 {

    private static final ShareHelper2 instance = new ShareHelper2();

    private ShareHelper2() {
    }

    public static ShareHelper2 getInstance() {
        return instance;
    }

    /**
     * The share page of object id of the given type, e.g. type 2 for a post, 102 for a circle.
     */
    public static String buildShareUrl(long id, int type) {
        return ApiUrls.shareHtmlBaseUrl + "share.html?type=" + type + "&id=" + id;
    }

    /**
     * The page that shows a fashion-test result: its score, comment and picture.
     */
    public static String getShareUrl(Context context, String score, String comment, String imageUrl) {
        return ApiUrls.shareHtmlBaseUrl + "fashion.html?score=" + Uri.encode(score)
                + "&comment=" + Uri.encode(comment) + "&image=" + Uri.encode(imageUrl);
    }

    public String getString(String key, String defaultValue) {
        return AndroidApplication.getInstance().getCacheManager().getString2(key, defaultValue);
    }

    public void putString(String key, String value) {
        AndroidApplication.getInstance().getCacheManager().putString2(key, value);
    }
}
