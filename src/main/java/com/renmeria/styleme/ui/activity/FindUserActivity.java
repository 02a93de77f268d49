/*
 * Provides a user-search screen made of a text field and a WebView that shows a page of suggested
 * people. Pressing the IME search key queues a UserJob tagged with this screen's TAG. A UserEvent
 * with that tag and action 0 either opens FindUserListActivity with the found users or shows a
 * toast. Login, topic and follow events reload the WebView so the page reflects the change. The
 * inner WebViewClient tracks load failures to move the base screen between its loading, error and
 * success states.
 */
package com.renmeria.styleme.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.events.FollowEvent;
import com.renmeria.styleme.events.LoginEvent;
import com.renmeria.styleme.events.MyTopicEvent;
import com.renmeria.styleme.events.UserEvent;
import com.renmeria.styleme.jobs.UserJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.tools.js.JSInterface;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindUserActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Serves as the job tag and as the UserEvent filter, so only searches started from this screen
     * are handled here. It is also passed to JSInterface.
     */
    public static final String TAG = FindUserActivity.class.getSimpleName();

    @Bind(R.id.search_name_et)
    EditText searchNameEt;
    @Bind(R.id.personalized_shows_wv)
    WebView personalizedShowsWv;

    /**
     * Created in initView before the WebView is configured; MyWebView reports each started page
     * URL to it.
     */
    private JSInterface jsInterface;

    @Override
    protected int getRootViewResoureId() {
        return R.layout.activity_find_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_find_user);
        initView();
    }

    /**
     * Sets the client and the JS bridge before loadData, so the first page load already goes
     * through MyWebView and can reach the interface exposed as myjs.
     */
    private void initView() {
        searchNameEt.setOnEditorActionListener(this);

        jsInterface = new JSInterface(this, TAG);
        WebSettings webSettings = personalizedShowsWv.getSettings();
        // Every load bypasses the cache. JavaScript and DOM storage are on so page scripts can run
        // and call the bridge registered below.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Appends a marker to the stock agent: a default agent string S becomes "S webview", and
        // every request from this view carries it.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + " webview");
        personalizedShowsWv.setWebChromeClient(new WebChromeClient());
        personalizedShowsWv.setWebViewClient(new MyWebView());
        personalizedShowsWv.addJavascriptInterface(jsInterface, "myjs");

        loadData();
    }

    /**
     * Without a connection the view goes straight to the error state with a toast and no load is
     * attempted. Otherwise it shows the loading state, and MyWebView later moves it to success or
     * error.
     */
    @Override
    protected void loadData() {
        if (NetUtils.isConnected(this)) {
            onLoading(personalizedShowsWv);
            personalizedShowsWv.loadUrl(URL.WEB_PUSH_PEOPLE);
        } else {
            onLoadError(personalizedShowsWv);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    /**
     * Tags are compared case-insensitively, so searches started elsewhere never open a list here.
     * Action 0 matches the action set in searchUser. A successful but null or empty list gives a
     * no-people toast, and a failure shows the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        if (event == null) {
            return;
        }

        if (!TAG.equalsIgnoreCase(event.getTag())) {
            return;
        }

        switch (event.getAction()) {
            case 0:
                if (event.isSuccess()) {
                    // The cast assumes getUserList returns an ArrayList, which
                    // putParcelableArrayListExtra requires.
                    ArrayList<UserModel> userModelArrayList = (ArrayList<UserModel>) event.getUserList();

                    if (userModelArrayList == null || userModelArrayList.isEmpty()) {
                        ToastUtils.showResId(this, R.string.find_user_no_people);
                    } else {
                        Intent intent = new Intent(this, FindUserListActivity.class);
                        intent.putParcelableArrayListExtra(FindUserListActivity.PARAM_USER_LIST, userModelArrayList);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showText(this, event.getMsg());
                }
                break;
        }
    }

    /**
     * There is no tag check, so a successful login made on any screen reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        if (event.isSuccess) {
            personalizedShowsWv.reload();
        }
    }

    /**
     * Only a successful action 1 reloads the page; every other MyTopicEvent action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MyTopicEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getAction()) {
            case 1:
                if (event.isSuccess()) {
                    personalizedShowsWv.reload();
                }
                break;
        }
    }

    /**
     * Reloads after a successful action 1 or 2 from any tag, so follow changes made on other
     * screens also refresh the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(FollowEvent event) {
        if (event == null) {
            return;
        }

        if (event.isSuccess()) {
            switch (event.getAction()) {
                case 1:
                case 2:
                    personalizedShowsWv.reload();
                    break;
            }
        }
    }

    /**
     * Consumes only the IME search action and returns true. Every other action returns false,
     * leaving the field's default handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                searchUser();
                return true;
        }

        return false;
    }

    /**
     * Empty input queues nothing. Otherwise action 0 and TAG are set so the resulting UserEvent
     * passes the filter in onUserEvent.
     */
    private void searchUser() {
        if (!TextUtils.isEmpty(searchNameEt.getText())) {
            UserJob userJob = new UserJob();
            userJob.setAction(0);
            userJob.setTag(TAG);
            userJob.setCondition(searchNameEt.getText().toString());
            getJobManager().addJob(userJob);
        }
    }

    public class MyWebView extends WebViewClient {

        /**
         * Reset at each page start and set by either error callback. onPageFinished reads it
         * because WebView calls that method after a failed load too.
         */
        private boolean loadFailed;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            jsInterface.setPageUrl(url);
            loadFailed = false;
        }

        /**
         * Marks the load failed before switching to the error state. Exceptions from the UI update
         * are caught and logged, so they never propagate out of the WebView callback.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
            try {
                onLoadError(personalizedShowsWv);
                ToastUtils.showResId(FindUserActivity.this, R.string.loading_nonetwork);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A null view or a load already marked failed keeps the error state instead of showing
            // success.
            if (view != null && !loadFailed) {
                onLoadSuccess(view);
            }
        }

        /**
         * Only an HTTP error on the exact WEB_PUSH_PEOPLE URL marks the load failed. Errors on the
         * page's images, scripts and other sub-requests are left alone. This callback exists only
         * from API 21.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            if (request.getUrl().toString().equals(URL.WEB_PUSH_PEOPLE)) {
                loadFailed = true;
                try {
                    onLoadError(personalizedShowsWv);
                    ToastUtils.showResId(FindUserActivity.this, R.string.loading_nonetwork);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i(String.valueOf(e.getMessage()));
                }
            }
        }
    }
}
