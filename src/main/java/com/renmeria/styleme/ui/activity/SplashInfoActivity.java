/*
 * Shows a full-screen promotional splash described by a SplashInfoModel taken from the launching
 * intent. A web page sits inside a frame, and the model sets that frame's position and size as
 * screen fractions; it also sets the close button's frame and image and a tinted background mask
 * given as RGB strings. Timed handler messages reveal the close button and, when a show time is
 * set, close the splash on their own; tapping the close button also closes it, while the back key
 * is swallowed. Pages get a JavaScript bridge, and share results coming back from the Tencent SDK
 * become toasts.
 */
package com.renmeria.styleme.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.models.SplashInfoModel;
import com.renmeria.styleme.tools.AnimUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.tools.js.JSInterface;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

/**
 * <p><b>闪图</b></p><br>
 * 闪图详情<br>
 * <p/><br>
 */
public class SplashInfoActivity extends BaseActivity {

    private static final String TAG = SplashInfoActivity.class.getSimpleName();
    @Bind(R.id.cancel_cdv)
    CustomDraweeView cancelCdv;
    @Bind(R.id.splash_info_wv)
    WebView splashInfoWv;
    @Bind(R.id.content_fl)
    FrameLayout contentFl;
    @Bind(R.id.webview_fl)
    FrameLayout webviewFl;
    private SplashInfoModel splashInfo;
    private int enterAnimation;
    private int exitAnimation;
    private JSInterface jsInterface;
    /**
     * Carries the delayed show-button message (1000) and auto-close message (1001) scheduled in
     * loadSplashInfo; closeSplash removes both.
     */
    private Handler handler = new SplashHandler(this);

    private static class SplashHandler extends Handler {
        /**
         * The activity is held only weakly, so a pending delayed message does not keep a finished
         * activity in memory; each case checks for null.
         */
        WeakReference<SplashInfoActivity> activityRef;

