/*
 * Runs a two-step forgotten-password flow: request an SMS code for a phone number, then verify the
 * phone and code and move on to the reset-password screen. Both steps queue jobs keyed with
 * "forget_password". The matching PairResult and TextResult events come back on the main thread
 * and are filtered by that key. A 60-second CountDownTimer on the code button, tracked by
 * codeCounting, blocks new code requests until it finishes or the send fails.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PairResult;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.TextResult;
import com.renmeria.styleme.jobs.SendSmsCodeJob;
import com.renmeria.styleme.jobs.VerifyCodeJob;
import com.renmeria.styleme.tools.InputValidator;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.auth_code_tv)
    TextView mAauthCodeTv;



    @Bind(R.id.find_password_tv)
    TextView mFindPasswordTv;

    /**
     * These are kept in fields because the verify-result handler passes the phone and code read at
     * the last submit to the reset screen.
     */
    private String phone,authCode;
    @Bind(R.id.phone_cet)
    ClearEditText mPhoneCet;
    @Bind(R.id.auth_code_cet)
    ClearEditText mAuthCodeCet;

    private CountDownCodeTimer codeTimer;
    private boolean codeCounting=false;//获取短信倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_forget);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep writing to the code button after the
        // screen is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @OnClick({R.id.auth_code_tv, R.id.find_password_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auth_code_tv:
                //获取短信
                phone = mPhoneCet.getText().toString().trim();
                if (InputValidator.validatePhone(phone, this)){
                    // While a countdown runs, another send is blocked and only the sending toast
                    // is shown.
                    if(codeCounting){
                        ToastUtils.showResId(this,R.string.sending);
                        return;
                    }
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // A new timer of 60,000 ms with 1,000 ms ticks is created for each send.
                        // It is started before the job is queued.
                        codeTimer=new CountDownCodeTimer(60 * 1000, 1000);
                        codeTimer.start();
                        getJobQueueManager().addJob(new SendSmsCodeJob(phone, "forget_password"));
                    } else {
                        ToastUtils.showResId(this, R.string.loading_nonetwork);
                    }

                }
                break;
            case R.id.find_password_tv:
                //找回密码
                phone=mPhoneCet.getText().toString().trim();
                authCode=mAuthCodeCet.getText().toString().trim();
                if(InputValidator.validatePhoneAndCode(phone,authCode,this)){
                    KeyboardUtils.hideKeyboard(this, mFindPasswordTv);
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        getJobQueueManager().addJob(new VerifyCodeJob(phone,authCode,"forget_password"));
                    }else{
                        ToastUtils.showResId(this, R.string.loading_nonetwork);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextResult result) {
        // Only verify results keyed "forget_password" are handled. On success, phone and authCode
        // as read on the last submit are forwarded to the reset screen.
        if ("forget_password".equals(result.text)) {
            if (result.success) {
                getAppRouter().openResetPassword(this ,phone,authCode);
            } else {
                ToastUtils.showText(this, result.message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PairResult result) {
        if ("forget_password".equals(result.value)) {
            if (result.success) {
                ToastUtils.showResId(this, R.string.verification_code_has_been_sent);
            } else {
                ToastUtils.showText(this, result.message);
                // A failed send cancels the countdown and then calls onFinish directly, because
                // cancel does not run onFinish. This clears codeCounting and restores the button
                // text so the user can ask again.
                codeTimer.cancel();
                codeTimer.onFinish();
            }
        }
    }

    @Subscribe
    public void onEvent(StringHolder res) {
        if (null == res || null == res.value)
            return;
        // Lets another screen close this one by posting a StringHolder whose value is this class's
        // simple name; null events or values are ignored.
        if (getClass().getSimpleName().equals(res.value))
            this.finish();
    }

    class CountDownCodeTimer extends CountDownTimer {
        public CountDownCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeCounting = true;
            // Converts the remaining milliseconds to whole seconds for the label, for example
            // 45,300 ms gives 45. The modulo steps leave any value below 60 unchanged.
            // codeCounting is raised on each tick rather than at start.
            long temp = millisUntilFinished / 1000;
            temp %= 3600;
            temp %= 60;
            mAauthCodeTv.setText("获取验证码(" + temp + ")s");
        }

        @Override
        public void onFinish() {
            codeCounting = false;
            mAauthCodeTv.setText(R.string.get_verification_code);
        }
    }
}
