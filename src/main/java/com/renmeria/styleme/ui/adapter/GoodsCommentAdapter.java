/*
 * Binds goods reviews into rows showing the reviewer, the review text, the date with two
 * specification values, an optional seller reply and up to three photo thumbnails. The click and
 * long-click handlers read a CommentModel from the view tag and act through Navigator or through
 * the hosting context. They cast that context to CommentListAtivity, so the adapter must be
 * created with that activity as its context.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.CommentModel;
import com.renmeria.styleme.models.commerce.mall.GoodsCommentModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.activity.CommentListAtivity;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

public class GoodsCommentAdapter extends SimpleRecyclerAdapter<GoodsCommentModel> implements View.OnClickListener, View.OnLongClickListener {


    public GoodsCommentAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void bindView(int position, SparseViewHolder holder, GoodsCommentModel item) {
        CustomDraweeView avatarCdv = holder.getView(R.id.avatar_cdv);
        LinearLayout showLl = holder.getView(R.id.show_ll);
        CustomDraweeView show0Cdv = holder.getView(R.id.show0_cdv);
        CustomDraweeView show1Cdv = holder.getView(R.id.show1_cdv);
        CustomDraweeView show2Cdv = holder.getView(R.id.show2_cdv);
        TextView nicknameTv = holder.getView(R.id.nickname_tv);
        TextView commentTv = holder.getView(R.id.comment_tv);
        TextView specialfication_tv = holder.getView(R.id.specialfication_tv);
        TextView reply_tv = holder.getView(R.id.reply_tv);
        if (item != null) {
            avatarCdv.setCircleImageURI(ApiUrls.toImageUrl(item.userImage));
            nicknameTv.setText(item.userName);
            // An empty comment is set to "" explicitly, so a recycled row does not keep the
            // previous review's text.
            if (!TextUtils.isEmpty(item.criticismMessage)) {
                commentTv.setText(item.criticismMessage);
            } else {
                commentTv.setText("");
            }
            // Date, then two spaces, then each specification value, all on one line.
            specialfication_tv.setText(TimeUtils.formatDate(item.createTime)+"  "+item.specification1 + "  " + item.specification2);
            // The reply line is hidden when there is no seller response, and otherwise shown as
            // the text after a fixed prefix.
            if (TextUtils.isEmpty(item.sellerResponse)) {
                reply_tv.setVisibility(View.GONE);
            } else {
                reply_tv.setVisibility(View.VISIBLE);
                reply_tv.setText("掌柜回复:"+item.sellerResponse);
            }
            nicknameTv.setText(item.userName);
            // Photo slots fill from left to right: three photos use every slot, two hide the
            // third, and one hides the second and third. Unused slots are INVISIBLE rather than
            // GONE, so they keep their width and the shown thumbnails stay where they sit in
            // three-photo rows. With no photos the whole strip is GONE.
            if (item.images.size() != 0) {//有晒图
                showLl.setVisibility(View.VISIBLE);
                if (item.images.size() == 3) {
                    show0Cdv.setImageURI(ApiUrls.toImageUrl(item.images.get(0).url));
                    show0Cdv.setVisibility(View.VISIBLE);
                    show1Cdv.setImageURI(ApiUrls.toImageUrl(item.images.get(1).url));
                    show1Cdv.setVisibility(View.VISIBLE);
                    show2Cdv.setImageURI(ApiUrls.toImageUrl(item.images.get(2).url));
                    show2Cdv.setVisibility(View.VISIBLE);
                }
                if(item.images.size() == 2){
                    show0Cdv.setImageURI(ApiUrls.toImageUrl(item.images.get(0).url));
                    show0Cdv.setVisibility(View.VISIBLE);
                    show1Cdv.setImageURI(ApiUrls.toImageUrl(item.images.get(1).url));
                    show1Cdv.setVisibility(View.VISIBLE);
                    show2Cdv.setVisibility(View.INVISIBLE);
                }
                if(item.images.size() == 1){
                    show0Cdv.setImageURI(ApiUrls.toImageUrl(item.images.get(0).url));
                    show0Cdv.setVisibility(View.VISIBLE);
                    show1Cdv.setVisibility(View.INVISIBLE);
                    show2Cdv.setVisibility(View.INVISIBLE);
                }

            }else{
                showLl.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // The tag is cast to CommentModel, so whatever tags these views must store that type; the
        // profile cases skip a null tag.
        CommentModel tag = (CommentModel) v.getTag();
        switch (v.getId()) {
            case R.id.name_tv:
            case R.id.portrait_cdv:
            case R.id.children_portrait_cdv:
            case R.id.children_name_tv: // 查看回复评论人
                if (tag != null) {
                    Navigator.getInstance().openUserIndex(context, tag.userId);
                }
                break;
            case R.id.comment_tv:
            case R.id.children_comment_tv: //回复评论
                // The reply index is kept as a second tag keyed by the view's own id and is passed
                // with the comment to the host activity.
                Integer index = (Integer) v.getTag(v.getId());
                ((CommentListAtivity) context).replyToComment(tag, index);
                break;
            case R.id.reply_name_tv:// 查看被回复
                // Opens the profile of the user who was replied to, not the comment's author.
                if (tag != null) {
                    Navigator.getInstance().openUserIndex(context, tag.replyUserId);
                }
                break;
        }

    }


    @Override
    public boolean onLongClick(View v) {

        // Long-pressing either comment text view asks the host activity for the delete dialog;
        // returning true for every view consumes the long press, so no click follows it.
        CommentModel tag = (CommentModel) v.getTag();

        switch (v.getId()) {
            case R.id.comment_tv:
            case R.id.children_comment_tv:
                ((CommentListAtivity) context).showDeleteDialog(tag);
                break;
        }

        return true;
    }


}
