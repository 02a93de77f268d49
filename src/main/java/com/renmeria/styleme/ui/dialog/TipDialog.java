/*
 * A Dialog subclass whose constructor chooses its content: either an icon with a message, or a
 * progress bar drawn with a LoadingDotsDrawable plus a message, both on a translucent background.
 * Both paths remove the title bar and set the window to wrap its content. Both also give the
 * inflated view layout params of 158 by 80 dp, converted to pixels with dpToPx.
 */
package com.renmeria.styleme.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.indicator.LoadingDotsDrawable;

public class TipDialog extends Dialog {

    public TipDialog(Context context, int iconResId, int textResId) {
        super(context);
        showTextAndIcon(context, iconResId, textResId);
    }

    public TipDialog(Context context, int textResId) {
        super(context);
        showProgress(context, textResId);
    }

    public void showTextAndIcon(Context ctx, int iconResId, int textResId) {
        // The no-title feature must be requested before setContentView adds any content, which is
        // why this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_translucent_icon_layout, null);
        TextView text = (TextView) view.findViewById(R.id.text_descr);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        text.setText(textResId);
        iconView.setImageResource(iconResId);

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_translucent_background);
        ViewGroup.LayoutParams  layoutParams = new ViewGroup.LayoutParams(dpToPx(ctx, 158), dpToPx(ctx, 80));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
    }

    public void showProgress(Context ctx, int textResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_translucent_progressbar_layout, null);
        TextView text = (TextView) view.findViewById(R.id.text_descr);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        text.setText(textResId);
        // A new LoadingDotsDrawable is created for each dialog, so instances never share one
        // drawable.
        progressBar.setIndeterminateDrawable(new LoadingDotsDrawable());


        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_translucent_background);
        ViewGroup.LayoutParams  layoutParams = new ViewGroup.LayoutParams(dpToPx(ctx, 158), dpToPx(ctx, 80));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
    }

    public int dpToPx(Context context, int dp) {
        // Rounds by adding 0.5 before truncating. At density 1.5, 158 dp gives 237.0 + 0.5 =
        // 237.5, cast to 237 px, and 80 dp gives 120.5, cast to 120 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5);
    }
}
