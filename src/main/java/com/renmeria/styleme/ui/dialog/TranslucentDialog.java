/*
 * Small translucent popup that shows either an icon with a message or an animated progress
 * indicator with a message, depending on which public constructor is used. Each setup path removes
 * the title, inflates its layout, fills in the text and sets the translucent background. It then
 * sizes the content to 158 by 80 dp inside a wrap-content window. The protected constructor runs
 * neither setup, so that dialog has no content.
 */
package com.renmeria.styleme.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.drawable.DotAnimationDrawable;

public class TranslucentDialog extends Dialog {
    public TranslucentDialog(Context context, @DrawableRes int icon, @StringRes int descr) {
        super(context);
        init(context, icon, descr);
    }

    public TranslucentDialog(Context context, @StringRes int descr) {
        super(context);
        initProgressBar(context, descr);
    }

    protected TranslucentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init(Context context, @DrawableRes int icon, @StringRes int descr) {
        // The title feature has to be requested before setContentView, because the platform
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_translucent_icon_layout, null);
        TextView descrView = (TextView) view.findViewById(R.id.text_descr);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        descrView.setText(descr);
        iconView.setImageResource(icon);
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_translucent_background);
        // The fixed dp size applies to the content view, while the window wraps around that
        // content.
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(dpTopx(context, 158), dpTopx(context, 80));
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view, viewParams);
    }

    public void initProgressBar(Context context, @StringRes int descr) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_translucent_progressbar_layout, null);
        TextView descrView = (TextView) view.findViewById(R.id.text_descr);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        descrView.setText(descr);
        // DotAnimationDrawable replaces the progress bar's default indeterminate spinner.
        Drawable drawable = new DotAnimationDrawable();
        progressBar.setIndeterminateDrawable(drawable);
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_translucent_background);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(dpTopx(context, 158), dpTopx(context, 80));
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view, viewParams);
    }

    /**
     * Converts dp to pixels by multiplying by the display density, adding 0.5 and truncating,
     * which rounds to the nearest pixel; at density 1.75, 158 dp gives 276.5 + 0.5 = 277 px.
     */
    public int dpTopx(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int pxValue = (int) (dpValue * scale + 0.5);
        return pxValue;
    }
}
