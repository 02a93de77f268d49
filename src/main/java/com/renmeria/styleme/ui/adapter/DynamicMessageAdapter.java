/*
 * Binds dynamic-notice rows into swipeable list items, building each row's description from the
 * notice type and the object type, and queues a delete job when a row's delete icon is tapped. The
 * adapter itself is the click listener for every row's delete icon, and it reads the row's model
 * back from the view tag set during binding. The two synchronized accessors report the creation
 * times at the two ends of the shared items list.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.MessageJob;
import com.renmeria.styleme.models.DynamicMessageModel;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.activity.DynamicMessageActivity;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.swipemenulistview.SwipeMenuLayout;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class DynamicMessageAdapter extends SimpleRecyclerAdapter<DynamicMessageModel> implements View.OnClickListener {

    private static final String TAG = DynamicMessageAdapter.class.getSimpleName();

    public DynamicMessageAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    /**
     * Returns the first item's createMilli, or 0 when the list is null or empty; it is
     * synchronized on the adapter instance, as getLastCreateMilli is.
     */
    public synchronized long getFirstCreateMilli() {
        return items == null || items.isEmpty() ? 0 : items.get(0).createMilli;
    }

    /**
     * Same as the first-item accessor but for the last item, so a one-item list gives the same
     * value from both.
     */
    public synchronized long getLastCreateMilli() {
        return items == null || items.isEmpty() ? 0 : items.get(items.size() - 1).createMilli;
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, DynamicMessageModel item) {

        SwipeMenuLayout messageSml = holder.getView(R.id.message_sml);
        CustomDraweeView portraitCdv = holder.getView(R.id.portrait_cdv);
        TextView nameTv = holder.getView(R.id.name_tv);
        TextView timeTv = holder.getView(R.id.time_tv);
        TextView descTv = holder.getView(R.id.desc_tv);
        ImageView delIv = holder.getView(R.id.del_iv);

        // Swiping is enabled before the null check, so a recycled row stays swipeable even when
        // its item is null.
        messageSml.setSwipeEnable(true);
        if (item == null) return;
        // A null or empty avatar falls back to the bundled default head image; otherwise ApiUrls
        // turns the stored path into a full image URL.
        if (item.noticeAvatar == null || TextUtils.isEmpty(item.noticeAvatar)) {
            portraitCdv.setCircleImage(R.drawable.default_userhead);
        } else {
            portraitCdv.setCircleImageURI(ApiUrls.toImageUrl(item.noticeAvatar));
        }
        nameTv.setText(item.noticeNickName);

        String desc = "";
        // Maps noticeType 1, 2, 4, 5 and 6 to array indexes 0 to 4, so the message_action_type
        // array needs at least five entries; type 3 or any other value leaves the prefix empty.
        String[] actionTypes = context.getResources().getStringArray(R.array.message_action_type);
        switch (item.noticeType) {
            case 1:
                desc = actionTypes[0];
                break;
            case 2:
                desc = actionTypes[1];
                break;
            case 4:
                desc = actionTypes[2];
                break;
            case 5:
                desc = actionTypes[3];
                break;
            case 6:
                desc = actionTypes[4];
                break;
            default:
                break;
        }

        // Appends the object phrase: types 1, 2 and 4 format str_your with the item title, type 3
        // uses str_you without a title, and other types add nothing. For example noticeType 2 with
        // objectType 3 gives actionTypes[1] followed by str_you.
        switch (item.objectType) {
            case 1:
                desc += context.getResources().getString(R.string.str_your, item.title);
                break;
            case 2:
                desc += context.getResources().getString(R.string.str_your, item.title);
                break;
            case 3:
                desc += context.getResources().getString(R.string.str_you);
                break;
            case 4:
                desc += context.getResources().getString(R.string.str_your, item.title);
                break;
            default:
                break;
        }

        descTv.setText(desc);
        timeTv.setText(TimeUtils.formatRelativeTime(item.createMilli, context));

        // The model itself is stored as the tag, so onClick deletes the notice that was bound to
        // this row rather than whatever now sits at a position that may have shifted.
        delIv.setTag(item);
        delIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        DynamicMessageModel tag = (DynamicMessageModel) v.getTag();

        switch (v.getId()) {

            case R.id.del_iv:

                // Queues a MessageJob of type 4 that carries the notice id and is tagged with
                // DynamicMessageActivity.TAG on the account manager; the row is not removed from
                // items here.
                MessageJob messageJob = new MessageJob();
                messageJob.setType(4);
                messageJob.setDynamicId(tag.id);
                messageJob.setTag(DynamicMessageActivity.TAG);
                AndroidApplication.getInstance().getAccountManager().addJob(messageJob);

                break;
        }
    }
}
