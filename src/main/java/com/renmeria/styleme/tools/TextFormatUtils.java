package com.renmeria.styleme.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.navigation.Navigator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Text shown in lists and forms: prices (the server sends cents), counts, image URLs and post
 * captions.
 */
public class TextFormatUtils {
    private static final int CIRCLE_NAME_COLOR = Color.parseColor("#4A7BB7");

    /**
     * Cents as yuan with two decimals and the yuan sign, e.g. 1250 gives "¥12.50".
     */
    public static String formatYuan(double cents) {
        return "¥" + formatCents(cents);
    }

    /**
     * Cents as yuan with two decimals and no sign, e.g. 1250 gives "12.50".
     */
    public static String formatCents(double cents) {
        return String.format(Locale.US, "%.2f", cents / 100d);
    }

    /**
     * Counts of ten thousand and more in units of 万 with one decimal, e.g. 12345 gives "1.2万".
     */
    public static String formatCountWithUnit(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000d);
    }

    /**
     * The kuaidi100 company code for the app's shipping company ids 1–11 (the ids that
     * TradeDetailsActivity names); "" for any other id.
     */
    public static String getLogisticsCompanyName(Context context, int companyId) {
        String[] codes = {"ems", "shentong", "yuantong", "zhongtong", "huitongkuaidi", "zhaijisong",
                "yunda", "tiantian", "shunfeng", "debangwuliu", "youzhengguonei"};
        return companyId >= 1 && companyId <= codes.length ? codes[companyId - 1] : "";
    }

    /**
     * Asks the image server for a thumbnail of the given width. Only http(s) URLs get the
     * parameter; local and empty paths come back unchanged.
     */
    public static String appendThumbnailSuffix(String url, int width) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width;
    }

    /**
     * Copies a local image into the app's image cache and shrinks the copy to at most maxBytes,
     * leaving the original untouched. Returns the copy's path, or the original path when the copy
     * fails.
     */
    public static String compressImagePath(Context context, String path, long maxBytes) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return path;
        }
        File copy = new File(StorageUtils.getCacheImageDir(context), "upload_" + System.currentTimeMillis()
                + "_" + new File(path).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return path;
        } finally {
            MyIOUtil.close(in);
            MyIOUtil.close(out);
        }
        ImageUtils.maxFileSize = maxBytes;
        String name = copy.getName().toLowerCase(Locale.US);
        ImageUtils.compressFile(copy, name.endsWith(".png") ? "png" : "jpg");
        return copy.getAbsolutePath();
    }

    /**
     * The caption with its leading "@circleName" (when the post has a circle and the text starts
     * with it) coloured and clickable: a tap opens the circle. The TextView needs a
     * LinkMovementMethod for the tap.
     */
    public static CharSequence buildCircleNameSpans(final Context context, final PostModel post, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (post == null || TextUtils.isEmpty(post.circleName) || text == null) {
            return spannable;
        }
        String mark = "@" + post.circleName;
        if (!text.startsWith(mark)) {
            return spannable;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.getInstance().openCircleInfo(context, post.circleId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(CIRCLE_NAME_COLOR);
                ds.setUnderlineText(false);
            }
        }, 0, mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
