/*
 * Shows the discover page in a WebView and lets native events steer it by running JavaScript in
 * the loaded page. initViews registers for EventBus events, builds a filter popup for the left
 * toolbar button, configures the WebView with the myjs bridge and calls loadData; onDestroyView
 * unregisters. Popup filter choices and post refresh or delete events are serialized to JSON with
 * Gson and passed to functions under P.getTypeByMobile in the page. The inner WebViewClient tracks
 * whether the current load failed, so that the base fragment's loading, error and success states
 * stay consistent.
 */
package com.renmeria.styleme.ui.fragment;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.events.LoginEvent;
import com.renmeria.styleme.events.MyTopicEvent;
import com.renmeria.styleme.events.RefreshDiscoverEvent;
import com.renmeria.styleme.models.JSPostModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.models.RefreshDiscoverModel;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.tools.js.JSInterface;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = DiscoverFragment.class.getSimpleName();
    /**
     * Assigned by the generated view binder and set back to null on unbind.
     */
    @Bind(R.id.discover_wv)
    WebView discoverWv;

    /**
     * Exposed to page scripts as "myjs"; the WebViewClient below updates its page URL each time a
     * page starts.
     */
    private JSInterface jsInterface;
    private PopupWindow popupWindow;

    @Override
    protected int getRootViewResourceId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        setLeftBtnDrawable(R.drawable.icon_discover_popup);
        setRightBtnDrawable(R.drawable.icon_find_user);
        setTitle(R.string.str_discover);
        //初始化pop窗口
        initPopupWindow();

        jsInterface = new JSInterface(getActivity(), TAG);
        WebSettings webSettings = discoverWv.getSettings();
        // Caching is disabled, so each load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Appends " webview" to the default agent string, so the server can tell that requests
        // come from inside the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " webview");
        discoverWv.setWebChromeClient(new WebChromeClient());
        discoverWv.setWebViewClient(new MyWebView());
        // Remote WebView debugging is turned on only on API 19 and above, and only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= 19
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        discoverWv.addJavascriptInterface(jsInterface, "myjs");
        // Loading starts after the bridge is attached, so the first page already sees myjs.
        loadData();
    }


    private void initPopupWindow() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_layout_show_post, null);
        TextView allPostTv = (TextView) popupView.findViewById(R.id.all_post_tv);
        TextView requirementPostTv = (TextView) popupView.findViewById(R.id.requirement_post_tv);
        TextView showPostTv = (TextView) popupView.findViewById(R.id.show_post_tv);
        //事件设置
        allPostTv.setOnClickListener(this);
        requirementPostTv.setOnClickListener(this);
        showPostTv.setOnClickListener(this);


        // A wrap-content popup; the transparent background together with outside-touchable lets a
        // tap outside the popup close it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
        //设置可触
        popupWindow.setFocusable(true);
        //点击外部关闭
        popupWindow.setOutsideTouchable(true);
        // update applies the focus and touch settings made just above.
        popupWindow.update();
    }

    @Override
    protected void loadData() {
        // When offline, no request is made; the error state and a no-network toast are shown
        // instead.
        if (NetUtils.isConnected(getContext())) {
            onLoading(discoverWv);
            discoverWv.loadUrl(URL.WEB_DISCOVER);
        } else {
            onLoadError(discoverWv);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshDiscoverEvent event) {
        // Null events and events without a model are dropped.
        if (event != null && event.getModel() != null) {
            updatePostState(event.getModel());
        }
    }

    /**
     * 登陆成功，刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginEvent event) {
        if (event != null && event.isSuccess) {
            // Reloads the current page so that it picks up the logged-in state.
            discoverWv.reload();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MyTopicEvent event) {
        // Only successful events with action 1 are handled: the page is sent a model whose isDel
        // is 1 and whose post carries only the topic id.
        if (event != null && 1 == event.getAction() && event.isSuccess()) {
            //1、修改本地说说信息
            RefreshDiscoverModel discoverModel = new RefreshDiscoverModel();
            PostModel model = new PostModel();
            model.id = event.getTopicId();
            discoverModel.isDel = 1;
            discoverModel.postData = model;
            updatePostState(discoverModel);
        }
    }

    @OnClick({R.id.toolbar_leftbtn, R.id.toolbar_rightbtn})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.toolbar_leftbtn:
                // The popup drops down under the left toolbar image button and is not shown a
                // second time while it is already open.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(mToolbarLeftImageBtn);
                }
                break;
            case R.id.toolbar_rightbtn:
                Navigator.getInstance().startFindFriendActivity(this.getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_post_tv:
                // Each item acts only while the popup is open: it closes the popup and sends type
                // 0 for all_post_tv, 1 for requirement_post_tv and 2 for show_post_tv.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    updatePostByType(0);
                }
                break;
            case R.id.requirement_post_tv:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    updatePostByType(1);
                }
                break;
            case R.id.show_post_tv:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    updatePostByType(2);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Serializes a JSPostModel carrying the type with Gson and runs it in the current page through
     * a javascript: URL; with type 2 this calls P.getTypeByMobile.detailsType with the model's
     * JSON wrapped in single quotes.
     */
    private void updatePostByType(int postType) {
        JSPostModel model = new JSPostModel();
        model.type = postType;
        Gson gson = new Gson();
        String sendVal = gson.toJson(model);
        discoverWv.loadUrl("javascript:" + "P.getTypeByMobile.detailsType('" + sendVal + "')");
    }


    /**
     * 更新发现说说
     */
    private void updatePostState(RefreshDiscoverModel model) {
        // Uses the same pattern as updatePostByType, passing the whole RefreshDiscoverModel as
        // JSON to the page's updatePostState.
        Gson gson = new Gson();
        String sendVal = gson.toJson(model);
        discoverWv.loadUrl("javascript:" + "P.getTypeByMobile.updatePostState('" + sendVal + "')");
    }


    /**
     * loadFailed is reset when a page starts, set by either error callback and read when the page
     * finishes, so a failed load does not end in the success state.
     */
    public class MyWebView extends WebViewClient {

        private boolean loadFailed;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            jsInterface.setPageUrl(url);
            loadFailed = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
            try {
                // Exceptions raised while showing the error state are caught and logged, so a
                // failure there does not propagate out of the WebView callback.
                onLoadError(discoverWv);
                ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also runs after failed loads, which is why loadFailed is checked
            // here.
            if (view != null && !loadFailed) {
                onLoadSuccess(view);
            }
        }

        @Override
        @TargetApi(21)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only an HTTP error whose URL string exactly matches the discover URL counts as a
            // failed load; errors on the page's images, scripts and other sub-requests are
            // ignored.
            if (request.getUrl().toString().equals(URL.WEB_DISCOVER)) {
                loadFailed = true;
                try {
                    onLoadError(discoverWv);
                    ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i(String.valueOf(e.getMessage()));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }
}
