/*
 * Logs a user in with a third-party platform account. A constructor gathers the platform name,
 * usid, token and profile fields, either passed in directly or taken from a platform-specific
 * user-info object. onRun posts the nickname, icon URL, usid and platform to the platform login
 * endpoint. On code "200" it stores the returned user id, nickname, avatar, token and random
 * password, plus the platform, in preferences before posting a LoginEvent that carries the
 * caller's type; otherwise it posts a failure.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.events.LoginEvent;
import com.renmeria.styleme.events.WBUserInfoEvent;
import com.renmeria.styleme.events.WXUserInfoEvent;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.LoginGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.constants.URL;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformLoginJob extends BaseJob {
	private static final String TAG = PlatformLoginJob.class.getSimpleName();
	public String platform;
	public String sex;
	public String nickName;
	public String usid;
	public String iconUrl;
	public String token;
	public String type;

	/**
	 * This constructor leaves iconUrl and type null.
	 */
	public PlatformLoginJob(String platform, String sex, String nickName, String usid, String token) {
		super();
		this.platform = platform;
		this.sex = sex;
		this.nickName = nickName;
		this.usid = usid;
		this.token = token;
	}

	/**
	 * The object must match the platform: WBUserInfoEvent for "sina", JSONObject for "qq",
	 * WXUserInfoEvent for "wxsession", or the cast throws ClassCastException; any other platform
	 * leaves nickName, sex and iconUrl null.
	 */
	public PlatformLoginJob(String platform, Object object, String token, String usid, String type) {
		super();
		this.platform = platform;
		this.usid = usid;
		this.token = token;
		this.token = token;
		this.type = type;

		if ("sina".equals(platform)) {
			WBUserInfoEvent event = (WBUserInfoEvent) object;
			this.nickName = event.model.name;
			this.iconUrl = event.model.profile_image_url;
			// "f" in any case gives "F"; any other value, including null, gives "M".
			if ("f".equalsIgnoreCase(event.model.gender)) {
				this.sex = "F";
			} else {
				this.sex = "M";
			}
		}
		else if("qq".equals(platform))
		{
			JSONObject event = (JSONObject) object;
			LogUtils.e(TAG,"getUserInfo" + object.toString());

			if(event.has("nickname") || !event.has("gender"))
			{
				String gender = "女";
				String nickname = "StyleMe";
				// getString throws at the first missing key and skips the assignments after it, so
				// the defaults survive; for example, a missing gender leaves "女" and "StyleMe",
				// giving sex "F".
				try {
					gender = event.getString("gender");
					nickname = event.getString("nickname");
					iconUrl = event.getString("figureurl_qq_2");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("女".equals(gender)) {
					this.sex = "F";
				} else {
					this.sex = "M";
				}
				this.nickName = nickname;
			}
		}
		else if("wxsession".equals(platform))
		{
			WXUserInfoEvent event = (WXUserInfoEvent) object;

			// Only 1 maps to "M"; every other code maps to "F".
			if (event.model.sex == 1) {
				this.sex = "M";
			} else {
				this.sex = "F";
			}
			this.nickName = event.model.nickname;
			this.iconUrl = event.model.headimgurl;
		}
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {
		Map<String, String> params = new HashMap<String, String>();
		// The sex and token fields are not sent in this request.
		params.put("platformName", platform);
		params.put("userName", nickName);
		params.put("iconURL", iconUrl);
		params.put("usid", usid);

		LogUtils.e(TAG, "platform=" + platform + "iconUrl=" + iconUrl + "nickName=" + nickName + "usid=" + usid);
		String resutl = HttpUtils.getInstance().post(URL.USER_PLATFORM_LOGIN, null, params);
		LogUtils.d(TAG, "onRun()" + resutl);
		LoginEvent loginEvent = new LoginEvent();
		loginEvent.type = type;
		if (TextUtils.isEmpty(resutl)) {
			loginEvent.setNetworkFailure();
		} else {
			LoginGson loginGson = GsonUtils.fromJson(resutl, LoginGson.class);
			if ("200".equals(loginGson.code)) {
				loginEvent.model = loginGson.result;
				getPreferenceManager().setPrefLong("userId", loginEvent.model.id);
				getPreferenceManager().setPrefString("nickName", loginEvent.model.nickName);
				getPreferenceManager().setPrefString("avatar", loginEvent.model.avatar);
				getPreferenceManager().setPrefString("platform", platform);
				getPreferenceManager().setPrefString("token", loginEvent.model.token);
				getPreferenceManager().setPrefString("randomPwd", loginEvent.model.randomPwd);
				loginEvent.setSuccess();
			} else {
				// A non-200 code reports failure using the server's msg.
				loginEvent.setNetworkFailure(loginGson.msg);
			}
		}
		EventBus.getDefault().post(loginEvent);
	}

	@Override
	protected void onCancel() {
	}

}