        public SplashHandler(SplashInfoActivity _act) {
            this.activityRef = new WeakReference<SplashInfoActivity>(_act);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashInfoActivity act = activityRef.get();
            super.handleMessage(msg);
            switch (msg.what) {
                // show the close button
                case 1000:
                    if (act != null) {
                        act.cancelCdv.setVisibility(View.VISIBLE);
                    }
                    break;
                // close the splash
                case 1001:
                    if (act != null) {
                        act.closeSplash();
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadSplashInfo depends on this model; without the extra, splashInfo stays null and the
        // screen is left as inflated.
        if (getIntent() != null) {
            splashInfo = getIntent().getParcelableExtra("param_splash_info_model");
        }
        initWebView();
        loadSplashInfo();
    }

    private void initWebView() {
        // The bridge is created before the client below, whose onPageStarted passes each new URL
        // to it.
        jsInterface = new JSInterface(this, TAG);
        WebSettings settings = splashInfoWv.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);//启用JS脚本
        settings.setDomStorageEnabled(true);//启用DomStorage存储
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局方式
        // Pages see the platform user agent with " webview" appended.
        settings.setUserAgentString(settings.getUserAgentString() + " webview");
        // This second setCacheMode call replaces the LOAD_NO_CACHE set above, so LOAD_DEFAULT is
        // what takes effect.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存模式
        settings.setAppCacheEnabled(true);//启用缓存
        settings.setAppCachePath("/data/data/" + this.getPackageName() + "/cache");//设置缓存路径
        splashInfoWv.setWebChromeClient(new WebChromeClient());
        splashInfoWv.setWebViewClient(new SplashWebViewClient());
        // Remote web-contents debugging needs KitKat or later, and it is turned on only when the
        // application reports Stetho as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AndroidApplication.getInstance().isStethoEnabled()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Page scripts reach the bridge as window.myjs.
        splashInfoWv.addJavascriptInterface(jsInterface, "myjs");//添加javascript接口
    }

    public class SplashWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start, including later navigations inside the web view, updates the
            // bridge's page URL.
            jsInterface.setPageUrl(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    private void loadSplashInfo() {
        if (splashInfo != null) {
            // Delays are given in seconds: a closeButtonDelay of 3 shows the close button after
            // 3000 ms, and 0 shows it right away.
            handler.sendEmptyMessageDelayed(1000, splashInfo.closeButtonDelay * 1000);
            // A splashShowSecond of 0 means there is no automatic close; 5 closes the splash after
            // 5000 ms.
            if (splashInfo.splashShowSecond != 0) {
                handler.sendEmptyMessageDelayed(1001, splashInfo.splashShowSecond * 1000);
            }
            // Both animations come from the model's stopAnimationType; closeSplash plays
            // exitAnimation.
            enterAnimation = AnimUtils.getActivityAnim(true, splashInfo.stopAnimationType);
            exitAnimation = AnimUtils.getActivityAnim(false, splashInfo.stopAnimationType);
            splashInfoWv.loadUrl(splashInfo.url);
            int screenWidth = ScreenUtils.getWidthPixels(this);
            int screenHeight = ScreenUtils.getHeightPixels(this);
            // frames are "x,y,width,height" as fractions of the screen size
            String closeframe = splashInfo.closeframe;
            // On a 1080x1920 screen, "0.8,0.05,0.1,0.06" gives cx 864, cy 96, cw 108 and ch 115,
            // because the int casts cut 115.2 down; the first four numbers are read and any after
            // them are ignored.
            if (!TextUtils.isEmpty(closeframe)) {
                String[] splitClosfeFrame = closeframe.split(",");
                int cx = (int) (Double.valueOf(splitClosfeFrame[0]) * screenWidth);
                int cy = (int) (Double.valueOf(splitClosfeFrame[1]) * screenHeight);
                int cw = (int) (Double.valueOf(splitClosfeFrame[2]) * screenWidth);
                int ch = (int) (Double.valueOf(splitClosfeFrame[3]) * screenHeight);
                // The cast requires the button's layout params to be FrameLayout params; the left
                // and top margins place it at (cx, cy).
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cancelCdv.getLayoutParams();
                lp.width = cw;
                lp.height = ch;
                lp.setMargins(cx, cy, 0, 0);
                cancelCdv.setLayoutParams(lp);
            }
            String spalshframe = splashInfo.spalshframe;
            if (!TextUtils.isEmpty(spalshframe)) {
                // The same fraction-to-pixel conversion is applied here to the container of the
                // web view.
                String[] splitSplashFrame = spalshframe.split(",");
                int sx = (int) (Double.valueOf(splitSplashFrame[0]) * screenWidth);
                int sy = (int) (Double.valueOf(splitSplashFrame[1]) * screenHeight);
                int sw = (int) (Double.valueOf(splitSplashFrame[2]) * screenWidth);
                int sh = (int) (Double.valueOf(splitSplashFrame[3]) * screenHeight);
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) webviewFl.getLayoutParams();
                flp.width = sw;
                flp.height = sh;
                flp.setMargins(sx, sy, 0, 0);
                webviewFl.setLayoutParams(flp);
            }
            if (!TextUtils.isEmpty(splashInfo.closeButtonUrl)) {
                // ApiUrls turns the path from the model into a full image URL before it is loaded.
                cancelCdv.setImageURI(ApiUrls.toImageUrl(splashInfo.closeButtonUrl));
            }
            if (!TextUtils.isEmpty(splashInfo.maskColor)) {
                // maskColor holds decimal "r,g,b", and each part becomes two hex digits, so
                // "255,0,16" gives "ff0010".
                String[] splitRGB = splashInfo.maskColor.split(",");
                String R = Integer.toHexString(Integer.valueOf(splitRGB[0]));
                String G = Integer.toHexString(Integer.valueOf(splitRGB[1]));
                String B = Integer.toHexString(Integer.valueOf(splitRGB[2]));

                R = R.length() == 1 ? "0" + R : R;
                G = G.length() == 1 ? "0" + G : G;
                B = B.length() == 1 ? "0" + B : B;
                String RGB = R + G + B;
                // maskAlpha is a fraction of 255 and is truncated: "0.5" gives 127, hex "7f", and
                // the color "#7fff0010"; with no alpha the string has six digits, which parseColor
                // treats as opaque.
                if (!TextUtils.isEmpty(splashInfo.maskAlpha)) {
                    String alphaHex = Integer.toHexString((int) (255 * Double.valueOf(splashInfo.maskAlpha)));
                    alphaHex = alphaHex.length() == 1 ? "0" + alphaHex : alphaHex;
                    RGB = alphaHex + RGB;
                }
                contentFl.setBackgroundColor(Color.parseColor("#" + RGB));
                // The web view is made transparent so the mask color on contentFl shows behind the
                // page.
                splashInfoWv.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
            }
        }
    }

    @OnClick(R.id.cancel_cdv)
    public void onClick() {
        closeSplash();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash closes only through the close button or the auto-close
        // timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void closeSplash() {
        // Pending timer messages are removed first, so a queued 1001 cannot call closeSplash and
        // finish a second time after a manual close.
        if (handler.hasMessages(1000)) {
            handler.removeMessages(1000);
        }
        if (handler.hasMessages(1001)) {
            handler.removeMessages(1001);
        }
        finish();
        // The exit animation from the model replaces the default closing transition, and the
        // screen shown next gets no enter animation.
        overridePendingTransition(0, exitAnimation);
    }

    // Tencent share
    IUiListener shareListener = new IUiListener() {
        // Each share outcome is reported to the user as a toast.
        @Override
        public void onCancel() {
            ToastUtils.showResId(SplashInfoActivity.this, R.string.share_canceled);
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showResId(SplashInfoActivity.this, R.string.share_success);
        }

        // Errors are also logged, and the toast joins the SDK's message, code and detail after the
        // localized prefix.
        @Override
        public void onError(UiError e) {
            LogUtils.error(e.errorMessage);
            ToastUtils.showText(SplashInfoActivity.this, getString(R.string.lg_share_error) + e.errorMessage + e.errorCode + e.errorDetail);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both Tencent share request codes are handed to Tencent.onActivityResultData, which
        // reports the outcome to shareListener; other codes get no handling here.
        switch (requestCode) {
            // Tencent share request codes
            case 10103:
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
        }
    }

}
