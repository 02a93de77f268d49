/*
 * Shows a news article in a WebView with a toolbar of comment, praise, collect and share controls.
 * onCreate configures the WebView, reads id, title, url and object type from the intent, then
 * starts the page load and a NewsDetailJob in parallel. onPageFinished and the NewsResult handler
 * each set a flag, and content appears only once both have succeeded. Praise and collect taps
 * queue SocialActionJobs whose TaskState replies, filtered by TAG, update newsDetail and the
 * toolbar. Share results from the Tencent SDK return through onActivityResult to shareListener.
 */
package com.renmeria.styleme.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.NewsResult;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.NewsDetailJob;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.models.NewsDetailModel;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.js.JSInterface;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.tools.share.ShareParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsArticleActivity extends BaseActivity {
    private static final String TAG = NewsArticleActivity.class.getSimpleName();
    @Bind(R.id.content_wv)
    WebView contentWv;
    private String title;
    private String url;
    /**
     * Set from the param_id extra; when non-zero it is appended to url as the id query parameter.
     */
    private long newsId;
    private JSInterface jsInterface;
    private ArticleWebViewClient webViewClient;

    @Bind(R.id.toolbar_tv_comment)
    TextView mEtComment;
    @Bind(R.id.toolbar_tv_comment_number)
    TextView mTvCommentNumber;
    @Bind(R.id.toolbar_ib_collect)
    ImageButton mIbCollect;
    @Bind(R.id.toolbar_ib_share)
    ImageButton mbShare;
    @Bind(R.id.toolbar_tv_praise_number)
    TextView mTvPraiseNumber;
    @Bind(R.id.comment_v_background)
    View mVBackground;
    /**
     * Same value as newsId; it keys the detail job and the comments screen.
     */
    private long articleId;
    /**
     * Null until a successful NewsResult arrives; while it is null, share does nothing and the
     * praise and collect taps only animate.
     */
    private NewsDetailModel newsDetail;
    /**
     * pageLoaded is set by the WebView client and dataLoaded by the NewsResult handler; showing
     * content waits for both.
     */
    private boolean pageLoaded;
    private boolean dataLoaded;
    /**
     * From the object_type extra, defaulting to 0; it is passed only to the comments screen.
     */
    private int objectType = 0;

    private int commentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initWebView creates webViewClient and parseIntent builds url, and
        // loadData uses both, so calling it earlier would hit a null client or load without a url.
        initWebView();
        parseIntent();
        loadData();
    }

    private void loadContentIfReady() {
        //两个都加载完毕，才开始展现内容
        if (true == pageLoaded && dataLoaded == pageLoaded) {
            showContent(contentWv);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_article;
    }


    private void initWebView() {
        jsInterface = new JSInterface(this, TAG);
        WebSettings settings = contentWv.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置 缓存模式
        settings.setUserAgentString(settings.getUserAgentString() + " webview");
        // Replaces the LOAD_NO_CACHE mode set above, so the page uses the default cache policy
        // together with the app cache configured next.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath("/data/data/" + getPackageName() + "/cache");
        webViewClient = new ArticleWebViewClient();
        contentWv.setWebChromeClient(new WebChromeClient());
        contentWv.setWebViewClient(webViewClient);
        // Remote debugging of WebView contents is turned on only from KitKat upward and only when
        // the application reports Stetho enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && AndroidApplication.getInstance().isStethoEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Page scripts reach jsInterface under the name myjs; it also learns each page url from
        // onPageStarted.
        contentWv.addJavascriptInterface(jsInterface, "myjs");

        showToolbarViews();
        // Touching the background overlay hides it and the keyboard; returning false leaves the
        // touch unconsumed, so the view's normal touch handling still runs.
        mVBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mVBackground.setVisibility(View.INVISIBLE);
                KeyboardUtils.hideKeyboard(NewsArticleActivity.this, mEtComment);
                return false;
            }
        });
    }

    private void parseIntent() {
        // Fields are reset first so a missing extra leaves defaults; the title extra also sets the
        // toolbar title, which onPageFinished then leaves alone.
        newsId = 0;
        url = "";
        title = "";
        if (getIntent() != null) {
            if (getIntent().hasExtra("param_id")) {
                newsId = getIntent().getLongExtra("param_id", 0);
                articleId = newsId;
            }
            if (getIntent().hasExtra("param_title")) {
                title = getIntent().getStringExtra("param_title");
                setTitleText(title);
            }
            if (getIntent().hasExtra("param_url")) {
                url = getIntent().getStringExtra("param_url");
            }
            if (getIntent().hasExtra("object_type")) {
                objectType = getIntent().getIntExtra("object_type", 0);
            }
        }

        // The id is appended with an ampersand when url already has a query, otherwise with a
        // question mark: article?from=list with id 42 becomes article?from=list&id=42, and article
        // becomes article?id=42. An id of 0 leaves url unchanged.
        if (0 != newsId) {
            if (url.contains("?")) {
                url = url + "&id=" + newsId;
            }
            else {
                url = url + "?id=" + newsId;
            }
        }
    }


    @Override
    protected void loadData() {
        if (NetworkUtils.isNetworkConnected(this)) {
            showLoading(contentWv);
            // Clearing pageFailed lets a retry mark the page loaded again after an earlier error;
            // offline, neither the page nor the job starts and the error view is shown instead.
            webViewClient.pageFailed = false;
            contentWv.loadUrl(url);
            enqueueIfOnline(new NewsDetailJob(String.valueOf(articleId), TAG));
        }
        else {
            showLoadError(contentWv);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    /**
     * Handle the outcome of {@link com.renmeria.styleme.jobs.NewsDetailJob}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsResult event) {
        // The expected source equals TAG, the tag handed to NewsDetailJob, so results requested by
        // other screens are ignored.
        if (NewsArticleActivity.class.getSimpleName()
                                     .equals(event.source)) {
            if (event.success) {
                commentCount = event.news.commentNum;
                updatePraiseView(event.news.praiseNum, event.news.praised());
                updateCommentNumber(event.news.commentNum);
                // Only switches the icon to collected; an uncollected result keeps whatever icon
                // the button already shows.
                if (event.news.favorited()) {
                    mIbCollect.setImageResource(R.drawable.icon_collected_new);
                }
                newsDetail = event.news;
                // newsDetail is stored before the flag so loadContentIfReady and the toolbar
                // actions see the loaded model.
                dataLoaded = true;
                loadContentIfReady();
            }
            else {
                ToastUtils.showText(this, event.message);
                showLoadError(contentWv);
                // A failure clears dataLoaded, so a page that finishes later still does not reveal
                // content.
                dataLoaded = false;
            }
        }
    }


    @OnClick({R.id.toolbar_tv_comment,
              R.id.toolbar_tv_comment_number,
              R.id.toolbar_tv_praise_number,
              R.id.toolbar_ib_collect,
              R.id.toolbar_ib_share})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the comment field or the comment count both open the comments screen with
            // articleId and objectType.
            case R.id.toolbar_tv_comment_number:
            case R.id.toolbar_tv_comment:
                getAppRouter().openNewsComments(this, articleId, objectType);
                break;
            case R.id.toolbar_tv_praise_number:
                togglePraise();
                break;
            case R.id.toolbar_ib_collect:
                toggleCollect();
                break;
            case R.id.toolbar_ib_share:
                share();
                break;
        }
    }

    /**
     * 处理点赞收藏的自定义Callback事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskState taskState) {
        // Only replies whose title matches TAG, ignoring case, are handled; the praise and collect
        // jobs queued here carry TAG.
        if (!TAG.equalsIgnoreCase(taskState.getTitle())) {
            return;
        }
        String resultString = "";
        // Types 3 to 6 match the actions chosen in togglePraise and toggleCollect: 3 and 4 apply
        // or remove the praise, 5 and 6 set or clear the collected state. On failure the event's
        // path value becomes the toast text and nothing else changes.
        switch (taskState.getType()) {
            case 3:
                if (taskState.isDone()) {
                    praise();
                }
                else {
                    resultString = taskState.getPath();
                    ToastUtils.showText(NewsArticleActivity.this, resultString);
                }
                break;
            case 4:
                if (taskState.isDone()) {
                    cancelPraise();
                }
                else {
                    resultString = taskState.getPath();
                    ToastUtils.showText(NewsArticleActivity.this, resultString);
                }
                break;
            case 5:
                if (taskState.isDone()) {
                    setCollectedState();
                }
                else {
                    resultString = taskState.getPath();
                    ToastUtils.showText(NewsArticleActivity.this, resultString);
                }
                break;
            case 6:
                if (taskState.isDone()) {
                    setUncollectedState();
                }
                else {
                    resultString = taskState.getPath();
                    ToastUtils.showText(NewsArticleActivity.this, resultString);
                }
                break;
        }
    }

    private void share() {
        // Does nothing until a NewsResult has filled newsDetail; the share object type is fixed at
        // 0 here, independent of the objectType extra.
        if (null != newsDetail) {
            ShareParams shareParams = new ShareParams();
            shareParams.url = ShareHelper2.buildShareUrl(newsDetail.id, 11);
            shareParams.title = newsDetail.title;
            shareParams.summary = newsDetail.description;
            shareParams.objectId = newsDetail.id;
            shareParams.objectType = 0;
            shareParams.tag = TAG;
            shareParams.imageUrl = newsDetail.imgSrc;
            shareParams.isPrivate = false;
            shareParams.isReportable = true;

            ShareHelper mShareHelper = ShareHelper.getInstance(this, 256);
            mShareHelper.setReportTarget(newsDetail.id + "");
            mShareHelper.setReportType(2);

            mShareHelper.showDialog(shareParams);
        }
    }

    private void toggleCollect() {
        // Scales the button from 1 to 1.5 times about its centre over 300 ms; setFillAfter(false)
        // returns it to normal size afterwards, and the animation plays even while newsDetail is
        // null.
        ScaleAnimation anim = new ScaleAnimation(1.0f,
                                                 1.5f,
                                                 1.0f,
                                                 1.5f,
                                                 Animation.RELATIVE_TO_SELF,
                                                 .5f,
                                                 Animation.RELATIVE_TO_SELF,
                                                 .5f);
        anim.setDuration(300);
        anim.setFillAfter(false);
        mIbCollect.startAnimation(anim);
        if (newsDetail != null) {
            SocialActionJob job = new SocialActionJob();
            // The action follows the last confirmed favoritesStatus, which changes only when the
            // TaskState reply arrives, so taps made before the reply send the same action again.
            if (newsDetail.favoritesStatus == 0) {
                job.setActionAndTag(5, TAG);
            }
            else {
                job.setActionAndTag(6, TAG);
            }
            job.setObjectId(newsDetail.id);
            job.setObjectTypeId(2);
            job.setResultType(0);
            getJobQueueManager().addJob(job);
        }
    }

    private void togglePraise() {
        ScaleAnimation anim = new ScaleAnimation(1.0f,
                                                 1.5f,
                                                 1.0f,
                                                 1.5f,
                                                 Animation.RELATIVE_TO_SELF,
                                                 .5f,
                                                 Animation.RELATIVE_TO_SELF,
                                                 .5f);
        anim.setDuration(300);
        anim.setFillAfter(false);
        mTvPraiseNumber.startAnimation(anim);
        if (newsDetail != null) {
            SocialActionJob job = new SocialActionJob();
            // As in toggleCollect: praiseStatus 0 sends action 3, otherwise 4, and the count and
            // icon change only in praise or cancelPraise once the reply succeeds.
            if (newsDetail.praiseStatus == 0) {
                job.setActionAndTag(3, TAG);
            }
            else {
                job.setActionAndTag(4, TAG);
            }
            job.setObjectId(newsDetail.id);
            job.setObjectTypeId(2);
            job.setResultType(0);
            getJobQueueManager().addJob(job);
        }
    }

    private void updateCommentNumber(int commentNumber) {
        // Counts above 99 show as 99+: 100 gives 99+, 99 gives 99.
        if (commentNumber > 99) {
            mTvCommentNumber.setText("99+");
        }
        else {
            mTvCommentNumber.setText(String.valueOf(commentNumber));
        }
    }

    private void updatePraiseView(int number, boolean praised) {
        if (number > 99) {
            mTvPraiseNumber.setText("99+");
        }
        else {
            mTvPraiseNumber.setText(String.valueOf(number));
        }
        if (praised) {
            mTvPraiseNumber.setTextColor(Color.rgb(0xf6, 0x49, 0x5d));

            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not appear.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praised);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
            mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5.0f));
        }
        else {
            mTvPraiseNumber.setTextColor(Color.rgb(0x57, 0x57, 0x57));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_unpraise);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
            mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5.0f));
        }
    }

    private void setCollectedState() {
        // Called only from the TaskState handler; newsDetail must already be loaded or this
        // throws.
        newsDetail.favoritesStatus = 1;
        mIbCollect.setImageResource(R.drawable.icon_collected_new);
    }

    private void setUncollectedState() {
        newsDetail.favoritesStatus = 0;
        mIbCollect.setImageResource(R.drawable.icon_collect_new);
    }

    private void cancelPraise() {
        newsDetail.praiseStatus = 0;
        // The local count moves by one instead of being refetched: 100 drops to 99 and the label
        // changes from 99+ to 99. The styling repeats the unpraised branch of updatePraiseView.
        newsDetail.praiseNum--;
        mTvPraiseNumber.setText(newsDetail.praiseNum > 99 ? "99+" : "" + newsDetail.praiseNum);

        mTvPraiseNumber.setTextColor(Color.rgb(0x57, 0x57, 0x57));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_unpraise);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
        mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5.0f));
    }

    private void praise() {
        newsDetail.praiseStatus = 1;
        // Counterpart of cancelPraise: 99 becomes 100 and the label switches to 99+, with the
        // praised styling from updatePraiseView.
        newsDetail.praiseNum++;
        mTvPraiseNumber.setText(newsDetail.praiseNum > 99 ? "99+" : "" + newsDetail.praiseNum);
        mTvPraiseNumber.setTextColor(Color.rgb(0xf6, 0x49, 0x5d));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_praised);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
        mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5.0f));
    }

    private void showToolbarViews() {
        mEtComment.setVisibility(View.VISIBLE);
        mTvCommentNumber.setVisibility(View.VISIBLE);
        mTvPraiseNumber.setVisibility(View.VISIBLE);
        mIbCollect.setVisibility(View.VISIBLE);
        mbShare.setVisibility(View.VISIBLE);
    }

    public class ArticleWebViewClient extends WebViewClient {
        /**
         * Set when the main page errors and cleared only by loadData, so onPageFinished, which
         * still runs after an error, does not mark the page loaded.
         */
        private boolean pageFailed;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Keeps jsInterface informed of the url of each page that starts loading.
            jsInterface.setPageUrl(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            try {
                // Any error reported through this callback counts as a page failure; exceptions
                // from the UI calls are logged rather than thrown back into the WebView.
                pageFailed = true;
                pageLoaded = false;
                showLoadError(contentWv);
                ToastUtils.showResId(NewsArticleActivity.this, R.string.loading_nonetwork);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.info(ex.getMessage()
                                .toString());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A failed load skips the flag, so content stays hidden and the error view remains.
            if (view != null && !pageFailed) {
                pageLoaded = true;
                loadContentIfReady();
            }
            // 判断titleBar的标题是否有内容，如果没有就使用网页的标题，如果有的话就说明已经设置过了
            if ((mTitle.getText() == null || TextUtils.isEmpty(mTitle.getText()
                                                                     .toString()))) {
                setTitleText(view.getTitle());
            }
        }

        @TargetApi(21)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            //只对主URL进行处理
            super.onReceivedHttpError(view, request, errorResponse);
            // url here is the activity's field with the id appended by parseIntent, so only an
            // HTTP error on that exact address fails the page; errors on images or scripts are
            // ignored.
            if (request.getUrl()
                       .toString()
                       .equals(url)) {
                try {
                    pageFailed = true;
                    pageLoaded = false;
                    showLoadError(contentWv);
                    ToastUtils.showResId(NewsArticleActivity.this, R.string.loading_nonetwork);

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtils.info(ex.getMessage()
                                    .toString());
                }
            }
        }

    }

    /**
     * Receives share results once onActivityResult passes the data to the Tencent SDK; each
     * outcome only shows a toast, and errors are also logged.
     */
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showResId(NewsArticleActivity.this, R.string.share_canceled);
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showResId(NewsArticleActivity.this, R.string.share_success);
        }

        @Override
        public void onError(UiError e) {
            LogUtils.error(e.errorMessage + e.errorMessage + e.errorCode + e.errorDetail);
            ToastUtils.showResId(NewsArticleActivity.this, R.string.share_failed);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // QQ and QZone share request codes
            case 10103:
            case 10104:
                // Hands the result to the Tencent SDK, which reports it to shareListener; other
                // request codes get only the base-class handling.
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
            default:
                break;
        }
    }
}
