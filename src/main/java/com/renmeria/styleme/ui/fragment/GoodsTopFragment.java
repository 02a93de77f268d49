/*
 * Fills the upper part of a goods detail page from one GoodsModel: a swipeable image banner, the
 * title and prices, the first buyer comment, a default SKU prompt, shop details and a
 * shop-favorite toggle. newInstance puts the model in the arguments, onCreate reads it back, and
 * setupViews writes it into the bound views and subscribes to EventBus; onDestroyView ends the
 * subscription. A tap on the favorite or unfavorite view queues a SocialActionJob tagged with TAG.
 * The result comes back as a TaskState event on the main thread, and the fragment matches it by
 * tag and action type before swapping the visible view or showing a toast.
 */
package com.renmeria.styleme.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.activity.GoodsDetailsActivity;
import com.renmeria.styleme.ui.view.ChildViewPager;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.draglayout.VerticalNestedScrollView;
import com.renmeria.styleme.ui.view.viewpagerindicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsTopFragment extends GoodsBaseFragment {

    private static final String TAG = GoodsTopFragment.class.getSimpleName();

    /**
     * The "goods" key must match the one onCreate reads; the model is passed as a Parcelable so
     * that it is restored with the fragment's arguments.
     */
    public static GoodsTopFragment newInstance(GoodsModel goods) {
        GoodsTopFragment fragment = new GoodsTopFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("goods", goods);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.top_vsv)
    VerticalNestedScrollView mTopVsv;
    @Bind(R.id.image_fl)
    FrameLayout mImageFl;
    @Bind(R.id.image_vp)
    ChildViewPager mImageVp;
    @Bind(R.id.indicator_cpi)
    CirclePageIndicator mIndicatorCpi;

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.origin_price_tv)
    TextView mOriginPriceTv;
    @Bind(R.id.now_price_tv)
    TextView mNowPriceTv;
    @Bind(R.id.express_price_tv)
    TextView mExpressPriceTv;
    @Bind(R.id.sales_tv)
    TextView mSalesTv;

    @Bind(R.id.now_price_t)
    TextView mNowPriceT;
    @Bind(R.id.goods_sku_tv)
    TextView mGoodsSkuTv;

    @Bind(R.id.comments_tv)
    TextView mCommentsTv;
    @Bind(R.id.comments_ll)
    LinearLayout mCommentsLl;
    @Bind(R.id.all_comments_tv)
    TextView mAllCommentsTv;
    @Bind(R.id.all_comments_tip_tv)
    TextView mAllCommentsTipTv;
    @Bind(R.id.have_comments)
    LinearLayout mHaveComments;

    @Bind(R.id.logo_cdv)
    CustomDraweeView mLogoCdv;
    @Bind(R.id.name_tv)
    TextView mNameTv;
    @Bind(R.id.total_sales_tv)
    TextView mTotalSalesTv;
    @Bind(R.id.total_collctions_tv)
    TextView mTotalCollctionsTv;
    @Bind(R.id.collction_tv)
    TextView mCollctionTv;
    @Bind(R.id.collctioned_tv)
    TextView mCollctionedTv;
    @Bind(R.id.all_goods_tv)
    TextView mAllGoodsTv;
    @Bind(R.id.go_mall_tv)
    TextView mGoMallTv;

    @Bind(R.id.comment_avatar_cdv)
    CustomDraweeView mCommentAvatarCdv;
    @Bind(R.id.comment_nickname_tv)
    TextView mCommentNicknameTv;
    @Bind(R.id.comment_content_tv)
    TextView mCommentContentTv;
    @Bind(R.id.comment_parameter_tv)
    TextView mCommentParameterTv;

    private ImageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // goods is set only when arguments are present, which is the case for instances made by
        // newInstance.
        if (getArguments() != null) {
            goods = getArguments().getParcelable("goods");
        }
    }

    @Override
    protected void setupViews() {
        EventBus.getDefault().register(this);
        // The banner frame gets the full screen width and banner height, the same size each page
        // image receives in instantiateItem, so the pages fill the frame exactly.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenUtils.getFullWidth(getContext()), ScreenUtils.getBannerHeight(getContext()));
        mImageFl.setLayoutParams(param);

        adapter = new ImageAdapter();
        mImageVp.setAdapter(adapter);
        mIndicatorCpi.setViewPager(mImageVp);
        // The callbacks are empty, so a page change has no effect in this fragment beyond the
        // indicator's own redraw.
        mIndicatorCpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Setting the limit to the image count keeps every banner page alive after it is first
        // created, so swiping back does not inflate the page or load its image again. For example,
        // 5 images give a limit of 5. ViewPager treats values below 1 as 1.
        mImageVp.setOffscreenPageLimit(goods.goodsImages.size());
        mImageVp.setCurrentItem(0);

        mTitleTv.setText(goods.goodsName);
        // minPrice is shown as the current price and maxPrice as the original price, which the
        // next lines strike through.
        mNowPriceTv.setText(TextFormatUtils.formatYuan(goods.minPrice));
        mOriginPriceTv.setText(TextFormatUtils.formatYuan(goods.maxPrice));
        mOriginPriceTv.setPaintFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
        mSalesTv.setText("销量：" + goods.sales);
        mExpressPriceTv.setText("快递：0");

        // When the count is positive, the lines below read entry 0 of goods.criticisms, so the
        // list must hold at least one comment whenever criticismSum is above 0.
        if (goods.criticismSum > 0) {
            mCommentsLl.setVisibility(View.VISIBLE);
            mCommentsTv.setText("买家评论（" + goods.criticismSum + ")");

            mCommentContentTv.setText(goods.criticisms.get(0).criticismMessage);
            mCommentNicknameTv.setText(goods.criticisms.get(0).userName);

            // The same avatar URL is passed to both setters: a plain image load, then the
            // CustomDraweeView call that presents it as a circle.
            mCommentAvatarCdv.setImageURI(ApiUrls.toImageUrl(goods.criticisms.get(0).userImage));
            mCommentAvatarCdv.setCircleImageURI(ApiUrls.toImageUrl(goods.criticisms.get(0).userImage));

            // Builds a single line from the comment date and the two specifications, each
            // separated by two spaces.
            mCommentParameterTv.setText(TimeUtils.formatDate(goods.criticisms.get(0).createTime)
                    + "  " + goods.criticisms.get(0).specification1
                    + "  " + goods.criticisms.get(0).specification2);

            mAllCommentsTv.setText("查看全部" + goods.criticismSum + "条评价");
            mAllCommentsTipTv.setVisibility(View.GONE);

        } else {
            mAllCommentsTv.setVisibility(View.GONE);
            mCommentsLl.setVisibility(View.GONE);
        }

        showDefaultSku();

        mLogoCdv.setImageURI(ApiUrls.toImageUrl(goods.shopImage));
        mNameTv.setText(goods.shopName);
        mTotalSalesTv.setText("总销量：" + goods.shopSales);
        mTotalCollctionsTv.setText("收藏数：" + goods.shopFavoriteNum);

        mAllGoodsTv.setText("全部商品(" + goods.goodsTotal + ")");

        // Only the value 1 marks the shop as already favorited; any other value shows the favorite
        // action instead.
        if (goods.ifShopCollection == 1) {
            updateCollectionState(true);
        } else {
            updateCollectionState(false);
        }
    }

    /**
     * Replaces the whole SKU line, including the default "请选择" prompt written by showDefaultSku.
     */
    public void setSku(String sku) {
        mGoodsSkuTv.setText(sku);
    }

    /**
     * Keeps exactly one of the two views visible and clickable. Because onClick picks the action
     * by view id, whichever view is visible decides whether a tap favorites or unfavorites the
     * shop.
     */
    void updateCollectionState(boolean collection) {
        if (collection) {
            mCollctionedTv.setVisibility(View.VISIBLE);
            mCollctionedTv.setClickable(true);

            mCollctionTv.setVisibility(View.GONE);
            mCollctionTv.setClickable(false);
        } else {
            mCollctionTv.setVisibility(View.VISIBLE);
            mCollctionTv.setClickable(true);

            mCollctionedTv.setVisibility(View.GONE);
            mCollctionedTv.setClickable(false);
        }
    }

    void showDefaultSku() {
        // With no SKUs, the text is left as the layout's default instead of reading a missing
        // entry 0.
        if (goods == null || goods.goodsSKU.size() == 0) {
            return;
        }
        String specification1 = goods.goodsSKU.get(0).specification1Name;
        String specification2 = goods.goodsSKU.get(0).specification2Name;
        showSkuSelection(specification1, specification2);
    }

    /**
     * For example, ("Red", "M") gives "请选择  Red  M". A null argument appears as the text "null".
     */
    void showSkuSelection(String color, String size) {
        mGoodsSkuTv.setText("请选择  " + color + "  " + size);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_top;
    }

    @Override
    public void onRefreshData() {
        // The null check covers calls made before the views are bound or after they are unbound.
        if (mTopVsv != null) {
            mTopVsv.resetScroll();
        }
    }

    @OnClick({R.id.goods_sku_tv, R.id.comments_ll, R.id.all_comments_tv, R.id.collction_tv, R.id.collctioned_tv, R.id.all_goods_tv, R.id.go_mall_tv})
    public void onClick(View view) {
        // Two pairs of ids share an action: comments_ll and all_comments_tv both open the comment
        // list, while all_goods_tv and go_mall_tv both open the shop detail.
        switch (view.getId()) {
            case R.id.comments_ll:
            case R.id.all_comments_tv:
                getDataManager().openGoodsComment(getContext(), goods.goodsId);
                break;
            case R.id.collction_tv:
                collect();
                break;
            case R.id.collctioned_tv:
                cancelCollect();
                break;
            case R.id.all_goods_tv:
                getDataManager().openShopDetail(getContext(), goods.shopId);
                break;
            case R.id.go_mall_tv:
                getDataManager().openShopDetail(getContext(), goods.shopId);
                break;
            case R.id.goods_sku_tv:
                ((GoodsDetailsActivity)getActivity()).showSkuForMode3();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in setupViews, so each view lifetime subscribes once and
        // stops receiving TaskState events after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    // action 16: remove the shop from favorites
    private void cancelCollect() {
        // The favorite views do not change here; the swap waits for the TaskState event reporting
        // that action 16 is done.
        SocialActionJob job = new SocialActionJob();
        job.setActionAndTag(16, TAG);
        job.setObjectId(goods.shopId);
        getJobManager().addJob(job);
    }

    // action 15: add the shop to favorites
    private void collect() {
        SocialActionJob job = new SocialActionJob();
        job.setActionAndTag(15, TAG);
        job.setObjectId(goods.shopId);
        getJobManager().addJob(job);
    }

    /**
     * Runs on the main thread, so it can update views directly. Events whose title does not match
     * TAG, ignoring case, come from other requesters and are skipped, and so are types other than
     * 15 and 16. On failure, the event's path is shown as toast text and the visible view stays
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskState event) {
        if (TAG.equalsIgnoreCase(event.getTitle())) {
            switch(event.getType()) {
                case 15: {
                    if (event.isDone()) {
                        updateCollectionState(true);
                    } else {
                        ToastUtils.showText(getContext(), event.getPath());
                    }
                    break;
                }
                case 16: {
                    if (event.isDone()) {
                        updateCollectionState(false);
                    } else {
                        ToastUtils.showText(getContext(), event.getPath());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Reads goods.goodsImages directly, so the page count and the image URLs always follow the
     * fragment's current model.
     */
    public class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return goods.goodsImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself as its key, so a reference
            // comparison is enough to match a page to its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The layout is inflated without a parent and then added by hand. Its image gets
            // explicit banner-sized layout params because no parent supplied any during inflation.
            View layout = inflater.inflate(R.layout.view_goods_details_image, null);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ScreenUtils.getFullWidth(getContext()), ScreenUtils.getBannerHeight(getContext()));
            CustomDraweeView image = (CustomDraweeView) layout.findViewById(R.id.goods_image_cdv);
            image.setLayoutParams(param);
            image.setImageURI(ApiUrls.toImageUrl(goods.goodsImages.get(position).url));
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, as identified by the key passed
            // back in.
            container.removeView((View) object);
        }
    }
}
