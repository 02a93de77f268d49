/*
 * Shows a carousel of Banner images in a pager sized from the screen width, with one dot per real
 * banner. setData stores the list and rebuilds everything. For more than one banner, the list is
 * first wrapped with copies of its last and first items, one ImageView is built per entry, and a
 * page listener and an adapter are attached over the shared view and banner lists. The pager then
 * opens on the first real item and auto-scrolls every 4 seconds, while a single banner has its
 * image loaded here instead. setCallback must be called before setData, because each image's click
 * listener captures the callback when it is built.
 */
package com.renmeria.styleme.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renmeria.styleme.R;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.ArrayList;

/**
 * 顶部广告栏
 */
public class BannerView extends FrameLayout {

    // ViewPager图片列表
    private ArrayList<ImageView> mBannerViewList = new ArrayList<ImageView>();
    // 轮播小点
    private LinearLayout mIndicatorContainer;
    // 广告栏
    private BannerViewPager mViewPager;

    // 根布局
    private View mRootView = null;

    // 回调方法
    private BannerItemCallback mCallback = null;

    // 初始化参数
    private Context context;

    // 广告栏数据
    private ArrayList<Banner> mBannerList;
    // 适配器
    private BannerPagerAdapter mAdapter;
    /**
     * Pager size in pixels, set once in initView: the full screen width, with 92% of that as the
     * height.
     */
    private int mWidth;
    private int mHeight;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and added to this FrameLayout at the end of initView; casting
        // the pager's params to FrameLayout.LayoutParams expects its parent in the layout to
        // supply that type.
        mRootView = LayoutInflater.from(context).inflate(R.layout.fragment_banner, null);
        mViewPager = (BannerViewPager) mRootView.findViewById(R.id.bannerViewPager);
        mIndicatorContainer = (LinearLayout) mRootView.findViewById(R.id.bannerIndicatorContainer);
        mWidth = ScreenUtils.getScreenWidth(context);
        // For example, a 1080 px wide screen gives 993 px, since the int cast drops the fraction
        // of 993.6.
        mHeight = (int) (mWidth * 0.92);
        LayoutParams layoutParams = (LayoutParams) mViewPager.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        mViewPager.setLayoutParams(layoutParams);
        this.addView(mRootView);
    }

    /**
     * 设置回调方法
     *
     */
    public void setCallback(BannerItemCallback callback) {
        // Only views built by later setData calls get this callback; existing click listeners keep
        // the one they were built with.
        this.mCallback = callback;
    }

    /**
     * 设置顶部轮播图的数据
     */
    public void setData(ArrayList<Banner> data) {
        // The list is kept by reference and changed in place by addFirstAndLast, so the caller's
        // list gains the two wrap-around entries.
        this.mBannerList = data;
        onBannerListRequestCompleted();
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        // Skipped for zero or one view, because no rotation was started in that case.
        if (mViewPager != null && mBannerViewList != null && mBannerViewList.size() > 1) {
            // 停止自动滚动
            mViewPager.stopAutoScroll();
        }
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        if (mViewPager != null && mBannerViewList != null && mBannerViewList.size() > 1) {
            // 开始自动轮播
            mViewPager.startAutoScroll();
        }
    }


    /**
     * 获取广告栏数据列表回调方法
     */
    public void onBannerListRequestCompleted() {
        // 清空数据集
        mBannerViewList.clear();
        // Both are rebuilt from scratch on each call, so images and dots from an earlier list do
        // not stay.
        mIndicatorContainer.removeAllViews();
        // A null or empty list hides only the pager; the dot container is simply left empty.
        if (mBannerList == null) {
            // 隐藏Banner广告栏
            mViewPager.setVisibility(View.GONE);
        } else if (mBannerList.size() == 0) {
            // 隐藏Banner广告栏
            mViewPager.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            // Must run before the loop, because the dot test below relies on the wrapped indexes.
            addFirstAndLast();
            // 小灰点的LayoutParams设置左右边距
            LinearLayout.LayoutParams layoutParams = getIndicatorViewLayoutParams();
            for (int i = 0, size = mBannerList.size(); i < size; i++) {
                Banner banner = mBannerList.get(i);
                if (banner == null) {
                    continue;
                } else {
                    addBannerView(banner);
                    // In the wrapped list, indexes 0 and size-1 are copies, so only real banners
                    // get dots: [C,A,B,C,A] gives dots for indexes 1 to 3, which is three dots for
                    // three banners. A single banner is not wrapped and gets no dot.
                    if (size > 1 && i != 0 && i != size - 1) {
                        // 添加轮播小点
                        addIndicatorView(layoutParams);
                    }
                }
            }
            // Runs after the views are built, since the listener and the adapter take the filled
            // lists.
            setViewPagerAttributes();
        }
    }

    private void setViewPagerAttributes() {
        // 设置监听回调
        BannerPageListener listener = new BannerPageListener(mViewPager, mIndicatorContainer, mBannerViewList,
                mBannerList);
        mViewPager.setOnPageChangeListener(listener);

        mAdapter = new BannerPagerAdapter(context, mBannerViewList, mBannerList);
        mViewPager.setAdapter(mAdapter);

        // The list is already wrapped here, so a count above one means at least two real banners;
        // two banners become four entries.
        if (mBannerList.size() > 1) {
            // 设置ViewPager的缓存页面数量
            mViewPager.setOffscreenPageLimit(mBannerViewList.size());
            // 设置广告栏显示的位置
            mViewPager.setCurrentItem(1, false);
            // 设置间隔轮播时间，单位毫秒
            mViewPager.setAutoScrollInterval(4000L);
            // 开始自动滚动
            mViewPager.startAutoScroll();
        } else if (mBannerList.size() == 1) {
            // 设置广告栏显示的位置
            mViewPager.setCurrentItem(0);
            // The null check also keeps mBannerViewList.get(0) from running when that banner was
            // skipped and no view exists.
            if (mBannerList.get(0) != null) {
                Glide.with(context).load(ApiUrls.toImageUrl(mBannerList.get(0).imgSrc))
                        .into(mBannerViewList.get(0));
            }
        }
    }

    /**
     * 头尾添加数据，实现无限轮播
     */
    private void addFirstAndLast() {
        // Example: [A,B,C] becomes [C,A,B,C,A]. A single banner is left unchanged, so it does not
        // rotate.
        if (mBannerList != null && mBannerList.size() > 1) {
            Banner firstBanner = mBannerList.get(0);
            Banner lastBanner = mBannerList.get(mBannerList.size() - 1);
            // The copies are the same Banner objects, so a click on a wrap-around page reports the
            // same banner as its real page.
            mBannerList.add(0, lastBanner);
            mBannerList.add(firstBanner);
        }
    }

    /**
     * 添加BannerView
     */
    private void addBannerView(Banner banner) {
        ImageView bannerImageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        bannerImageView.setLayoutParams(layoutParams);
        bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // This color shows through until an image is drawn into the view.
        bannerImageView.setBackgroundColor(getResources().getColor(R.color.common_interface_background));
        // Captures mCallback as it is now; if it is null, clicks on this view do nothing.
        bannerImageView.setOnClickListener(new BannerItemClickListener(mCallback, banner));
        mBannerViewList.add(bannerImageView);
    }

    /**
     * 设置轮播小灰点的左右边距
     */
    private LinearLayout.LayoutParams getIndicatorViewLayoutParams() {
        // One params object is built per rebuild and shared by every dot added in it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // 2.5 dp on each side gives 5 dp between neighbouring dots.
        layoutParams.leftMargin = ScreenUtils.dipToPx(context, 2.5f);
        layoutParams.rightMargin = ScreenUtils.dipToPx(context, 2.5f);
        return layoutParams;
    }

    /**
     * 添加轮播小点指示器
     */
    private void addIndicatorView(LinearLayout.LayoutParams layoutParams) {
        ImageView indicatorView = new ImageView(context);
        indicatorView.setLayoutParams(layoutParams);
        // Each dot starts with the unselected drawable as both its background and its image.
        indicatorView.setBackgroundResource(R.drawable.icon_index_banner_dot_unenabled);
        indicatorView.setScaleType(ImageView.ScaleType.FIT_XY);
        indicatorView.setImageResource(R.drawable.icon_index_banner_dot_unenabled);
        mIndicatorContainer.addView(indicatorView);
    }
}
