/*
 * Application entry point that installs multidex support, then in onCreate saves itself as a
 * static instance, sets up Fresco over the OkHttp client from HttpUtils, initializes the chat
 * manager and starts the Alibaba SDK. Bugtags and Stetho setup runs only when isStethoEnabled
 * returns true. The three getters hand out singletons built from the saved instance.
 */
package com.renmeria.styleme;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.manager.JobQueueManager;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.manager.SessionManager;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.fresco.FrescoOkHttpImagePipelineConfigFactory;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.stetho.Stetho;

public class AndroidApplication extends MultiDexApplication {

	/**
	 * Set in onCreate, so getInstance returns null before the application is created.
	 */
	private static AndroidApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned first because the setup calls below pass instance rather than this.
		instance = this;

		initImagePipeline();
		ChatManager.getInstance().init(instance);
		initAlibabaSdk();

		if (isStethoEnabled()) {
			initBugtags();
			Stetho.initializeWithDefaults(instance);
		}
	}

	private void initImagePipeline() {
		ImagePipelineConfig config = FrescoOkHttpImagePipelineConfigFactory
				.newBuilder(instance, HttpUtils.getHttpClient()).build();

		Fresco.initialize(instance, config);
	}

	public static AndroidApplication getInstance() {
		return instance;
	}

	/**
	 * Returns the JobQueueManager singleton for the saved instance, or null if onCreate has not
	 * run yet.
	 */
	public JobQueueManager getAccountManager() {
		if (instance != null) {
			return JobQueueManager.getInstance(instance);
		} else {
			return null;
		}
	}

	public PreferenceHelper getCacheManager() {
		if (instance != null) {
			return PreferenceHelper.getInstance(instance);
		} else {
			return null;
		}
	}

	public SessionManager getLocationManager() {
		if (instance != null) {
			return SessionManager.getInstance(instance);
		} else {
			return null;
		}
	}

	/**
	 * The "(.*)" filter matches any URL, so network tracking covers every request.
	 */
	public void initBugtags() {
		Bugtags.start("YOUR_BUGTAGS_APP_KEY", this,
				2, new BugtagsOptions.Builder()
						.trackingLocation(true).trackingCrashLog(true)
						.trackingConsoleLog(true).trackingUserSteps(true)
						.trackingNetworkURLFilter("(.*)").build());
	}

	@Override
	protected void attachBaseContext(Context base) {
		MultiDex.install(this);
		super.attachBaseContext(base);
	}

	/**
	 * Returns false as written, so onCreate skips both Bugtags and Stetho unless a subclass
	 * overrides it.
	 */
	public boolean isStethoEnabled() {
		return false;
	}

	public void initAlibabaSdk() {
		AlibabaSDK.asyncInit(this, new InitResultCallback() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onFailure(int code, String message) {

			}
		});
	}
}
