/*
 * Lets the user bind a phone number, or change the bound one, using an SMS verification code.
 * Clicking the code view validates the number, starts a 60-second countdown and queues an SMS job.
 * Clicking confirm validates both inputs and queues a user action job tagged with this class's
 * simple name. Results come back as EventBus events: PairResult for the SMS send, PublishState for
 * the bind action, and StringHolder to close the screen. The timer sets and clears codeSending,
 * which blocks repeated code requests while a countdown runs.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PairResult;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.jobs.SendSmsCodeJob;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.tools.InputValidator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseActivity
{
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.phone_cet)
    ClearEditText mPhoneCet;
    @Bind(R.id.auth_code_cet)
    ClearEditText mAuthCodeCet;
    @Bind(R.id.auth_code_tv)
    TextView mAuthCodeTv;
    @Bind(R.id.find_password_tv)
    TextView mSureTv;
    /**
     * Stays null until the first code request creates a timer, and is replaced by a new timer on
     * each later request.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Set to true by the timer's ticks and reset by onFinish.
     */
    private boolean codeSending = false;
    /**
     * Sent as the job tag in submitBindPhone and matched against PublishState text, so this screen
     * reacts only to its own results.
     */
    private static final String TAG = BindPhoneActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.bind_phone);

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        // Any nonzero bind_status selects the change label, and a missing key counts as 0.
        if (getIntent().getExtras().getInt("bind_status", 0) != 0){
            mSureTv.setText(R.string.change_bind_phone);
        }else {
            mSureTv.setText(R.string.once_bind_phone);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep writing to mAuthCodeTv after
        // the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.auth_code_tv, R.id.find_password_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_code_tv:
                sendVerificationCode();
                break;
            case R.id.find_password_tv:
                submitBindPhone();
                break;
        }
    } // END METHOD onClick

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PairResult result)
    {
        // "bind_phone" is the tag passed to SendSmsCodeJob, so PairResults meant for other screens
        // are ignored.
        if ("bind_phone".equals(result.value))
        {
            if (result.success)
            {
                ToastUtils.showResId(this, R.string.verification_code_has_been_sent);
            }
            else
            {
                ToastUtils.showText(this, result.message);
                // CountDownTimer.cancel does not call onFinish by itself. Calling onFinish here
                // resets codeSending and the label, so the user can request a code again at once.
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        }
    } // END METHOD onEventMainThread

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState state)
    {
        if(state != null && !TextUtils.isEmpty(state.getText()))
        {
            if(TAG.equalsIgnoreCase(state.getText()))
            {
                switch (state.getCount()){
                    // 15 is the action code set in submitBindPhone. A checked state means the bind
                    // succeeded and the screen closes; otherwise both inputs are cleared and the
                    // tag text is shown as the message.
                    case 15:
                        if(state.isChecked()) {
                            onBackPressed();
                        }
                        else {
                            mPhoneCet.setText("");
                            mAuthCodeCet.setText("");
                            ToastUtils.showText(this, state.getTag());
                        }
                        break;
                }
            }
        }
    }
    private void submitBindPhone()
    {
        String phoneNumber = null;
        String verificationCode = null;
        phoneNumber = mPhoneCet.getText().toString().trim();
        verificationCode = mAuthCodeCet.getText().toString().trim();
        // The job is queued only when both inputs pass validation and a network is available.
        if (InputValidator.validatePhoneAndCode(phoneNumber, verificationCode, this))
        {
            if (NetworkUtils.isNetworkAvailable(this))
            {
                UserActionJob userActionJob = new UserActionJob();
                userActionJob.setActionAndTag(15, TAG);
                userActionJob.setTel(phoneNumber);
                userActionJob.setValidationCode(verificationCode);
                // The reply to this job arrives later as a PublishState event with this screen's
                // tag.
                getJobQueueManager().addJob(userActionJob);
            }
            else
            {
                ToastUtils.showResId(this, R.string.loading_nonetwork);
            }
        } // END IF
    } // END METHOD submitBindPhone

    private void sendVerificationCode()
    {
        String phoneNumber = mPhoneCet.getText().toString().trim();
        if (InputValidator.validatePhone(phoneNumber, this))
        {
            // A second request during a running countdown shows a "sending" message instead of
            // queuing another job.
            if (codeSending)
            {
                ToastUtils.showResId(this, R.string.sending);
            }
            else if (NetworkUtils.isNetworkAvailable(this))
            {
                // The timer runs 60 seconds in 1-second steps and shows the remaining seconds in
                // the code button.
                countDownTimer = new CodeCountDownTimer(DateUtils.SECOND_IN_MILLIS * 60, DateUtils.SECOND_IN_MILLIS);
                countDownTimer.start();
                getJobQueueManager().addJob(new SendSmsCodeJob(phoneNumber, "bind_phone"));
            }
            else
            {
                ToastUtils.showResId(this, R.string.loading_nonetwork);
            }
        } // END IF
    } // END METHOD sendVerificationCode

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onEvent(StringHolder holder)
    {
        // Finishes only when the event's value equals this class's simple name,
        // "BindPhoneActivity".
        if (holder != null && holder.value != null && getClass().getSimpleName().equals(holder.value))
        {
            finish();
        }
    }
    /**
     * Inner class, so it can update the activity's mAuthCodeTv label and codeSending flag
     * directly.
     */
    class CodeCountDownTimer extends CountDownTimer
    {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            codeSending = false;
            mAuthCodeTv.setText(R.string.get_verification_code);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            codeSending = true;
            // Reduces the remaining time to whole seconds. For example, 45300 ms becomes 45, then
            // 45 % 3600 = 45 and 45 % 60 = 45, so the label shows "(45)s".
            long seconds = millisUntilFinished / 1000 % 3600 % 60;
            mAuthCodeTv.setText(getString(R.string.get_verification_code) + "(" + seconds + ")s");
        }

    } // END CLASS CodeCountDownTimer
}
