/*
 * Completes registration for the phone number and verification code passed in the intent, then
 * signs the new account in. A click validates the nickname and password and queues a RegisterJob.
 * A successful LoginResult queues a LoginJob tagged "register_login". The matching UserLoginInfo
 * stores a per-user preference flag, starts the chat login and closes this screen. The password
 * set on click is reused for that login, so a click must precede any LoginResult handled here.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.LoginResult;
import com.renmeria.styleme.event.PlaceholderViewData;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.UserListState;
import com.renmeria.styleme.event.UserLoginInfo;
import com.renmeria.styleme.jobs.FindUserJob;
import com.renmeria.styleme.jobs.LoginJob;
import com.renmeria.styleme.jobs.RegisterJob;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.tools.InputValidator;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.ClearEditText;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {

	private static final String tag = RegisterActivity.class.getSimpleName();
	@Bind(R.id.register_cet_nickname)
	ClearEditText registerCetNickname;
	@Bind(R.id.register_tv_password)
	ClearEditText registerTvPassword;
	@Bind(R.id.register_tv_register)
	TextView registerTvRegister;

	private String tel;
	private String validationCode;
	private String nickname;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.perfect_information);
		// getStringExtra gives null for a missing extra, and both values go to RegisterJob
		// unchanged.
		tel = getIntent().getStringExtra("tel");
		validationCode = getIntent().getStringExtra("validationCode");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginResult result) {
		if (result.success) {
			// log in with the newly registered account
			if (NetworkUtils.isNetworkAvailable(this)) {
				// The password is hashed the same way as at registration. The "register_login" tip
				// lets the UserLoginInfo handler ignore logins started elsewhere.
				getJobQueueManager().addJob(new LoginJob(tel, HashUtils.sha1Base64(password), "register_login"));
			} else {
				ToastUtils.showResId(this, R.string.loading_nonetwork);
			}
		} else {
			ToastUtils.showText(this, result.message);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final UserLoginInfo info) {
		if ("register_login".equals(info.tip)) {
			if (info.success) {
				if (info.loginModel != null) {
					// The key joins a prefix with the user id, e.g. "register_user42" for id 42.
					getPreferenceStore().putBoolean2("register_user" + info.loginModel.id, true);
					EventBus.getDefault().post(new PlaceholderViewData());

					// The chat user name is the numeric user id as text, e.g. "42". On success,
					// group and conversation loading is posted to the UI thread with
					// runOnUiThread.
					ChatManager.getInstance().login2(info.loginModel.id + "", new EMCallBack() {
						@Override
						public void onSuccess() {
							runOnUiThread(new Runnable() {
								public void run() {
									EMClient.getInstance().groupManager().loadAllGroups();
									EMClient.getInstance().chatManager().loadAllConversations();
								    LogUtils.debug("HX", "登录聊天服务器成功！");
								}
							});
						}
						@Override
						public void onProgress(int progress, String status) {
						}
						@Override
						public void onError(int code, String message) {
							LogUtils.debug("HX", "登录聊天服务器失败！" + message);
							// for these chat login errors, look the user up again
							if(204 == code || 208 == code || 207 == code){
								FindUserJob findUserJob = new FindUserJob();
								findUserJob.setType(1);
								findUserJob.setTag(tag);
								findUserJob.setUserId(info.loginModel.id);
								getJobQueueManager().addJob(findUserJob);
							}
						}
					});
				}
				// Posting the login screen's simple class name lets a subscriber that checks names
				// close that screen, as onEvent below does for this class. This screen then
				// finishes even when loginModel was null.
				EventBus.getDefault().post(new StringHolder(LoginActivity.class.getSimpleName()));
				finish();
			} else {
				ToastUtils.showText(this, info.message);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserListState state){
		// Matches events whose cursor equals this class's simple name, the tag given to the
		// FindUserJob above. On page 1 with refreshing set, it retries the chat login using
		// getTimestamp's value as the user name.
		if(state!=null && tag.equals(state.getCursor())){
			switch(state.getPage()){
				case 1:
					if(state.isRefreshing()){
						ChatManager.getInstance().login2(state.getTimestamp() + "", new EMCallBack() {
							@Override
							public void onSuccess() {
								runOnUiThread(new Runnable() {
									public void run() {
										EMClient.getInstance().groupManager().loadAllGroups();
										EMClient.getInstance().chatManager().loadAllConversations();
									    LogUtils.debug("HX", "登录聊天服务器成功！");
									}
								});
							}
							@Override
							public void onProgress(int progress, String status) {
							}
							@Override
							public void onError(int code, String message) {
								LogUtils.debug("HX", "登录聊天服务器失败！" + message);
							}
						});
					}
					break;
				default:
					break;
			}
		}
	}

	@OnClick(R.id.register_tv_register)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register_tv_register:
				// The trimmed values are kept in fields because the LoginResult handler needs
				// password again after registration succeeds.
				nickname = registerCetNickname.getText().toString().trim();
				password = registerTvPassword.getText().toString().trim();
				if(InputValidator.validateNicknameAndPassword(nickname, password, this)){
					KeyboardUtils.hideKeyboard(this, registerTvRegister);
					if (NetworkUtils.isNetworkAvailable(this)) {
						String pwd = HashUtils.sha1Base64(password);
						getJobQueueManager().addJob(
								new RegisterJob(tel, pwd,nickname, validationCode));
					} else {
						ToastUtils.showResId(this, R.string.loading_nonetwork);
					}
				}
				break;
		}
	}

	@Subscribe
	public void onEvent(StringHolder string) {
		// Closes this screen when a StringHolder carries its own simple class name, e.g.
		// "RegisterActivity". Other names and null values are ignored.
		if (null != string && null != string.value
				&& getClass().getSimpleName().equals(string.value)) {
			finish();
		}
	}
}
