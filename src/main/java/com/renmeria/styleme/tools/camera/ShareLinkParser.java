/*
 * Recognises two shapes of shared-link text and cuts such text around the link into a
 * CpsItemModel. The is-methods test whole strings, while the parse methods use the same link
 * patterns without the anchors and .* padding, so they find the link inside surrounding text and
 * hand the split to splitAtMatch.
 */
package com.renmeria.styleme.tools.camera;

import com.renmeria.styleme.models.CpsItemModel;
import com.renmeria.styleme.tools.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareLinkParser {
    public static boolean isShareLink(String s) {
        return isCvShareLink(s) || isLaiwangShareLink(s);
    }

    public static boolean isCvShareLink(String s) {
        String regex;
        // The whole string must match, and '.' does not match line terminators, so text containing
        // a line break is rejected even when the link is in it; the link needs a host of at least
        // four lowercase, digit or dot characters, an eight-character path, an eight-letter cv and
        // a six-character sm.
        regex = "^.*http://[0-9a-z\\.]{4,}/[a-zA-Z0-9\\.]{8}\\?cv=[a-zA-Z]{8}&sm=[0-9a-z]{6}.*$";
        return s.matches(regex);
    }

    public static boolean isLaiwangShareLink(String s) {
        // Same whole-string rule; only the fixed share host with a five-character path and a
        // six-character tm qualifies.
        String regex = "^.*http://share\\.laiwang\\.com/s/[a-zA-Z0-9]{5}\\?tm=[0-9a-z]{6}.*$";
        return s.matches(regex);
    }


    public static CpsItemModel parseCvLink(String content) {
        String regex = "http://[0-9a-z\\.]{4,}/[a-zA-Z0-9\\.]{8}\\?cv=[a-zA-Z]{8}&sm=[0-9a-z]{6}";
        return splitAtMatch(content, regex);
    }

    public static CpsItemModel parseLaiwangShare(String s) {
        String regex = "http://share\\.laiwang\\.com/s/[a-zA-Z0-9]{5}\\?tm=[0-9a-z]{6}";
        return splitAtMatch(s, regex);
    }

    // Splits the text after the first match; the top part ends with the link. Without a match the model stays empty.
    public static CpsItemModel splitAtMatch(String source, String regex) {
        CpsItemModel itemModel = new CpsItemModel();
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(source);
            // The result of find is not checked: with no match, start() throws
            // IllegalStateException, which the catch absorbs before any field is set.
            matcher.find();

            int start = matcher.start();
            int end = matcher.end();

            // Example: for "buy now <link> thanks", top is "buy now <link>", bottom is " thanks"
            // and link is just <link>.
            String s1 = source.substring(0, end);
            String s2 = source.substring(end);

            itemModel.top_content = s1;
            itemModel.bottom_content = s2;

            itemModel.link = source.substring(start, end);

            LogUtils.debug("TRACE", "top_content = " + s1);
            LogUtils.debug("TRACE", "bottom_content = " + s2);
        } catch (Exception e) {

        }

        return itemModel;
    }
}
