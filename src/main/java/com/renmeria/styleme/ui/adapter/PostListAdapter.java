/*
 * Binds post list rows in a layout holding a special block with a horizontal product strip, plus a
 * news block with atlas, video and article picture frames. Each bind sizes all three news pictures
 * from the model's image dimensions and hides every optional block; then postsType decides what
 * appears. Types 11, 4 and 5 show the special block, 13 the atlas frame with an image count, 12
 * the video frame, and 10 or any other value the article frame. News rows show the browse count as
 * browseNum plus baseBrowseNum.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.ImgModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.models.ProductModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.List;

/***
 * 动态列表适配器
 */
public class PostListAdapter extends SimpleRecyclerAdapter<PostModel> {

    public PostListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(int position, SparseViewHolder holder, final PostModel model) {
        // Views for every post type are looked up on each bind, since one layout holds the
        // special, atlas, video and article variants.
        LinearLayout specialLayout = (LinearLayout) holder.getView(R.id.special_ll);
        FrameLayout specialAvatarLayout = (FrameLayout) holder.getView(R.id.column_header_fl);
        CustomDraweeView specialAvatarCDV = (CustomDraweeView) holder.getView(R.id.special_avatar_cdv);
        TextView specialBrowseNumTV = (TextView) holder.getView(R.id.special_browse_num_tv);
        CustomDraweeView avatarCDV = (CustomDraweeView) holder.getView(R.id.owner_avatar_cdv);
        TextView specialTitleTV = (TextView) holder.getView(R.id.special_title_tv);
        TextView specialDesTV = (TextView) holder.getView(R.id.special_des_tv);
        HorizontalRecyclerView productHRV = (HorizontalRecyclerView) holder.getView(R.id.product_hrv);

        LinearLayout newsLayout = holder.getView(R.id.news_ll);
        FrameLayout atlasImgLayout = (FrameLayout) holder.getView(R.id.atlas_fl);
        FrameLayout videoImgLayout = (FrameLayout) holder.getView(R.id.video_fl);
        FrameLayout articleImgLayout = (FrameLayout) holder.getView(R.id.article_fl);

        CustomDraweeView atlasImgCDV = (CustomDraweeView) holder.getView(R.id.atlas_cdv);
        TextView imgCountTV = (TextView) holder.getView(R.id.pic_count_tv);
        CustomDraweeView videoImgCDV = (CustomDraweeView) holder.getView(R.id.video_cdv);
        CustomDraweeView articleImgCDV = (CustomDraweeView) holder.getView(R.id.article_cdv);
        TextView newsBrowseNumTV = holder.getView(R.id.news_browse_num_tv);
        TextView newsTitleTV = holder.getView(R.id.news_title_tv);
        TextView newsDesTV = holder.getView(R.id.news_des_tv);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Pictures span the screen width minus two 15dp margins; the value is a double so the
        // height math below keeps its fractions until the final int cast.
        double imageWidth = screenWidth - ScreenUtils.dipToPx(context, 15 * 2);

        FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) videoImgCDV.getLayoutParams();
        videoParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams articleParams = (FrameLayout.LayoutParams) articleImgCDV.getLayoutParams();
        articleParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams atlasParams = (FrameLayout.LayoutParams) atlasImgCDV.getLayoutParams();
        atlasParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // A null model, or a width or height of 0 or -1, falls back to a fixed ratio, which also
        // keeps the division below from using a zero width. Example: imageWidth 1000 gives a
        // height of 453 px.
        if(null == model || 0 == model.imgHeight || 0 == model.imgWidth || -1 == model.imgHeight || -1 == model.imgWidth){
            videoParams.height = (int) (imageWidth * 0.4537313432835820895522388059701);
            articleParams.height = (int) (imageWidth * 0.4537313432835820895522388059701);
            atlasParams.height = (int) (imageWidth * 0.4537313432835820895522388059701);

        }else{
            // Otherwise the height follows the model's aspect ratio. The product is a double, so
            // no integer truncation happens before the cast. Example: imageWidth 1000, imgHeight
            // 600 and imgWidth 800 give 750 px.
            videoParams.height = (int) (imageWidth * model.imgHeight / model.imgWidth);
            articleParams.height = (int) (imageWidth * model.imgHeight / model.imgWidth);
            atlasParams.height = (int) (imageWidth * model.imgHeight / model.imgWidth);
        }
        videoImgCDV.setLayoutParams(videoParams);
        articleImgCDV.setLayoutParams(articleParams);
        atlasImgCDV.setLayoutParams(atlasParams);

