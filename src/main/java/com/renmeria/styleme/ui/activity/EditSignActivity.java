/*
 * Edits the user's signature. initViews loads the value stored under "sign" into the input and
 * shows its length through sign_count, then keeps the counter updated while typing. Save rejects
 * empty text; otherwise it queues a UserActionJob with action 17 and this class's name as tag. The
 * matching PublishState event is handled on the main thread. On success it stores the text, clears
 * the input, sets result 1002 and goes back; on failure it shows the event's tag as a toast.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.tools.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditSignActivity extends BaseActivity {

    private static final String TAG = EditSignActivity.class.getSimpleName();

    @Bind(R.id.sign_input)
    EditText mSignInput;
    @Bind(R.id.count)
    TextView mCount;

    private String signText;

    private void initViews() {
        setTitle(R.string.sign);
        setRightTextRes(R.string.save);

        // signText is both the value submitted and the value written to preferences on success, so
        // onClick refreshes it before calling submitSign.
        signText = getPreferenceStore().getString2("sign", "");
        mSignInput.setText(signText);
        mCount.setText(getResources().getString(R.string.sign_count, signText.length()));
        // The cursor goes to the end of the text, capped at 22; e.g. a stored 30-character sign
        // puts it at index 22.
        if (signText.length() > 22) {
            mSignInput.setSelection(22);
        } else {
            mSignInput.setSelection(signText.length());
        }
        mSignInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String info = s.toString();
                // When the field becomes empty this branch is skipped, so the counter keeps
                // showing the last non-empty length.
                if (!TextUtils.isEmpty(info)) {
                    // At 22 or more characters a toast warns the user; the text itself is not
                    // shortened here.
                    if (info.length() >= 22) {
                        ToastUtils.showResId(EditSignActivity.this, R.string.twentytwo_word_atmost);
                    }
                    mCount.setText(getResources().getString(R.string.sign_count, mSignInput.getText().length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields before initViews reads them.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.toolbar_righttxt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_righttxt:
                signText = mSignInput.getText().toString();
                if (TextUtils.isEmpty(signText)) {
                    ToastUtils.showResId(this, R.string.sign_empty);
                } else {
                    submitSign();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState publishState) {
        if (publishState != null && !TextUtils.isEmpty(publishState.getText())) {
            // Only events whose text equals this class's name, ignoring case, are handled, and of
            // those only count 17, the action set in submitSign.
            if (TAG.equalsIgnoreCase(publishState.getText())) {
                switch (publishState.getCount()) {
                    case 17:
                        if (publishState.isChecked()) {
                            // Stores signText as it was read when save was tapped, not whatever
                            // the input holds when the event arrives.
                            getPreferenceStore().putString2("sign", signText);
                            mSignInput.setText("");
                            mCount.setText(getResources().getString(R.string.sign_count, 0));
                            setResult(1002);
                            onBackPressed();
                        } else {
                            ToastUtils.showText(this, publishState.getTag());
                        }
                        break;
                }
            }
        }
    }

    private void submitSign() {

        UserActionJob job = new UserActionJob();
        job.setActionAndTag(17, TAG);
        job.setSignature(this.signText);
        getJobQueueManager().addJob(job);

    }
}
