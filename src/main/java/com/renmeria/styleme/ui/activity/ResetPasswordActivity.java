/*
 * Sets a new password for a phone number, taking the phone and the validation code from intent
 * extras. onClick checks the input, hashes it with SHA-1 into Base64 and queues a
 * ResetPasswordJob. A successful SimpleApiResult then logs in with the same hash through a
 * LoginJob tagged "reset_password_login". When that login succeeds, the screen posts StringHolder
 * events naming the login and forget-password screens, then finishes. onEvent closes this screen
 * when a StringHolder carries its own class name.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.SimpleApiResult;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.UserLoginInfo;
import com.renmeria.styleme.jobs.LoginJob;
import com.renmeria.styleme.jobs.ResetPasswordJob;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetPasswordActivity extends BaseActivity {

    @Bind(R.id.password1_cet)
    ClearEditText mPassword1Cet;
    @Bind(R.id.password2_cet)
    ClearEditText mPassword2Cet;
    @Bind(R.id.find_password_tv)
    TextView mFindPasswordTv;
    /**
     * Kept after onClick because the reset-success handler hashes it again to log in.
     */
    private String newPassword;
    private String confirmPassword;
    public String phone;
    public String validationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.reset_password);
        // Both extras are passed to the job unchanged, and stay null if the caller left them out.
        phone = getIntent().getStringExtra("tel");
        validationCode = getIntent().getStringExtra("validationCode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @OnClick(R.id.find_password_tv)
    public void onClick() {
        newPassword = mPassword1Cet.getText().toString();
        confirmPassword = mPassword2Cet.getText().toString();
        if (TextUtils.isEmpty(newPassword)|| TextUtils.isEmpty(confirmPassword)){
            ToastUtils.showResId(this, R.string.password_cannot_be_empty);
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showResId(this, R.string.passwords_not_match);
            return;
        }
        // The length must be 6 to 12 characters inclusive; for example, a 5-character entry is
        // rejected here.
        if (newPassword.length()<6 || newPassword.length()>12){
            ToastUtils.showResId(this,R.string.password_input_tip);
            return;
        }
        KeyboardUtils.hideKeyboard(this, mFindPasswordTv);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Only the hash is sent; the login after a successful reset rebuilds the same hash
            // from newPassword.
            String hn = HashUtils.sha1Base64(newPassword);
            ResetPasswordJob resetPasswordJob = new ResetPasswordJob(phone, hn, validationCode);
            getJobQueueManager().addJob(resetPasswordJob);
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SimpleApiResult simpleApiResult) {
        if (simpleApiResult.success) {
            ToastUtils.showResId(this, R.string.reset_success);
            if (NetworkUtils.isNetworkAvailable(this)) {
                String hn = HashUtils.sha1Base64(newPassword);
                LoginJob loginJob = new LoginJob(phone, hn, "reset_password_login");
                getJobQueueManager().addJob(loginJob);
            } else {
                ToastUtils.showResId(this, R.string.loading_nonetwork);
            }
        } else {
            ToastUtils.showText(this,simpleApiResult.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserLoginInfo userLoginInfo){
        // The tip tells this screen's own login apart from other UserLoginInfo events.
        if ("reset_password_login".equals(userLoginInfo.tip)) {
            if (userLoginInfo.success) {
                // Broadcasts close requests carrying screen class names, the same pattern onEvent
                // below answers for this screen.
                EventBus.getDefault().post(new StringHolder(LoginActivity.class.getSimpleName()));
                EventBus.getDefault().post(new StringHolder(ForgetPasswordActivity.class.getSimpleName()));
                finish();
            } else {
                ToastUtils.showText(this,userLoginInfo.message);
            }
        }
    }

    /**
     * Without a threadMode, EventBus runs this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(StringHolder stringHolder){
        if (stringHolder != null && stringHolder.value !=null && this.getClass().getSimpleName().equals(stringHolder.value)){
            finish();
        }
    }

}
