/*
 * Sends user feedback. initViews shows the toolbar's right text as the send button. onClick runs
 * submitFeedback, which validates the input and queues a UserActionJob with action 4 and this
 * class's name as tag. The PublishState event that comes back with that tag and count shows
 * success and clears both inputs, or shows failure.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.tools.InputValidator;
import com.renmeria.styleme.tools.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends BaseActivity {

    private static final String TAG = FeedbackActivity.class.getSimpleName();

    @Bind(R.id.toolbar_righttxt)
    TextView mToolbarRighttxt;
    @Bind(R.id.content_tv)
    EditText mContentTv;
    @Bind(R.id.connection_tv)
    EditText mConnectionTv;

    private void initViews() {
        setTitle(R.string.feedback);
        mToolbarRighttxt.setVisibility(View.VISIBLE);
        mToolbarRighttxt.setText(R.string.send);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @OnClick({R.id.toolbar_righttxt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_righttxt:
                submitFeedback();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState publishState) {
        // Runs on the main thread because it shows toasts and edits views; events with empty text,
        // another tag (compared ignoring case) or another count are ignored.
        if (publishState != null && !TextUtils.isEmpty(publishState.getText())) {
            if (TAG.equalsIgnoreCase(publishState.getText())) {
                switch (publishState.getCount()) {
                    case 4:
                        if (publishState.isChecked()) {
                            ToastUtils.showResId(this, R.string.feedback_success);
                            mConnectionTv.setText("");
                            mContentTv.setText("");
                        } else {
                            ToastUtils.showResId(this, R.string.feedback_faild);
                        }
                        break;
                }
            }
        }
    }

    private void submitFeedback() {

        // Content is trimmed before the checks, so whitespace-only input counts as empty, and the
        // 200 limit applies to the trimmed length; e.g. 205 characters that include 10 surrounding
        // spaces trim to 195 and pass.
        String feedbackContent = mContentTv.getText().toString().trim();
        if (TextUtils.isEmpty(feedbackContent)) {
            ToastUtils.showResId(this, R.string.feedback_cannot_empty);
        } else if (feedbackContent.length() > 200) {
            ToastUtils.showResId(this, R.string.feedback_tooLong);
        } else {
            String connection = mConnectionTv.getText().toString().trim();
            // The contact is optional: an empty value is sent as is, while a non-empty one must
            // pass InputValidator.isEmail.
            if (!TextUtils.isEmpty(connection) && !InputValidator.isEmail(connection)) {
                ToastUtils.showResId(this, R.string.email_no_format);
            } else {
                UserActionJob job = new UserActionJob();
                job.setActionAndTag(4, TAG);
                // The content travels as the job's title, and the contact goes with contact type
                // 4.
                job.setTitle(feedbackContent);
                job.setContact(connection);
                job.setContactType(4);
                getJobQueueManager().addJob(job);
            }
        }
    }
}
