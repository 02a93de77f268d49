package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

import com.hyphenate.easeui.controller.EaseUI;

/**
 * Stand-in for the EaseUI chat UI module, which no registry serves: the base of the chat's own activities, which EaseUI counts as in
 * front while they are resumed.
 */
public class EaseBaseActivity extends FragmentActivity {
    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().pushActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(this);
    }
}
