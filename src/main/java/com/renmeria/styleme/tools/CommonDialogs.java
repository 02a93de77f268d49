/*
 * Builds modal MaterialDialog prompts: a waiting prompt, a text input, two confirm/cancel text
 * variants, a price-range input, and a plain titled dialog from builder options. The custom-layout
 * methods look up their views by id once the dialog exists. They wire OK and cancel clicks that
 * call the caller's listener first and then dismiss. Back and outside touch cannot close those
 * custom-layout dialogs, so the buttons are the only way out. Their listeners are called without a
 * null check, so one has to be supplied.
 */
package com.renmeria.styleme.tools;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.R;

public class CommonDialogs {
    /**
     * Reports the text-input result; onConfirm receives null rather than an empty string when the
     * field is blank.
     */
    public interface InputDialogListener{
        void onConfirm(String value);
        void onCancel();
    }

    public interface TextDialogListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Reports a validated price range where lowest is at most highest; a blank bound arrives as 0.
     */
    public interface PriceRangeListener{
        void onConfirm(int lowest,int  highest);
        void onCancel();
    }


    /**
     * Only builds the dialog, so the caller has to show it and later dismiss it. The prompt is a
     * string resource id, and the transparent window background leaves only the custom layout
     * visible.
     */
    public static MaterialDialog showWaitingDialog(Activity activity, int prompt) {
        MaterialDialog dialog = new MaterialDialog
                .Builder(activity)
                .customView(R.layout.view_waiting_dialog, false)
                .cancelable(false)
                .build();
        TextView promptTV = (TextView) dialog.findViewById(R.id.prompt_tv);
        promptTV.setText(prompt);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    /**
     * Shows a single-line input dialog whose title and hintResId are string resource ids. A
     * hintResId of 0 leaves no hint, and a maxLength of 0 leaves the length unlimited.
     */
    public static MaterialDialog showEditDialog(final Activity activity, int title, int hintResId, int maxLength, final InputDialogListener listener) {
        final MaterialDialog dialog = new MaterialDialog
                .Builder(activity)
                .customView(R.layout.view_custom_edit_dialog, false)
                .cancelable(false)
                .show();

        TextView titleTV =  (TextView) dialog.findViewById(R.id.title_tv);
        final EditText input =  (EditText) dialog.findViewById(R.id.name_et);
        if (maxLength != 0) {
            // setFilters replaces any filters the layout declared, and the LengthFilter cuts typed
            // or pasted text at maxLength characters.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        TextView ok =  (TextView) dialog.findViewById(R.id.ok_tv);
        TextView cancel =  (TextView) dialog.findViewById(R.id.cancel_tv);

        titleTV.setText(title);
        if (hintResId != 0) {
            input.setHint(hintResId);
        }


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = null;
                // Blank input leaves value null, so listeners must check for null before using it.
                if (!TextUtils.isEmpty(input.getText())) {
                    value = input.getText().toString();
                }
                listener.onConfirm(value);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }


    /**
     * Uses the same confirm/cancel layout as showTextDialogWithTitle, but takes the title as a
     * string resource id.
     */
    public static MaterialDialog showTextDialog(Activity activity, int titleResId, final TextDialogListener listener) {
        final MaterialDialog dialog = new MaterialDialog
                .Builder(activity)
                .customView(R.layout.view_custom_text_dialog, false)
                .cancelable(false)
                .show();

        TextView title =  (TextView) dialog.findViewById(R.id.title_tv);
        TextView ok =  (TextView) dialog.findViewById(R.id.ok_tv);
        TextView cancel =  (TextView) dialog.findViewById(R.id.cancel_tv);

        title.setText(titleResId);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Same as showTextDialog except the title is a literal string, for text not held in resources.
     */
    public static MaterialDialog showTextDialogWithTitle(Activity activity, String title, final TextDialogListener listener) {
        final MaterialDialog dialog = new MaterialDialog
                .Builder(activity)
                .customView(R.layout.view_custom_text_dialog, false)
                .cancelable(false)
                .show();

        TextView titleTV =  (TextView) dialog.findViewById(R.id.title_tv);
        TextView ok =  (TextView) dialog.findViewById(R.id.ok_tv);
        TextView cancel =  (TextView) dialog.findViewById(R.id.cancel_tv);

        titleTV.setText(title);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Shows min/max price inputs; the dialog stays open until a valid range is confirmed or cancel
     * is pressed.
     */
    public static MaterialDialog showPriceDialog(final Activity activity, final PriceRangeListener listener) {
        final MaterialDialog dialog = new MaterialDialog
                .Builder(activity)
                .customView(R.layout.view_custom_price_dialog, false)
                .cancelable(false)
                .show();

        TextView ok =  (TextView) dialog.findViewById(R.id.ok_tv);
        TextView cancel =  (TextView) dialog.findViewById(R.id.cancel_tv);
        final EditText minEt =  (EditText) dialog.findViewById(R.id.et_min);
        final EditText maxEt =  (EditText) dialog.findViewById(R.id.et_max);



        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank fields count as 0. With min blank and max "200", OK confirms (0, 200);
                // with min "300" and max blank, the lowest > highest check below fails.
                int lowest = 0, highest = 0;
                // Text that is not a whole number, or is outside int range, throws
                // NumberFormatException. The handler then shows the invalid-range toast and
                // returns, leaving the dialog open.
                try {
                    if (!TextUtils.isEmpty(minEt.getText().toString().trim())) {
                        lowest = Integer.valueOf(minEt.getText().toString().trim());
                    }

                    if (!TextUtils.isEmpty(maxEt.getText().toString().trim())) {
                        highest = Integer.valueOf(maxEt.getText().toString().trim());
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.showText(activity, "请输入合法的价格区间");
                    return;
                }
                // A reversed range only shows the toast: nothing is reported and the dialog stays
                // for correction.
                if (lowest > highest) {
                    ToastUtils.showText(activity, "请输入合法的价格区间");
                } else {
                    // Hides the keyboard for both fields before dismissing, since either one may
                    // hold focus.
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(minEt.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(maxEt.getWindowToken(), 0);
                    listener.onConfirm(lowest, highest);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }



            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Builds, but does not show, a standard title-and-content dialog. An empty positive or
     * negative label omits that button, and null callbacks are skipped. cancelAble decides whether
     * back or an outside touch closes it.
     */
    public static MaterialDialog buildCustomDialog(Activity activity, String title, String content, String positive, String negative, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback, boolean cancelAble) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .cancelable(cancelAble)
                .backgroundColorRes(R.color.transparent);

        if (!TextUtils.isEmpty(positive)) {
            builder.positiveText(positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.negativeText(negative);
        }

        if (positiveCallback != null) {
            builder.onPositive(positiveCallback);
        }
        if (negativeCallback != null) {
            builder.onNegative(negativeCallback);
        }

        return builder.build();
    }


}
