/*
 * Lists users with an avatar, a nickname, and either a follow or an unfollow button depending on
 * the attention flag. Tapping a button queues a FollowJob on the application's job manager,
 * carrying the adapter's tag and the user's index. updateAttention then sets the flag for that
 * index and redraws the list, so the other button appears.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.FollowJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.RecyclerViewHolder;

/**
 * 用户Adapter
 */
public class UserRecyclerAdapter extends BaseRecyclerAdapter<UserModel> implements View.OnClickListener {

    /**
     * Passed unchanged into every follow job this adapter queues.
     */
    private String tag;

    public UserRecyclerAdapter(Context context, int itemLayoutId,String tag) {
        super(context, itemLayoutId);
        this.tag = tag;
    }

    public void updateAttention(int position, int attention) {
        // A null entry is skipped without redrawing.
        UserModel u = mList.get(position);
        if (u != null) {
            u.isAttention = attention;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void getConverView(int position, RecyclerViewHolder helper, UserModel user) {

        CustomDraweeView portrait = (CustomDraweeView) helper.getView(R.id.portrait_cdv);
        TextView name = (TextView) helper.getView(R.id.name_tv);
        TextView attention = (TextView) helper.getView(R.id.attention_tv);
        TextView unattention = (TextView) helper.getView(R.id.unattention_tv);
        if (user != null) {
            if (!TextUtils.isEmpty(user.avatar)) {
                portrait.setCircleImageURI(URL.getImgUrl(user.avatar));
            } else {
                portrait.setCircleImage(R.drawable.icon_userhead);
            }
            name.setText(user.nickName);
            // A flag value of 1 shows only the unattention button; any other value shows only the
            // attention button.
            if (user.isAttention == 1) {
                attention.setVisibility(View.GONE);
                unattention.setVisibility(View.VISIBLE);
            } else {
                attention.setVisibility(View.VISIBLE);
                unattention.setVisibility(View.GONE);
            }
            // Both buttons carry the user model so that onClick can recover it from the view.
            attention.setTag(user);
            unattention.setTag(user);

            attention.setOnClickListener(this);
            unattention.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        UserModel userModel = (UserModel) v.getTag();
        long userId;
        if (AndroidApplication.getInstance() != null && AndroidApplication.getInstance().getPreferenceManager() != null) {
            userId = AndroidApplication.getInstance().getPreferenceManager().getPrefLong("userId", 0);
        }
        // The attention button queues action 1 and the unattention button queues action 2. The
        // index comes from indexOf, which gives -1 if the user is no longer in the list.
        switch (v.getId()) {
            case R.id.attention_tv:
                FollowJob followJob = new FollowJob();
                followJob.initFollow(1, tag, userModel.userId, mList.indexOf(userModel));
                AndroidApplication.getInstance().getJobManager().addJob(followJob);
                break;
            case R.id.unattention_tv:
                FollowJob unfollowJob = new FollowJob();
                unfollowJob.initFollow(2, tag, userModel.userId, mList.indexOf(userModel));
                AndroidApplication.getInstance().getJobManager().addJob(unfollowJob);
                break;
        }
    }
}
