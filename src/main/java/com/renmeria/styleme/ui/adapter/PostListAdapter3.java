/*
 * Turns a list of post models into feed rows, each with a wide image, the author's avatar and
 * name, and a description that starts with an @circle tag when the post has one. onBindViewHolder
 * fills a PostViewHolder's cached views and tags the avatar and the row with the position, so the
 * single onClick can pass the tapped view to the listener. setData, addData and removeItem edit
 * the items list in place. setData and addData also re-sort it newest first by createMilli. All
 * three then rebind every row. Descriptions longer than six lines are shortened once the TextView
 * has been laid out.
 */
package com.renmeria.styleme.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PostListAdapter3 extends BaseRecyclerAdapter<PostModel> implements View.OnClickListener {

    private final String tag = PostListAdapter3.class.getSimpleName();
    /**
     * The same list object is handed to the base class; getItemCount and binding read it, and the
     * data methods edit it in place.
     */
    private ArrayList<PostModel> items;
    private Context context;
    private OnAdapterViewClickListener listener;
    private Activity activity;

    public PostListAdapter3(RecyclerView recyclerView, ArrayList<PostModel> items, Context context, OnAdapterViewClickListener listener, Activity activity) {
        super(recyclerView, items);
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_postlist, parent, false);
        return new PostViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PostViewHolder postViewHolder = (PostViewHolder) holder;
        final PostModel item = items.get(position);
        // Writes the row index back onto the model, so code holding only the post can find its
        // row; it is refreshed each time the row is bound.
        item.positionA = position;
        if (!TextUtils.isEmpty(item.imgSrc)) {
            // The image width is the screen width less 25dp, and with an image the height matches,
            // giving a square. For example, a 1080-pixel screen where 25dp is 75 pixels gives 1005
            // by 1005.
            ViewGroup.LayoutParams param = postViewHolder.postImage.getLayoutParams();
            param.height = ScreenUtils.getWidthPixels(context) - ScreenUtils.dipToPx(context,25);
            param.width = ScreenUtils.getWidthPixels(context) - ScreenUtils.dipToPx(context,25);
            postViewHolder.postImage.setLayoutParams(param);
            Uri uri = Uri.parse(ApiUrls.toImageUrl(item.imgSrc));
            postViewHolder.postImage.setImageURI(uri);
        }else{
            // Posts without an image keep the same width but use a fixed 200dp height and show the
            // placeholder drawable.
            ViewGroup.LayoutParams param = postViewHolder.postImage.getLayoutParams();
            param.height = ScreenUtils.dipToPx(context, 200);
            param.width = ScreenUtils.getWidthPixels(context) - ScreenUtils.dipToPx(context,25);
            postViewHolder.postImage.setLayoutParams(param);
            postViewHolder.postImage.setImage(R.drawable.icon_topic_null);
        }

        if (!TextUtils.isEmpty(item.authorAvatar)) {
            postViewHolder.avatar.setCircleImageURI(ApiUrls.toImageUrl(item.authorAvatar));
        } else {
            postViewHolder.avatar.setCircleImage(R.drawable.default_userhead);
        }
        postViewHolder.nameText.setText("" + item.authorName);
        // Line counts exist only after layout, so the cut happens in a pre-draw callback that
        // removes itself first and so runs once for this bind.
        postViewHolder.descriptionText.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener(){
                    @Override
                    public boolean onPreDraw() {
                        postViewHolder.descriptionText.getViewTreeObserver().removeOnPreDrawListener(this);
                        int lineCount = postViewHolder.descriptionText.getLineCount();
                        // once laid out, cut the description to six lines ending in an ellipsis
                        if (lineCount > 6) {
                            // getLineEnd(5) is the end of the sixth line, and two characters are
                            // dropped to make room for the dots. For example, an end index of 240
                            // keeps characters 0 to 237 plus three dots. The shortened text still
                            // begins with the @circle prefix set below, so its spans are rebuilt
                            // from it.
                            int endIndex = postViewHolder.descriptionText.getLayout().getLineEnd(5);
                            String text = postViewHolder.descriptionText.getText().subSequence(0, endIndex - 2) + "...";
                            postViewHolder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                            postViewHolder.descriptionText.setText(TextFormatUtils.buildCircleNameSpans(context, item, text));
                        }
                        return true;
                    }
                });
        // Two spaces separate the circle tag from the description; buildCircleNameSpans also
        // receives the model alongside the text.
        String text = TextUtils.isEmpty(item.circleName) ? item.description : "@" + item.circleName + "  " + item.description;
        // LinkMovementMethod lets clickable spans in the text receive taps.
        postViewHolder.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        postViewHolder.descriptionText.setText(TextFormatUtils.buildCircleNameSpans(context, item, text));
        // The tags carry the bound position so the listener can tell which row was tapped.
        postViewHolder.avatar.setTag(position);
        postViewHolder.avatar.setOnClickListener(this);
        postViewHolder.post.setTag(position);
        postViewHolder.post.setOnClickListener(this);
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding does not search the view
     * tree again.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {

        LinearLayout post;
        CustomDraweeView postImage;
        CustomDraweeView avatar;
        TextView nameText;
        TextView descriptionText;

        public PostViewHolder(View itemView) {
            super(itemView);
            post = (LinearLayout) itemView.findViewById(R.id.post);
            postImage = (CustomDraweeView) itemView.findViewById(R.id.posthead);
            avatar = (CustomDraweeView) itemView.findViewById(R.id.userhead);
            nameText = (TextView) itemView.findViewById(R.id.username);
            descriptionText = (TextView) itemView.findViewById(R.id.description);
        }
    }


    /**
     * Replaces the contents in place rather than swapping the list, so the list passed to the
     * constructor and returned by getItems stays the live one.
     */
    public synchronized void setData(ArrayList<PostModel> posts) {
        items.clear();
        items.addAll(posts);
        Collections.sort(items, new CreateTimeComparator());
        notifyDataSetChanged();
    }

    public synchronized void addData(ArrayList<PostModel> posts) {
        items.addAll(posts);
        Collections.sort(items, new CreateTimeComparator());
        notifyDataSetChanged();
    }

    /**
     * A full refresh rebinds every remaining row, so the position tags of the rows after the
     * removed one shift down to match.
     */
    public synchronized void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; edits made to it show on screen only after a notify call.
     */
    public synchronized ArrayList<PostModel> getItems() {
        return items;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
        // Every click goes to the listener, and the view's tag holds the row position.
        listener.onAdapterViewClick(v);
    }

    /**
     * Orders posts by createMilli, newest first. Comparing 100 with 200 returns 1, which places
     * the newer post first, and equal times return 0. A null on either side returns -1.
     */
    static class CreateTimeComparator implements Comparator {

        @Override
        public int compare(Object item1, Object item2) {
            int result = -1;
            PostModel period1 = (PostModel) item1;
            PostModel period2 = (PostModel) item2;

            if (period1 == null || period2 == null) {
                return result;
            }

            if (period1.createMilli == period2.createMilli) {
                result = 0;
            } else if (period1.createMilli <= period2.createMilli) {
                result = 1;
            }

            return result;
        }
    }
}
