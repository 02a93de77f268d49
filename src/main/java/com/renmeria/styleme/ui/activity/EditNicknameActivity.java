/*
 * Lets the user edit their nickname and saves it through a queued UserActionJob with action 19.
 * The stored nickname fills the input, a watcher keeps the character counter current, and the save
 * button rejects empty text before submitting. The outcome arrives as a PublishState event; only
 * on success is the new nickname written to preferences and result 1001 returned to the caller.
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

/**
 * 修改昵称界面
 */
public class EditNicknameActivity extends BaseActivity {

    @Bind(R.id.nickname_input)
    EditText mNicknameInput;
    @Bind(R.id.count)
    TextView mCount;

    private final static String TAG = EditNicknameActivity.class.getSimpleName();

    private String nickname;

    private void initViews() {
        setTitle(R.string.nickname);
        setRightText(getString(R.string.save));

        nickname = getPreferenceStore().getString2("nickName", "");
        mNicknameInput.setText(nickname);
        // The cursor goes to the end of the text but no further than position 7: a 10-character
        // stored name puts it after the 7th character.
        if (nickname.length() > 7) {
            mNicknameInput.setSelection(7);
        } else {
            mNicknameInput.setSelection(nickname.length());
        }
        mCount.setText(getResources().getString(R.string.nickname_count, nickname.length()));
        mNicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is updated only for non-empty text, and a toast warns whenever the
                // length reaches 7 or more; the watcher itself does not shorten the text.
                String mString = s.toString();
                if (!TextUtils.isEmpty(mString)) {
                    if (mString.length() >= 7) {
                        ToastUtils.showResId(EditNicknameActivity.this, R.string.seven_word_atmost);
                    }
                    mCount.setText(getResources().getString(R.string.nickname_count, mNicknameInput.getText().length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.toolbar_righttxt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_righttxt:
                // nickname is overwritten before submitting, and the event handler later saves
                // this same value to preferences.
                nickname = mNicknameInput.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showResId(this, R.string.nickname_empty);
                } else {
                    submitNickname();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState event) {
        // Only events whose text equals TAG are handled; count 19 matches the action id used in
        // submitNickname, isChecked marks success, and getTag holds the message shown on failure.
        if (event != null && !TextUtils.isEmpty(event.getText()) && TAG.equalsIgnoreCase(event.getText())) {
            switch (event.getCount()) {
                case 19://修改昵称
                    if (event.isChecked()) {
                        getPreferenceStore().putString2("nickName", nickname);
                        mNicknameInput.setText("");
                        mCount.setText(getResources().getString(R.string.nickname_count, 0));
                        setResult(1001);
                        onBackPressed();
                    } else {
                        ToastUtils.showText(this, event.getTag());
                    }
                    break;
            }
        }
    }

    private void submitNickname() {
        UserActionJob job = new UserActionJob();
        job.setActionAndTag(19, TAG);
        // Avatar and gender are sent from stored preferences along with the new nickname,
        // defaulting to an empty string and 0.
        job.setNickName(nickname + "");
        job.setAvatar(getPreferenceStore().getString2("avatar", ""));
        job.setGender(getPreferenceStore().getInt2("gender", 0));
        getJobQueueManager().addJob(job);
    }
}
