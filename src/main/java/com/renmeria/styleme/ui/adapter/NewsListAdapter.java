/*
 * Shows a list of posts in a RecyclerView through the base adapter's create and bind hooks. Each
 * row shows image, title, description and view count, plus a play icon or a picture count chosen
 * by post type. Taps on the image or the whole row are sent to one shared listener with the
 * PostModel as the view tag. replaceItems and appendItems change the same list the adapter was
 * built with.
 */
package com.renmeria.styleme.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's list is the same object passed to the super constructor, and it is only ever
 * changed in place.
 */
public class NewsListAdapter extends BaseRecyclerAdapter<PostModel> {

    private final String TAG = NewsListAdapter.class.getSimpleName();

    private int layoutId;

    private OnAdapterViewClickListener listener;

    private ArrayList<PostModel> items;

    /**
     * The navigateOnLongClick argument is accepted but not stored.
     */
    public NewsListAdapter(RecyclerView recyclerView, int layoutId, ArrayList<PostModel> items, boolean navigateOnLongClick, OnAdapterViewClickListener listener) {
        super(recyclerView, items);
        this.layoutId = layoutId;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates the layout id from the constructor without attaching it; the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);

        NewsHolder holder = new NewsHolder(view);

        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry skips binding, so a recycled holder keeps what it showed for its previous
        // item.
        if (items.get(position) != null) {
            final PostModel postModel = items.get(position);
            // The row position is written onto the model, and the model becomes the view tag
            // below, so a click handler that gets only the view can read both the post and its
            // position.
            postModel.positionA = position;
            ((NewsHolder) holder).icon.setImageURI(ApiUrls.toImageUrl(postModel.imgSrc));
            ((NewsHolder) holder).title.setText(postModel.title);
            ((NewsHolder) holder).content.setText(postModel.description + "");
            ((NewsHolder) holder).count.setText(postModel.browseNum + "");

            // Both indicators are set on every branch because holders are reused. Otherwise a
            // video row's play icon could carry over to a recycled plain row.
            switch (postModel.postsType) {
                case 10:
                    ((NewsHolder) holder).playicon.setVisibility(View.GONE);
                    ((NewsHolder) holder).picCount.setVisibility(View.GONE);
                    break;
                case 12://视频
                    ((NewsHolder) holder).playicon.setVisibility(View.VISIBLE);
                    ((NewsHolder) holder).picCount.setVisibility(View.GONE);
                    break;
                case 13://图片
                    ((NewsHolder) holder).playicon.setVisibility(View.GONE);
                    ((NewsHolder) holder).picCount.setVisibility(View.VISIBLE);
                    ((NewsHolder) holder).picCount.setText(postModel.imgs.size() + "");
                    break;
                default:
                    ((NewsHolder) holder).playicon.setVisibility(View.GONE);
                    ((NewsHolder) holder).picCount.setVisibility(View.GONE);
                    break;

            }

            ((NewsHolder) holder).icon.setTag(postModel);
            ((NewsHolder) holder).icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdapterViewClick(view);
                }
            });

            ((NewsHolder) holder).item.setTag(postModel);
            ((NewsHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdapterViewClick(view);
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    public synchronized void replaceItems(List<PostModel> items) {
        // Clears and refills the existing list instead of reassigning, so the reference shared
        // with the base adapter stays valid.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public synchronized void appendItems(ArrayList<PostModel> items) {
        // Inserting at size() appends at the end, the same as a plain addAll.
        this.items.addAll(this.items.size(), items);
        notifyDataSetChanged();
    }

    /**
     * Inner holder whose annotated fields are filled by ButterKnife.bind in the constructor.
     */
    class NewsHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.play_icon)
        ImageView playicon;
        @Bind(R.id.pic)
        CustomDraweeView icon;
        @Bind(R.id.piccount)
        TextView picCount;
        @Bind(R.id.item)
        LinearLayout item;

        public NewsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