        // All optional blocks start hidden because holders are reused; a null model leaves them
        // hidden while the picture sizes above still apply.
        specialLayout.setVisibility(View.GONE);
        newsLayout.setVisibility(View.GONE);
        atlasImgLayout.setVisibility(View.GONE);
        videoImgLayout.setVisibility(View.GONE);
        articleImgLayout.setVisibility(View.GONE);
        if (null != model) {

            switch (model.postsType) {
                case 11:
                case 4:
                case 5:
                    specialLayout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(model.imgSrc)) {
                        // In the special block imgSrc fills the column header picture, and
                        // icon_index_default is the placeholder for every non-avatar picture in
                        // this adapter.
                        specialAvatarCDV.setImageURI(ApiUrls.toImageUrl(model.imgSrc));
                    } else {
                        specialAvatarCDV.setImage(R.drawable.icon_index_default);
                    }

                    // The browse-count string resource receives the sum of browseNum and
                    // baseBrowseNum as its format argument.
                    specialBrowseNumTV.setText(context.getResources().getString(R.string.str_post_browse_count, (model.browseNum + model.baseBrowseNum)));
                    if (!TextUtils.isEmpty(model.authorAvatar)) {
                        avatarCDV.setCircleImageURI(ApiUrls.toImageUrl(model.authorAvatar));
                    } else {
                        avatarCDV.setCircleImage(R.drawable.default_userhead);
                    }

                    specialTitleTV.setText(model.title);
                    specialDesTV.setText(model.description);

                    final List<ProductModel> items = model.items;
                    // The product strip is shown only for a non-empty items list; otherwise it is
                    // hidden so a recycled row does not keep an earlier strip.
                    if(null != items && !items.isEmpty()){
                        productHRV.setVisibility(View.VISIBLE);
                        // A fresh layout manager and ProductAdapter are created on every bind,
                        // replacing whatever the recycled strip held before.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // horizontal orientation
                        linearLayoutManager.setOrientation(0);
                        productHRV.setLayoutManager(linearLayoutManager);
                        // Each product cell uses the recycler_item_index_product layout, which
                        // must contain the pic_cdv and name_tv views that ProductAdapter reads.
                        ProductAdapter productAdapter = new ProductAdapter(getContext(),R.layout.recycler_item_index_product);
                        productHRV.setAdapter(productAdapter);
                        productAdapter.setItems(items);
                        // Clicks index back into the captured items list, the same list handed to
                        // the adapter, so a position maps to the product shown. A null entry is
                        // ignored, and long clicks do nothing.
                        productAdapter.setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                ProductModel model = items.get(position);
                                if(null != model){
                                    Navigator.getInstance().openGoodsDetails(context,model.id);
                                }
                            }

                            @Override
                            public void onItemLongClick(View v, int position) {
                            }

                        });
                    }else{
                        productHRV.setVisibility(View.GONE);
                    }

                    break;
                case 13:
                    newsLayout.setVisibility(View.VISIBLE);
                    atlasImgLayout.setVisibility(View.VISIBLE);

                    List<ImgModel> imageModels = model.imgs;
                    // The first image is the cover. Without images the default cover is shown and
                    // the count text is cleared.
                    if (null != imageModels && !imageModels.isEmpty()) {
                        if (!TextUtils.isEmpty(imageModels.get(0).imgSrc)) {
                            atlasImgCDV.setImageURI(ApiUrls.toImageUrl(imageModels.get(0).imgSrc));
                        } else {
                            atlasImgCDV.setImage(R.drawable.icon_index_default);
                        }
                        // The count is the list size, turned into a string with an empty-string
                        // prefix.
                        imgCountTV.setText("" + imageModels.size());
                    } else {
                        atlasImgCDV.setImage(R.drawable.icon_index_default);
                        imgCountTV.setText("");
                    }

                    // Prefixing "" makes the sum a String; passing the int directly would call the
                    // setText overload that expects a string resource id.
                    newsBrowseNumTV.setText("" + (model.browseNum + model.baseBrowseNum));
                    newsTitleTV.setText(model.title);
                    newsDesTV.setText(model.description);
                    break;
                // Type 10 and the default branch render identically in the article frame.
                case 10:

                    newsLayout.setVisibility(View.VISIBLE);
                    articleImgLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.imgSrc)) {
                        articleImgCDV.setImageURI(ApiUrls.toImageUrl(model.imgSrc));
                    } else {
                        articleImgCDV.setImage(R.drawable.icon_index_default);
                    }
                    
                    newsBrowseNumTV.setText("" + (model.browseNum + model.baseBrowseNum));
                    newsTitleTV.setText(model.title);
                    newsDesTV.setText(model.description);
                    break;
                // Any postsType not listed, including 0 and negatives, lands here; case 12 after
                // it is still matched directly.
                default:
                    newsLayout.setVisibility(View.VISIBLE);
                    articleImgLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.imgSrc)) {
                        articleImgCDV.setImageURI(ApiUrls.toImageUrl(model.imgSrc));
                    } else {
                        articleImgCDV.setImage(R.drawable.icon_index_default);
                    }
                    
                    newsBrowseNumTV.setText("" + (model.browseNum + model.baseBrowseNum));
                    newsTitleTV.setText(model.title);
                    newsDesTV.setText(model.description);
                    break;
                case 12:
                    newsLayout.setVisibility(View.VISIBLE);
                    // Video rows reuse the news text views and show the video frame instead of the
                    // article frame.
                    videoImgLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.imgSrc)) {
                        videoImgCDV.setImageURI(ApiUrls.toImageUrl(model.imgSrc));
                    } else {
                        videoImgCDV.setImage(R.drawable.icon_index_default);
                    }
                    
                    newsBrowseNumTV.setText("" + (model.browseNum + model.baseBrowseNum));
                    newsTitleTV.setText(model.title);
                    newsDesTV.setText(model.description);
                    break;
            }  //switch

        }

    }
}
