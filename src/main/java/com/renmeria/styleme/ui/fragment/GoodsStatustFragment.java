/*
 * Chooses one of two state frames for a goods item from its shelf status and SKU list, and in the
 * cannot-buy case fills an image carousel. newInstance puts the item into the "goods" argument,
 * and onCreate reads it back into the inherited goods field. The inner ImagePagerAdapter builds
 * one full-width, banner-height page for each entry of goods.goodsImages, and the circle indicator
 * follows the pager.
 */
package com.renmeria.styleme.ui.fragment;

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

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.viewpagerindicator.CirclePageIndicator;

public class GoodsStatustFragment extends GoodsBaseFragment {

    @Bind(R.id.can_not_buy_fl)
    FrameLayout mCanNotBuyFl;
    @Bind(R.id.inexistence_fl)
    FrameLayout mInexistenceFl;
    @Bind(R.id.image_fl)
    FrameLayout mImageFl;
    @Bind(R.id.image_vp)
    ViewPager mImageVp;
    @Bind(R.id.indicator_cpi)
    CirclePageIndicator mIndicatorCpi;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.origin_price_tv)
    TextView mOriginPriceTv;

    private ImagePagerAdapter imageAdapter;

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getFullWidth(getContext()), ScreenUtils.getBannerHeight(getContext()));

    /**
     * The Parcelable is stored under "goods", the key onCreate reads back.
     */
    public static GoodsStatustFragment newInstance(GoodsModel goods) {
        GoodsStatustFragment fragment = new GoodsStatustFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("goods", goods);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goods = getArguments().getParcelable("goods");
        }
    }

    @Override
    protected void initViews() {
        // canBuy is false when shelvesStatus is 0 or there are no SKUs. For example, status 1 with
        // 2 SKUs gives true, which shows mInexistenceFl and never builds the pager. goods and its
        // goodsSKU list must be non-null here.
        boolean canBuy = !(goods.shelvesStatus == 0 || goods.goodsSKU.size() == 0);
        if (!canBuy) {
            mCanNotBuyFl.setVisibility(View.VISIBLE);
            mInexistenceFl.setVisibility(View.GONE);
            initImagePager();
        } else {
            mInexistenceFl.setVisibility(View.VISIBLE);
            mCanNotBuyFl.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the image frame to full screen width by banner height, the same size each page image
     * gets, then wires up the adapter, the indicator and the first page.
     */
    void initImagePager() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getFullWidth(getContext()), ScreenUtils.getBannerHeight(getContext()));
        mImageFl.setLayoutParams(layoutParams);
        imageAdapter = new ImagePagerAdapter();
        mImageVp.setAdapter(imageAdapter);
        // The adapter is set before the indicator is attached, so the indicator can read the page
        // count from the pager.
        mIndicatorCpi.setViewPager(mImageVp);
        // All three callbacks are empty, so page changes trigger nothing extra.
        mIndicatorCpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mImageVp.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_status;
    }

    @Override
    public void onRefreshData() {

    }

    /**
     * Pages over goods.goodsImages of the enclosing fragment, so that list must be non-null while
     * the pager is shown.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return goods.goodsImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so an identity comparison matches a
            // page to its key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the image gets explicit full-width, banner-height
            // params below.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_details_image, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getFullWidth(getContext()), ScreenUtils.getBannerHeight(getContext()));
            CustomDraweeView headerImage = (CustomDraweeView) v.findViewById(R.id.goods_image_cdv);
            headerImage.setLayoutParams(params);
           headerImage.setImageURI(ApiUrls.toImageUrl(goods.goodsImages.get(position).url));
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }
    }
}
