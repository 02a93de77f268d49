/*
 * Loads a web page into a WebView, taking its address, title and optional id from the launching
 * intent, and exposes JSInterface to page scripts as "myjs". onCreate must call initWebView,
 * initParams and loadData in that order: PageClient uses the bridge as soon as a load starts, and
 * url is only set in initParams. PageClient's callbacks share a loadFailed flag so a failed load
 * stays on the error view. Login and comment events trigger reloads, finished audio is reported to
 * the page through AudioHandler, and Tencent share results become toasts.
 */
package com.renmeria.styleme.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CommentState;
import com.renmeria.styleme.event.UserLoginInfo;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.js.JSInterface;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity {

    /**
     * Simple class name, handed to JSInterface and used as the log tag.
     */
    public static final String tag = WebActivity.class.getSimpleName();

    @Bind(R.id.content_wv)
    WebView contentWv;
    /**
     * Bridge object exposed to page scripts; PageClient also tells it the URL of each page that
     * starts loading.
     */
    private JSInterface jsInterface;
    /**
     * Optional id from the intent; 0 means none and adds no query parameter.
     */
    private long paramId;
    /**
     * Address to load, built in initParams; empty when the intent carries none.
     */
    private String url;
    private String title;
    /**
     * Receives message 100, sent when audio completes or the activity is destroyed, and then tells
     * the page to stop its audio.
     */
    private WebActivity.AudioHandler audioHandler;
    /**
     * Current player; playAudio replaces it and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWebView();//初始化WebView
        initParams();//初始化传递过来的参数
        // Runs last because it reads url, which initParams has just set.
        loadData();
    }

    @Override
    protected void loadData() {
        // Without a network the load is never started; the error view and a toast are shown
        // instead.
        Boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            // The loading view stays until PageClient reports the page finished or failed.
            showLoading(contentWv);
            contentWv.loadUrl(url);
        } else {
            showLoadError(contentWv);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void initWebView() {
        jsInterface = new JSInterface(this, tag);
        WebSettings webSettings = contentWv.getSettings();
        // This mode holds only until the LOAD_DEFAULT call further down sets the mode again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        String userAgent = webSettings.getUserAgentString();//添加 webview 标识到 user agent 中
        // The marker is appended to the system's own string, so the usual browser information
        // stays in place.
        webSettings.setUserAgentString(userAgent + " webview");

        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The cache directory sits in the app's private data folder, named from the package name.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath("/data/data/" + getPackageName() + "/cache");

        contentWv.setWebChromeClient(new WebChromeClient());
        // PageClient switches between the loading, content and error views from page events.
        contentWv.setWebViewClient(new WebActivity.PageClient());

        // Web contents debugging needs KITKAT or later, and is turned on only when the application
        // reports Stetho enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                AndroidApplication.getInstance().isStethoEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Registered before any load so scripts on the first page can already reach the bridge.
        contentWv.addJavascriptInterface(jsInterface, "myjs");
        // Created here on the main thread, so its messages are handled on the main looper, where
        // stopAudio may touch the WebView.
        audioHandler = new WebActivity.AudioHandler();
    }

    private void initParams() {
        // Defaults first, so missing extras leave a zero id and an empty url and title.
        paramId = 0;
        url = "";
        title = "";

        if (getIntent() != null) {
            if (getIntent().hasExtra("param_id"))
                paramId = getIntent().getLongExtra("param_id", 0);
            if (getIntent().hasExtra("param_title")) {
                title = getIntent().getStringExtra("param_title");
                // The title view is set only when the intent supplies a title; otherwise
                // onPageFinished may use the page's own title.
                setTitleText(title);
            }
            if (getIntent().hasExtra("param_url"))
                url = getIntent().getStringExtra("param_url");
        }

        // The id is appended with the right separator: url "page.html" and id 42 give
        // "page.html?id=42", while "page.html?a=1" gives "page.html?a=1&id=42".
        if (0 != paramId) {
            if (url.contains("?"))
                url = url + "&id" + "=" + paramId;
            else
                url = url + "?id" + "=" + paramId;
        }
    }

    /**
     * Runs on the main thread, as reload requires; a null event or a failed login leaves the page
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserLoginInfo info) {
        if (info != null) {
            if (info.success) {
                contentWv.reload();
            }
        }
    }

    /**
     * Maps WebView load events to the base activity's loading, content and error views.
     */
    public class PageClient extends WebViewClient {
        /**
         * Set by either error callback and cleared when a new page starts, so onPageFinished,
         * which also fires after an error, does not replace the error view with content.
         */
        private boolean loadFailed;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Keeps the bridge told which page is current.
            jsInterface.setPageUrl(url);
            loadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
            // Exceptions from the view or toast helpers are caught and logged rather than thrown
            // out of the WebView callback.
            try {
                showLoadError(contentWv);
                ToastUtils.showResId(WebActivity.this, R.string.loading_nonetwork);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.info(String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view != null && !loadFailed) {
                showContent(view);
            }
            // Falls back to the document's own title only when no title text is shown yet, for
            // example when the intent had no param_title.
            if (mTitle.getText() == null || TextUtils.isEmpty(mTitle.getText().toString())) {
                setTitleText(view.getTitle());
            }
        }

        /**
         * Needs LOLLIPOP or later; url here is the activity's field, so only an HTTP error on the
         * main page counts as a failure, not one on images or other sub-resources.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (request.getUrl().toString().equals(url)) {
                loadFailed = true;
                try {
                    showLoadError(contentWv);
                    ToastUtils.showResId(WebActivity.this, R.string.loading_nonetwork);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.info(String.valueOf(e.getMessage()));
                }

            }

        }
    }

    /**
     * Turns message 100 into a call to stopAudio; any other message code is ignored.
     */
    class AudioHandler extends Handler {
        public AudioHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    stopAudio();
                    break;
            }
        }
    }

    /**
     * Releases any previous player before creating a new one for path.
     */
    public void playAudio(final String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // On completion the player is stopped and released, and message 100 makes AudioHandler
        // tell the page to stop its audio.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                    mp.stop();
                    mp.release();
                    audioHandler.sendEmptyMessage(100);
                }
            }
        });

        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so start only runs once the source is ready; a path that
            // cannot be read throws IOException instead.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On failure the player is released and the field nulled, so later calls see no
            // player.
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stopAudio() {
        // Calls the page's own P.getTypeByMobile.stopAudio function through a javascript: URL.
        contentWv.loadUrl("javascript:P.getTypeByMobile.stopAudio()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is paused if playing, then stopped and released; any exception from these
        // calls is printed and ignored.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any queued stop message is dropped and one is sent, so the page gets a single stop
            // request.
            if (audioHandler.hasMessages(100)) {
                audioHandler.removeMessages(100);
            }
            audioHandler.sendEmptyMessage(100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CommentState state) {
        LogUtils.debug(tag, "onUserEvent");
        int page;
        // Reloads only for a loaded state on page 1 or 2; a null state, a state not loaded, or any
        // other page is ignored.
        if (state != null) {
            if (state.isLoaded()) {
                page = state.getPage();
                switch (page) {
                    case 1:
                    case 2:
                        contentWv.reload();
                        break;
                }
            }
        }
    }

    /**
     * Receives the Tencent share result from onActivityResult and reports success, failure or
     * cancel with a toast; errors are also logged.
     */
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ToastUtils.showResId(WebActivity.this, R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.error(uiError.errorMessage + uiError.errorMessage + uiError.errorCode + uiError.errorDetail);
            ToastUtils.showResId(WebActivity.this, R.string.share_failed);
        }

        @Override
        public void onCancel() {
            ToastUtils.showResId(WebActivity.this, R.string.share_canceled);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 10103 and 10104 go to Tencent with shareListener; every other result
        // is ignored here.
        switch (requestCode) {
            case 10103:
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
            default:
                break;
        }
    }
}
