/*
 * Home page screen that shows a web page in a WebView, exposes a JavaScript bridge to it, and
 * reloads it after a successful login event. Page state is tracked by the inner WebViewClient. A
 * flag is reset at each page start and set on a load error or on an HTTP error for the home URL,
 * and it decides whether the finished page is shown as loaded. The first finished load also brings
 * up a one-time explanation screen.
 */
package com.renmeria.styleme.ui.fragment;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.events.LoginEvent;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.tools.js.JSInterface;
import com.renmeria.styleme.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName MainPageFragment
 * @Description 首页
 */
public class MainPageFragment extends BaseFragment {

	private static final String TAG = MainPageFragment.class.getSimpleName();

	@Bind(R.id.index_wv)
	WebView indexWv;
	
	private JSInterface jsInterface;

	@Override
	protected int getRootViewResourceId() {
		return R.layout.fragment_mainpage_layout;
	}

	@Override
	protected void initViews() {
		// Matches the unregister call in onDestroyView; while registered, LoginEvent deliveries
		// reach onUserEvent.
		EventBus.getDefault().register(this);
		setTitle(R.string.str_main_page);
		jsInterface = new JSInterface(getActivity(), TAG);

		WebSettings settings = indexWv.getSettings();
		// Caching is off, so each load fetches the page again. The user agent gets " webview"
		// appended to the default string.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setUserAgentString(settings.getUserAgentString() + " webview");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		indexWv.setWebChromeClient(new WebChromeClient());
		indexWv.setWebViewClient(new MyWebView());
		// Remote content debugging is turned on only on KitKat or later and only when the app is
		// built debuggable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			WebView.setWebContentsDebuggingEnabled(true);
		// Page scripts reach jsInterface under the name myjs.
		indexWv.addJavascriptInterface(jsInterface, "myjs");
		loadData();
	}

	@Override
	protected void loadData() {
		// Without a connection the error state and a toast are shown, and no load is attempted.
		if (NetUtils.isConnected(getContext())) {
			onLoading(indexWv);
			indexWv.loadUrl(URL.WEB_HOMEPAGE);
		} else {
			onLoadError(indexWv);
			ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUserEvent(LoginEvent event) {
		// Only a successful login reloads the page; a failed login event is ignored.
		if (event != null && event.isSuccess) {
			indexWv.reload();
		}
	}


	public class MyWebView extends WebViewClient {

		/**
		 * Reset at each page start and set by either error callback. onPageFinished reads it to
		 * decide whether to show the loaded state.
		 */
		private boolean loadFailed;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The bridge is told each new page URL as soon as loading starts, before the page
			// finishes.
			jsInterface.setPageUrl(url);
			loadFailed = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadFailed = true;
			// Exceptions from showing the error state are logged and swallowed, so they do not
			// escape the callback.
			try {
				onLoadError(indexWv);
				ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.i(String.valueOf(e.getMessage()));
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (view != null && !loadFailed) {
				onLoadSuccess(view);
			}

			// The flag defaults to true, so the explanation appears on the first finished page and
			// is then switched off for good. This runs even when that load failed.
			if (getPreferenceManager().getPrefBoolean("sp_first_time_main", true)) {
				MainActivity mainActivity = (MainActivity) getActivity();
				mainActivity.showMainExplain();
				getPreferenceManager().setPrefBoolean("sp_first_time_main", false);
			}
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
			// Only an HTTP error for the home page URL itself marks the load as failed; errors for
			// resources the page pulls in are ignored.
			if (request.getUrl().toString().equals(URL.WEB_HOMEPAGE)) {
				loadFailed = true;
				try {
					onLoadError(indexWv);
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
		EventBus.getDefault().unregister(this);
	}
}
