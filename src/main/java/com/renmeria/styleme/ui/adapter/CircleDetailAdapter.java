/*
 * Shows a circle's detail screen in a RecyclerView: adapter position 0 is a header with the
 * circle's icon, description, enter button and tag buttons, and every later position is a post
 * card. The posts list matches adapter positions one for one, because setPosts stores an empty
 * PostModel at index 0 as the header's slot. So getItemCount counts the header too, and
 * getPost(position) returns the post behind a clicked view. Clicks on the enter button, avatars
 * and post areas all go to one OnAdapterViewClickListener, and each of those views is tagged with
 * its adapter position.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.util.ArrayList;

public class CircleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Once setPosts has run, index 0 holds the header placeholder and real posts start at index 1.
     */
    private ArrayList<PostModel> posts = new ArrayList();
    private int layoutId;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept from the last header holder created, so updateAttention can change the button text
     * without a rebind; it stays null until the header row has been created.
     */
    private CircleHeaderViewHolder headerViewHolder;
    private CircleModel circle;
    private OnAdapterViewClickListener clickListener;


    public CircleDetailAdapter(Context context,  int layoutId,OnAdapterViewClickListener clickListener) {
        this.layoutId = layoutId;
        this.context = context;
        this.clickListener = clickListener;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 0 is a post card; getItemViewType gives type 1 only to position 0.
        if (viewType==0){
            viewHolder = createPostViewHolder(viewGroup);
        }else{
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_title, viewGroup, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The header row is fixed at 155 dp high and full width, whatever the layout file
            // says.
            params.height= ScreenUtils.dipToPx(context,155.0F);
            params.width=ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
            viewHolder = new CircleHeaderViewHolder(view);
            headerViewHolder=((CircleHeaderViewHolder)viewHolder);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            bindPostItem(holder, position);
        } else {
            // With no circle set, the header keeps what it showed before; setCircle does not
            // notify, so the circle appears only on a later bind, such as the one setPosts
            // triggers.
            if (circle != null) {
                headerViewHolder.description.setText(circle.description + "");
                if (circle != null && !TextUtils.isEmpty(circle.icon)) {
                    headerViewHolder.icon.setCircleImageURI(Constants.ApiUrls.toImageUrl(circle.icon + ""));
                }
                // isAttention equal to 1 selects the enter-group-chat label; any other value
                // selects the join-circle label.
                if (1 == circle.isAttention) {
                    headerViewHolder.enterButton.setText("进入群聊");
                } else {
                    headerViewHolder.enterButton.setText("加入圈子");
                }
                // Tag buttons are built again on every bind, so the old ones are removed first to
                // avoid duplicates; circle.tags must not be null.
                headerViewHolder.tagContainer.removeAllViews();
                if (circle.tags.size() > 0) {

                    headerViewHolder.tagContainer.setVisibility(View.VISIBLE);
                    headerViewHolder.tagScroll.setVisibility(View.VISIBLE);
                    for (int i = 0; i < circle.tags.size(); i++) {
                        Button button = new Button(context);
                        button.setTextColor(Color.rgb(87, 87, 87));
                        button.setTextSize(13);
                        button.setGravity(Gravity.CENTER);
                        button.setBackgroundResource(R.drawable.round_rectangle_grayf4);
                        // Padding and margin here are raw pixels, while the 30 dp height is
                        // converted through ScreenUtils.
                        button.setPadding(20, 0, 20, 0);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dipToPx(context, 30.0F));
                        layoutParams.setMargins(0, 0, 20, 0);
                        button.setLayoutParams(layoutParams);
                        button.setText(circle.tags.get(i).name + "");

                        headerViewHolder.tagContainer.addView(button);
                    }
                }else {
                    headerViewHolder.tagContainer.setVisibility(View.GONE);
                    headerViewHolder.tagScroll.setVisibility(View.GONE);
                }
                // The shared listener reads this tag to know the click came from position 0.
                headerViewHolder.enterButton.setTag(position);
                headerViewHolder.enterButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0) return 1;//title;
        return 0;//post;
    }

    public RecyclerView.ViewHolder createPostViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new PostViewHolder(view);
    }

    /**
     * position is both the adapter position and the index into posts, which holds because of the
     * placeholder at index 0; a null entry leaves the recycled card as it was.
     */
    public void bindPostItem(RecyclerView.ViewHolder holder, int position) {
        if (posts.get(position) != null) {
            PostModel obj = posts.get(position);
            ((PostViewHolder) holder).postClickArea.setVisibility(View.VISIBLE);
            ((PostViewHolder) holder).titleLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(obj.imgSrc)) {
                Uri uri = Uri.parse(Constants.ApiUrls.toImageUrl(obj.imgSrc));
                ((PostViewHolder) holder).postImage.setImageURI(uri);
            } else {
                // Without a picture, the card shows a placeholder drawable 200 dp tall and 25 dp
                // narrower than the screen.
                ViewGroup.LayoutParams layoutParams = ((PostViewHolder) holder).postImage.getLayoutParams();
                layoutParams.height = ScreenUtils.dipToPx(context, 200.0F);
                layoutParams.width = ScreenUtils.getWidthPixels(context) - ScreenUtils.dipToPx(context, 25.0F);
                ((PostViewHolder) holder).postImage.setLayoutParams(layoutParams);
                ((PostViewHolder) holder).postImage.setImage(R.drawable.icon_topic_null);
            }
            if (!TextUtils.isEmpty(obj.authorAvatar)) {
                ((PostViewHolder) holder).userAvatar.setCircleImageURI(Constants.ApiUrls.toImageUrl(obj.authorAvatar));
            } else {
                ((PostViewHolder) holder).userAvatar.setCircleImage(R.drawable.default_userhead);
            }
            if (TextUtils.isEmpty(obj.authorName)) {
                ((PostViewHolder) holder).userName.setText("");
            } else {
                ((PostViewHolder) holder).userName.setText(obj.authorName + "");
            }
            if (TextUtils.isEmpty(obj.description)) {
                ((PostViewHolder) holder).description.setText("");
            } else {
                ((PostViewHolder) holder).description.setText(obj.description);
            }
            ((PostViewHolder) holder).userAvatar.setTag(position);
            ((PostViewHolder) holder).userAvatar.setOnClickListener(this);
            ((PostViewHolder) holder).postClickArea.setTag(position);
            ((PostViewHolder) holder).postClickArea.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }


    @Override
    public void onClick(View v) {
        clickListener.onAdapterViewClick(v);
    }

    /**
     * Needs the header to have been created and setCircle to have been called, since
     * headerViewHolder and circle are both used directly; the label changes at once without a
     * rebind.
     */
    public void updateAttention(String attentionStatus,int isAttention) {
        headerViewHolder.enterButton.setText(attentionStatus+"");
        circle.isAttention=isAttention;
    }


    private class PostViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout postLayout;
        public LinearLayout postClickArea;
        public LinearLayout titleLayout;
        public CustomDraweeView postImage;
        public CustomDraweeView userAvatar;
        public TextView userName;
        public TextView description;
        public PostViewHolder(View itemView) {
            super(itemView);
            postLayout = (LinearLayout) itemView.findViewById(R.id.post);
            postClickArea = (LinearLayout) itemView.findViewById(R.id.postll);
            postImage = (CustomDraweeView) itemView.findViewById(R.id.posthead);
            userAvatar = (CustomDraweeView) itemView.findViewById(R.id.userhead);
            titleLayout  = (LinearLayout) itemView.findViewById(R.id.title);
            userName = (TextView) itemView.findViewById(R.id.username);
            description = (TextView) itemView.findViewById(R.id.description);
            // Post cards in this adapter never show the title strip.
            titleLayout.setVisibility(View.GONE);
        }
    }

    private class CircleHeaderViewHolder extends RecyclerView.ViewHolder {
        public CustomDraweeView icon;
        public TextView description;
        public Button enterButton;
        public LinearLayout tagContainer;
        public HorizontalScrollView tagScroll;
        public CircleHeaderViewHolder(View itemView) {
            super(itemView);
            icon = (CustomDraweeView) itemView.findViewById(R.id.icon);
            description = (TextView) itemView.findViewById(R.id.description);
            enterButton = (Button) itemView.findViewById(R.id.enter_circle);
            tagScroll  = (HorizontalScrollView) itemView.findViewById(R.id.tags_hsv);
            tagContainer  = (LinearLayout) itemView.findViewById(R.id.tags_ll);
        }
    }
    public void addPosts(ArrayList<PostModel> posts) {
        // Inserts after the placeholder at index 0, ahead of posts already present, so the
        // placeholder must exist first; on an empty list index 1 is out of range and addAll throws
        // IndexOutOfBoundsException. Example: [placeholder, A] plus [B, C] gives [placeholder, B,
        // C, A].
        this.posts.addAll(1,posts);
        notifyDataSetChanged();
    }
    public void addPost(PostModel post) {
        // Appends after all earlier posts, unlike addPosts.
        this.posts.add(post);
        notifyDataSetChanged();
    }

    // The first entry is a placeholder for the circle header.
    public void setPosts(ArrayList<PostModel> posts) {
        // Clearing, then adding the placeholder before the new posts, keeps index 0 as the header
        // slot; three posts give a getItemCount of 4.
        this.posts.clear();
        addPost(new PostModel());
        addPosts(posts);
        notifyDataSetChanged();
    }

    /**
     * Takes an adapter position; index 0 is the placeholder, not a real post.
     */
    public PostModel getPost(int postion) {
        return posts.get(postion);
    }

    public void setCircle(CircleModel circle) {
        this.circle = circle;
    }
}
