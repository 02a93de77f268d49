/*
 * Each validate method checks its fields in a fixed order, toasts the first failure and returns at
 * once, so the user sees one message at a time. The combined checks run validatePhone first and
 * show its messages. The pattern checks return false for null instead of throwing.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.text.TextUtils;

import com.renmeria.styleme.R;

import java.util.regex.Pattern;

/**
 * Checks of form input. The validate methods toast the first problem they find and return false;
 * the is/contains methods only answer.
 */
public class InputValidator {
    /**
     * The pattern is anchored, so the whole string must be 1 followed by exactly ten digits. For
     * example, "13800138000" passes, while "+8613800138000" and "1380013800" fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * At least one dot-separated part must follow the first domain label, so "a@b" fails while
     * "a.b+c@d-e.cn" passes.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * The text must contain one or more digits and nothing else, so empty text fails.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    /** Markup and script characters, and characters outside the BMP (emoji). */
    private static final Pattern ILLEGAL = Pattern.compile("[<>'\"\\\\/&%$^*=+{}\\[\\]|~`;]|[\\uD800-\\uDFFF]");

    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean containsIllegalChars(String text) {
        // Uses find rather than matches, so a single forbidden character anywhere in the text is
        // enough to return true.
        return text != null && ILLEGAL.matcher(text).find();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean validatePhone(String phone, Context context) {
        // isEmpty covers both null and "", so a null phone gets the prompt toast before the
        // matcher ever sees it.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showText(context, "请输入手机号");
            return false;
        }
        if (!PHONE.matcher(phone).matches()) {
            ToastUtils.showText(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean validatePhoneAndCode(String phone, String code, Context context) {
        // Returns early so that only the phone's toast shows when both fields are wrong.
        if (!validatePhone(phone, context)) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showText(context, "请输入验证码");
            return false;
        }
        return true;
    }

    public static boolean validateLogin(String account, String password, Context context) {
        // The account must be a mobile number; any other login name is rejected with the phone
        // toasts.
        if (!validatePhone(account, context)) {
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showResId(context, R.string.password_cannot_be_empty);
            return false;
        }
        return true;
    }

    /**
     * Nickname present and free of illegal characters; password of 6 to 12 characters.
     */
    public static boolean validateNicknameAndPassword(String nickname, String password, Context context) {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showResId(context, R.string.nickname_empty);
            return false;
        }
        if (containsIllegalChars(nickname)) {
            ToastUtils.showResId(context, R.string.nickname_unlaw);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showResId(context, R.string.password_cannot_be_empty);
            return false;
        }
        // The length is counted in UTF-16 units and the bounds are inclusive, so 6 and 12 pass
        // while 5 and 13 fail.
        if (password.length() < 6 || password.length() > 12) {
            ToastUtils.showResId(context, R.string.password_input_tip);
            return false;
        }
        return true;
    }

    public static boolean validateConsignee(String consignee, Context context) {
        // The trimmed check also rejects a name made only of spaces, such as "   ".
        if (TextUtils.isEmpty(consignee) || TextUtils.isEmpty(consignee.trim())) {
            ToastUtils.showText(context, "请输入收货人");
            return false;
        }
        return true;
    }
}
