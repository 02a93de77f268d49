/*
 * Binds feed cards for circle posts in one row layout that holds both a post block and a news
 * block. Each bind first sizes both pictures from the screen width and hides every optional block,
 * then postsType picks what to show. Types 1 and 2 show the post block with author, picture and a
 * circle-tagged description; 13 shows news with the first image and an image count; 12 shows news
 * with a video mark; 10 or any other value shows plain news. A pre-draw listener shortens long
 * post descriptions to six lines after layout.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.ImgModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.List;

/***
 * 圈子-动态适配器
 *
 */
public class PostCardAdapter extends SimpleRecyclerAdapter<PostModel> {

    public PostCardAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(int position, SparseViewHolder holder, final PostModel model) {
        LinearLayout newsLayout = holder.getView(R.id.news_ll);
        CustomDraweeView newsPicCDV = (CustomDraweeView) holder.getView(R.id.news_pic_cdv);
        TextView picCountTV = (TextView) holder.getView(R.id.pic_count_tv);
        ImageView videoIV = (ImageView) holder.getView(R.id.video_iv);
        TextView newsTitleTV = holder.getView(R.id.news_title_tv);
        TextView newsDesTV = holder.getView(R.id.news_des_tv);

        LinearLayout postLayout = holder.getView(R.id.post_ll);
        CustomDraweeView postPicCDV = (CustomDraweeView) holder.getView(R.id.post_pic_cdv);
        CustomDraweeView userAvatarCDV = (CustomDraweeView) holder.getView(R.id.user_avatar_cdv);
        TextView userNameTV = (TextView) holder.getView(R.id.user_name_tv);
        final TextView postCircleTV = (TextView) holder.getView(R.id.post_circle_tv);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Pictures span the screen width minus two 10dp margins; the double keeps the fraction for
        // the height ratios below.
        double imageWidth = screenWidth - ScreenUtils.dipToPx(context, 10 * 2);

        FrameLayout.LayoutParams newsPicParams = (FrameLayout.LayoutParams) newsPicCDV.getLayoutParams();
        newsPicParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams postPicParams = (FrameLayout.LayoutParams) postPicCDV.getLayoutParams();
        postPicParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // News pictures use a fixed height-to-width ratio and post pictures are square. Example:
        // with imageWidth 1000 the news picture is 453 px high (453.73 truncated) and the post
        // picture 1000 px.
        newsPicParams.height = (int)(imageWidth * 0.4537313432835820895522388059701);
        postPicParams.height = (int)(imageWidth * 1);
        newsPicCDV.setLayoutParams(newsPicParams);
        postPicCDV.setLayoutParams(postPicParams);

        // Everything optional is hidden first because holders are reused; each case below turns on
        // only what it needs, and a null model leaves all four hidden.
        newsLayout.setVisibility(View.GONE);
        postLayout.setVisibility(View.GONE);
        picCountTV.setVisibility(View.GONE);
        videoIV.setVisibility(View.GONE);
        if (null != model) {

            switch (model.postsType) {
                case 1:
                case 2:
                    postLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.imgSrc)) {
                        // Pictures here pass size argument 512 to the thumbnail suffix helper, and
                        // the avatar below passes 200.
                        postPicCDV.setImageURI(TextFormatUtils.appendThumbnailSuffix(ApiUrls.toImageUrl(model.imgSrc), 512));
                    } else {
                        postPicCDV.setImage(R.drawable.icon_default_square);
                    }
                    if (!TextUtils.isEmpty(model.authorAvatar)) {
                        userAvatarCDV.setCircleImageURI(TextFormatUtils.appendThumbnailSuffix(ApiUrls.toImageUrl(model.authorAvatar), 200));
                    } else {
                        userAvatarCDV.setCircleImage(R.drawable.default_userhead);
                    }
                    userNameTV.setText(model.authorName + "");

                    String description = model.description;
                    // The listener is registered before the text is set and fires at the next
                    // draw, so it measures the final text, prefix included. It removes itself on
                    // its first call so it runs once per registration, and it returns true so
                    // drawing proceeds.
                    postCircleTV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            postCircleTV.getViewTreeObserver().removeOnPreDrawListener(this);
                            int lineCount = postCircleTV.getLineCount();
                            // Past six lines, the text is cut at the end of the sixth line (index
                            // 5) minus two characters and given an ellipsis. Example: if that line
                            // ends at offset 120, characters 0 to 117 are kept and "..." is
                            // appended.
                            if(lineCount > 6){
                                int lineEnd = postCircleTV.getLayout().getLineEnd(5);
                                String relExplainText = postCircleTV.getText().subSequence(0, lineEnd - 2 ).toString();
                                relExplainText += "...";
                                // The shortened text is rebuilt into circle-name spans; the link
                                // movement method keeps those spans responding to taps.
                                postCircleTV.setMovementMethod(LinkMovementMethod.getInstance());
                                postCircleTV.setText(TextFormatUtils.buildCircleNameSpans(context, model, relExplainText));
                            }
                            return true;
                        }

                    });
                    // With a circle name the text becomes "@", the name, two spaces, then the
                    // description, e.g. "@Denim  new jacket"; without one it is the bare
                    // description.
                    if(!TextUtils.isEmpty(model.circleName)){
                        description = "@" + model.circleName + "  " + description;
                    }
                    postCircleTV.setMovementMethod(LinkMovementMethod.getInstance());
                    postCircleTV.setText(TextFormatUtils.buildCircleNameSpans(context, model, description));
                    break;
                case 13:
                    newsLayout.setVisibility(View.VISIBLE);
                    List<ImgModel> imageModels = model.imgs;
                    // The image count appears only when the list has entries. The cover comes from
                    // the first image, and the default icon is shown when that image's source or
                    // the whole list is empty.
                    if (null != imageModels && !imageModels.isEmpty()) {
                        picCountTV.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(imageModels.get(0).imgSrc)) {
                            newsPicCDV.setImageURI(TextFormatUtils.appendThumbnailSuffix(ApiUrls.toImageUrl(imageModels.get(0).imgSrc), 512));
                        } else {
                            newsPicCDV.setImage(R.drawable.icon_default_square);
                        }
                        picCountTV.setText(imageModels.size() + "");
                    } else {
                        newsPicCDV.setImage(R.drawable.icon_default_square);
                    }

                    newsTitleTV.setText(model.title);
                    newsDesTV.setText(model.description);
                    break;
                // Type 10 shares the default branch, so any unlisted postsType renders as a plain
                // news card; case 12 is still matched by its own label even though it comes after
                // default.
                case 10:
                default:
                    newsLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.imgSrc)) {
                        newsPicCDV.setImageURI(TextFormatUtils.appendThumbnailSuffix(ApiUrls.toImageUrl(model.imgSrc), 512));
                    } else {
                        newsPicCDV.setImage(R.drawable.icon_default_square);
                    }
                    
                    newsTitleTV.setText(model.title);
                    newsDesTV.setText(model.description);
                    break;
                case 12:
                    newsLayout.setVisibility(View.VISIBLE);
                    videoIV.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.imgSrc)) {
                        newsPicCDV.setImageURI(TextFormatUtils.appendThumbnailSuffix(ApiUrls.toImageUrl(model.imgSrc), 512));
                    } else {
                        newsPicCDV.setImage(R.drawable.icon_default_square);
                    }

                    newsTitleTV.setText(model.title);
                    newsDesTV.setText(model.description);
                    break;
            }  //switch
        }//if

    }
}
