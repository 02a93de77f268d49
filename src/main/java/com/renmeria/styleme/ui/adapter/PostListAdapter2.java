/*
 * Shows a mixed feed of posts, using one of two row layouts chosen from each post's type.
 * getItemViewType sorts a position into a type, onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder sends it to bindNewsItem or bindShowItem, which fill the views and tag each
 * clickable view with the row position. Every click goes through this adapter's onClick to one
 * OnAdapterViewClickListener, which can read the tag and look up the post with getPost. setPosts
 * and addPosts share the posts list with the caller and refresh the whole list after each change.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.util.List;

public class PostListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    protected Context context;
    protected List<PostModel> posts;
    private LayoutInflater inflater;
    /**
     * showType and newsType are the two view type codes; their values only need to differ from
     * each other.
     */
    private final int showType = 211;
    private final int newsType = 212;
    private final int noType = -1 ;
    /**
     * Receives every click forwarded by onClick, so it must be non-null once rows can be tapped.
     */
    private OnAdapterViewClickListener itemClickListener;

    public PostListAdapter2(Context appContext, OnAdapterViewClickListener listener1) {
        this.context = appContext;
        this.itemClickListener = listener1;
        inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only showType gets the show layout; any other type, including newsType, gets a
        // NewsViewHolder, which matches the cast in bindNewsItem.
        if (viewType == showType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_show, parent, false);
            holder = new ShowViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_news, parent, false);
            holder = new NewsViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class was chosen from the same getItemViewType result, so each bind method
        // can cast it to its own holder type.
        if ( getItemViewType(position) == newsType ){
            bindNewsItem(holder, position);
        }else {
            bindShowItem(holder, position);
        }
    }


    private void bindShowItem(RecyclerView.ViewHolder holder, int position) {

        PostModel post = posts.get(position);
        ShowViewHolder showViewHolder = (ShowViewHolder) holder;
        // For a null post the views keep what an earlier binding left in them, but the listeners
        // and tags below are still reset to this position.
        if (post != null) {
            // An empty or null image path falls back to a bundled drawable, so a recycled row does
            // not keep an old picture.
            if (!TextUtils.isEmpty(post.imgSrc)) {
                showViewHolder.postHeadView.setImageURI(Constants.ApiUrls.toImageUrl(post.imgSrc));
            } else {
                showViewHolder.postHeadView.setImage(R.drawable.icon_default_square);
            }
            if (!TextUtils.isEmpty(post.authorAvatar)) {
                showViewHolder.userHeadView.setCircleImageURI(Constants.ApiUrls.toImageUrl(post.authorAvatar));
            } else {
                showViewHolder.userHeadView.setImage(R.drawable.default_userhead);
            }
            showViewHolder.usernameView.setText(post.authorName);
            showViewHolder.descriptionView.setText(post.description);
        }
        // The tag holds the adapter position at bind time; onClick passes the view on, and the
        // listener reads this tag to find which post was tapped.
        showViewHolder.postLayout.setOnClickListener(this);
        showViewHolder.postLayout.setTag(position);
        showViewHolder.userHeadView.setOnClickListener(this);
        showViewHolder.userHeadView.setTag(position);
        showViewHolder.usernameView.setOnClickListener(this);
        showViewHolder.usernameView.setTag(position);
    }

    private void bindNewsItem(RecyclerView.ViewHolder viewHolder, int position){


        PostModel  post = posts.get(position);
        NewsViewHolder newsViewHolder = (NewsViewHolder)viewHolder ;

        if (post != null) {
            if (!TextUtils.isEmpty(post.imgSrc)) {
                newsViewHolder.picView.setImageURI(Constants.ApiUrls.toImageUrl(post.imgSrc));
            } else {
                newsViewHolder.picView.setImage(R.drawable.default_news);
            }

            // Both branches set visibility, so a recycled row does not keep the counter from an
            // earlier post. A type 13 post with four entries in imgs shows "4", and type 13 needs
            // imgs to be non-null.
            if ( post.postsType == 13 && post.imgs.size() > 0){
                newsViewHolder.pictureCountView.setVisibility(View.VISIBLE);
                newsViewHolder.pictureCountView.setText(""+post.imgs.size());
            }else{
                newsViewHolder.pictureCountView.setVisibility(View.GONE);
            }

            // The play icon shows only for type 12, and both branches set it so recycled rows are
            // reset.
            if ( post.postsType == 12)
                newsViewHolder.playIconView.setVisibility(View.VISIBLE);
            else
                newsViewHolder.playIconView.setVisibility(View.GONE);

            newsViewHolder.titleView.setText(post.title);
            newsViewHolder.descriptionView.setText(post.description);
        }
        newsViewHolder.itemLayout.setOnClickListener(this);
        newsViewHolder.itemLayout.setTag(position);


    }

    // post types 10 to 13 use the news layout, all others the show layout
    @Override
    public int getItemViewType(int position) {
        return  ( posts.get( position).postsType == 10 ||         posts.get( position).postsType == 12
                || posts.get( position).postsType == 13 || posts.get( position).postsType == 11 )  ? newsType : showType   ;

    }

    /**
     * Stores the caller's list itself, not a copy, so later addPosts calls append into that same
     * list object.
     */
    public synchronized void setPosts(List<PostModel> resultPosts){
        this.posts = resultPosts;
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the list given to setPosts, which must have been called first because
     * posts starts as null.
     */
    public synchronized void addPosts(List<PostModel> newPosts){
        this.posts.addAll(this.posts.size(), newPosts);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list; any other out-of-range position throws from List.get.
     */
    public PostModel getPost(int position) {
        return posts != null && !posts.isEmpty() ? posts.get(position) : null;
    }


    /**
     * One handler serves every clickable view in both layouts; the listener tells them apart by
     * the view and its position tag.
     */
    @Override
    public void onClick(View v) {
        itemClickListener.onAdapterViewClick(v);
    }

    @Override
    public int getItemCount() {
        return posts != null ? posts.size() : 0;
    }

    /**
     * Holds the show layout's views, looked up once per holder so bindShowItem does no view
     * searches.
     */
    private class ShowViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout postLayout;
        public CustomDraweeView postHeadView;
        public CustomDraweeView userHeadView;
        public TextView descriptionView;
        public TextView usernameView;

        public ShowViewHolder(View itemView) {
            super(itemView);
            this.postLayout = (LinearLayout) itemView.findViewById(R.id.post);
            this.postHeadView = (CustomDraweeView) itemView.findViewById(R.id.posthead);
            this.userHeadView = (CustomDraweeView) itemView.findViewById(R.id.userhead);
            this.descriptionView = (TextView) itemView.findViewById(R.id.description);
            this.usernameView = (TextView) itemView.findViewById(R.id.username);
        }
    }

    /**
     * Holds the news layout's views; bindNewsItem toggles pictureCountView and playIconView for
     * each post.
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public CustomDraweeView picView;
        public TextView pictureCountView ;
        public ImageView playIconView ;
        public TextView titleView ;
        public TextView descriptionView;

        public NewsViewHolder(View itemView){
            super(itemView);
            this.itemLayout = (LinearLayout)itemView.findViewById(R.id.item);
            this.picView = (CustomDraweeView)itemView.findViewById(R.id.pic) ;
            this.pictureCountView = (TextView)itemView.findViewById(R.id.piccount);
            this.titleView = (TextView)itemView.findViewById(R.id.title);
            this.descriptionView = (TextView) itemView.findViewById(R.id.description);
            this.playIconView = (ImageView)itemView.findViewById(R.id.play_icon);
        }
    }
}
