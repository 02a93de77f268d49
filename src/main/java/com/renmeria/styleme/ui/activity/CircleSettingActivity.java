/*
 * Settings screen for one circle. It reads the circle id and CircleModel from the launching
 * intent, shows or hides the administrator entry by the circle's role, and sends taps on the three
 * bound entries to the app router's edit, member list and manager screens. Every click reuses the
 * id and model read in onCreate.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.CircleModel;

public class CircleSettingActivity extends BaseActivity {
    @Bind(R.id.editor)
    TextView mEditor;
    @Bind(R.id.members)
    TextView mMembers;
    @Bind(R.id.administrator)
    TextView mAdministrator;

    private long circleId;
    private CircleModel circleInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the circle id at 0.
        circleId = getIntent().getLongExtra("circle_id", 0);
        circleInfo = getIntent().getParcelableExtra("CIRCLE_INFO");
        setTitle(R.string.setting);

        // Roles 1 and 3 show the administrator entry and role 2 hides it. Any other value leaves
        // the visibility set by the layout.
        switch (circleInfo.role) {
            case 1:
                mAdministrator.setVisibility(View.VISIBLE);
                break;
            case 2:
                mAdministrator.setVisibility(View.GONE);
                break;
            case 3:
                mAdministrator.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.editor, R.id.members, R.id.administrator})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editor:
                getAppRouter().openCircleEdit(this, true, circleId, circleInfo);
                break;
            case R.id.members:
                // The member list gets the current user, a localized title, the literal 4, the
                // circle id and the caller's role, all passed on as they are.
                getAppRouter().openUserList(this, getCurrentUserId(), getString(R.string.circle_menberlist), 4, circleId, circleInfo.role);
                break;
            case R.id.administrator:
                getAppRouter().openSettingManager(this, getCurrentUserId(), circleId);
                break;
        }
    }

}
