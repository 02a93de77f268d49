/*
 * Chooses a random body-shape hint from string-array resources named by gender and height band. If
 * the first array yields nothing it tries the other gender's array, and it returns an empty string
 * when neither gives a hint.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.text.TextUtils;

public class BodyHintHelper {


    public static String randomBodyHint(Context context, boolean isFemale, int height) {
        String hint = "";
        String key = "";
        // Height bands: up to 65 gives "_low", 66 to 75 gives "_middle", 76 to 85 gives "_height",
        // and anything above gives "_super_height". For example, 70 for a female looks up
        // "female_middle".
        if (height <= 65) {
            key = "_low";
        } else if (height <= 75) {
            key = "_middle";
        } else if (height <= 85) {
            key = "_height";
        } else {
            key = "_super_height";
        }
        int resId;

        if (isFemale) {
            resId = ResourceUtils.getArrayResourceId("female" + key);
        } else {
            resId = ResourceUtils.getArrayResourceId("male" + key);
        }

        // An array is used only if it was found (not -1), is non-empty and has a non-empty first
        // entry.
        if (resId != -1
                && context.getResources().getStringArray(resId).length != 0
                && !TextUtils.isEmpty(context.getResources().getStringArray(resId)[0])) {
            // Math.random() lies in [0,1), so the truncated product is an index from 0 to
            // length-1. With 4 entries, 0.8 gives 3.2, which truncates to index 3.
            hint = context.getResources().getStringArray(resId)[(int)(Math.random() * context.getResources().getStringArray(resId).length)];
            return hint;
        }
        // Nothing for this gender: fall back to the other gender's hints.
        if (TextUtils.isEmpty(hint)) {
            if (!isFemale) {
                resId = ResourceUtils.getArrayResourceId("female" + key);
            } else {
                resId = ResourceUtils.getArrayResourceId("male" + key);
            }
            if (resId != -1
                    && context.getResources().getStringArray(resId).length != 0
                    && !TextUtils.isEmpty(context.getResources().getStringArray(resId)[0])) {
                hint = context.getResources().getStringArray(resId)[(int)(Math.random() * context.getResources().getStringArray(resId).length)];
            }
        }

        return hint;
    }
}
