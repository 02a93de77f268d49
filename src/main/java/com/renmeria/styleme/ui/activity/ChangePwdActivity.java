/*
 * Collects the old password and a new one typed twice, checks them locally, and queues a
 * UserActionJob carrying both when the network is available. The job's result comes back as a
 * PublishState event on the main thread. Only events whose text matches this class's TAG are
 * handled: they clear the inputs and then either close the screen or show the returned message.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePwdActivity extends BaseActivity {
    private static final String TAG = ChangePwdActivity.class.getSimpleName();

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.commit_change_pwd_bt)
    Button mCommiBt;
    @Bind(R.id.old_pwd_cet)
    ClearEditText mOldPwdCet;
    @Bind(R.id.new_pwd_cet)
    ClearEditText mNewPwdCet;
    @Bind(R.id.new2_pwd_cet)
    ClearEditText mNew2PwdCet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @Bind fields and attaches the click handler, and those fields
        // stay null until it runs.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        setTitle(R.string.change_password);
    }

    @OnClick({R.id.commit_change_pwd_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_change_pwd_bt:
                submitChangePwd();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState publishState) {
        // Only handle results of jobs posted by this screen
        if (publishState == null || TextUtils.isEmpty(publishState.getText())
                || !TAG.equalsIgnoreCase(publishState.getText())) {
            return;
        }
        // The inputs are cleared whether the change succeeded or failed, so after a failure the
        // user has to type everything again.
        mOldPwdCet.setText("");
        mNewPwdCet.setText("");
        mNew2PwdCet.setText("");
        // A checked result closes the screen. Otherwise getTag(), the message, is shown.
        if (publishState.isChecked()) {
            onBackPressed();
        } else {
            ToastUtils.showText(ChangePwdActivity.this, publishState.getTag());
        }
    }

    private void submitChangePwd() {
        // Checks run in a fixed order and stop at the first failure, which shows one toast: empty
        // old password, empty new password, empty confirmation, mismatch, then length. Inputs are
        // trimmed, so leading and trailing spaces are neither counted nor sent.
        String oldPsw = mOldPwdCet.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsw)) {
            ToastUtils.showResId(this, R.string.old_pwd_none);
        } else {
            String newPsw = mNewPwdCet.getText().toString().trim();
            String newPsw2 = mNew2PwdCet.getText().toString().trim();

            if (TextUtils.isEmpty(newPsw)) {
                ToastUtils.showResId(this, R.string.new_pwd_none);
            } else if (TextUtils.isEmpty(newPsw2)) {
                ToastUtils.showResId(this, R.string.new2_pwd_none);
            } else if (!newPsw.equals(newPsw2)) {
                ToastUtils.showResId(this, R.string.new_pwd_unlike);
            } else if (newPsw.length() < 6 || newPsw.length() > 12) {
                ToastUtils.showResId(this, R.string.password_input_tip);
            } else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    UserActionJob userActionJob = new UserActionJob();
                    // TAG travels with the job so that the resulting PublishState can be matched
                    // back to this screen in onEventMainThread.
                    userActionJob.setActionAndTag(3, TAG);
                    userActionJob.setOldPassword(oldPsw);
                    userActionJob.setNewPassword(newPsw);
                    getJobQueueManager().addJob(userActionJob);
                } else {
                    ToastUtils.showResId(this, R.string.loading_nonetwork);
                }
            }
        }
    }
}
