/*
 * Shows one goods category as a four-page pager under a header with selling, new, price and filter
 * tabs, each with a label and a selector bar. Header clicks go to onClickView, which switches
 * pages or, when the tapped tab is already current, toggles that tab's extra state. onPageSelected
 * then repaints the whole header for the new page. The two methods share currentTab, hasMore,
 * filterShown, brandId and styleId. Confirm parses the filter panel's two edit boxes into brandId
 * and styleId, and selecting page 3 writes those values back into the boxes.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.ui.activity.commerce.search.BaseSearchActivity;
import com.renmeria.styleme.ui.adapter.GoodsTypePagerAdapter;
import com.renmeria.styleme.ui.widget.CustomViewPager;

/**
 * 商品分类列表界面
 */
public class GoodsTypeSearchActivity extends BaseSearchActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = GoodsTypeSearchActivity.class.getSimpleName();

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.selling_tv)
    TextView sellingTv;

    @Bind(R.id.new_tv)
    TextView newTv;

    @Bind(R.id.price_tv)
    TextView priceTv;

    @Bind(R.id.filter_tv)
    TextView filterTv;

    @Bind(R.id.selling_selector_v)
    View sellingSelectorV;

    @Bind(R.id.new_selector_v)
    View newSelectorV;

    @Bind(R.id.price_arrow_iv)
    ImageView priceArrowIv;

    @Bind(R.id.price_selector_v)
    View priceSelectorV;

    @Bind(R.id.filter_arrow_iv)
    ImageView filterArrowIv;

    @Bind(R.id.filter_selector_v)
    View filterSelectorV;

    @Bind(R.id.filter_show_rl)
    RelativeLayout filterShowRl;

    @Bind(R.id.goods_cvp)
    CustomViewPager goodsCvp;

    @Bind(R.id.min_price_et)
    EditText minPriceEt;

    @Bind(R.id.max_price_et)
    EditText maxPriceEt;

    private GoodsTypePagerAdapter pagerAdapter;
    /**
     * Mirrors the pager position from 0 to 3, and onClickView compares against it to choose
     * between switching page and toggling the current tab.
     */
    private int currentTab;

    private String title;
    /**
     * Tracks whether filterShowRl is visible, and every place that changes the panel's visibility
     * also sets this flag.
     */
    private boolean filterShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_type_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewPager();
        initData();
    }

    private void initViewPager() {
        pagerAdapter = new GoodsTypePagerAdapter(getSupportFragmentManager());
        goodsCvp.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so once a page is created it stays attached
        // while the user moves between tabs.
        goodsCvp.setOffscreenPageLimit(pagerAdapter.getCount());
        goodsCvp.addOnPageChangeListener(this);
        goodsCvp.setScrollable(true);
        goodsCvp.setCurrentItem(0);
        // currentTab is set directly here, and later changes come through onPageSelected.
        currentTab = 0;
    }

    private void initData() {
        // With no intent or no "id" extra, categoryId stays -1, and title stays empty without a
        // "title" extra.
        categoryId = -1;
        title = "";
        filterShown = false;

        // Both filter values start at 0, which onPageSelected shows as empty boxes.
        brandId = 0;
        styleId = 0;

        // Starting true makes the price arrow show the up icon the first time page 2 is selected.
        hasMore = true;

        if (getIntent() != null) {
            categoryId = getIntent().getLongExtra("id", -1);
            if (getIntent().hasExtra("title")) {
                title = getIntent().getStringExtra("title");
            }
        }
        titleTv.setText(title);
    }

    @OnClick({R.id.confirm_tv, R.id.back_iv, R.id.shop_cart_iv, R.id.message_iv,
            R.id.selling_rl, R.id.new_rl, R.id.price_rl, R.id.filter_rl, R.id.clear_tv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.confirm_tv:  //确认
                // The keyboard is hidden for both boxes, since either may hold focus when confirm
                // is tapped.
                KeyboardUtils.hideKeyboard(this, minPriceEt);
                KeyboardUtils.hideKeyboard(this, maxPriceEt);

                // An empty min box resets brandId to 0; otherwise the text is parsed as a long,
                // e.g. "120" gives 120 and "-5" gives -5.
                if (TextUtils.isEmpty(minPriceEt.getText()) ||
                        TextUtils.isEmpty(minPriceEt.getText().toString())) {
                    brandId = 0;
                } else {
                    try {
                        brandId = Long.valueOf(minPriceEt.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is not a long keeps the last confirmed value.
                    }
                }
                // The max box feeds styleId the same way: empty text gives 0 and numeric text is
                // parsed.
                if (TextUtils.isEmpty(maxPriceEt.getText()) ||
                        TextUtils.isEmpty(maxPriceEt.getText().toString())) {
                    styleId = 0;
                } else {
                    try {
                        styleId = Long.valueOf(maxPriceEt.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is not a long keeps the last confirmed value.
                    }
                }

                // Confirm closes the panel just as a second filter tap does, then refreshes the
                // page-3 fragment; the null check skips the refresh when the adapter returns no
                // fragment for page 3.
                filterShown = false;
                filterShowRl.setVisibility(View.GONE);
                filterArrowIv.setImageResource(R.drawable.icon_arrow_up_red);

                if (pagerAdapter.getFragment(3) != null) {
                    pagerAdapter.getFragment(3).refresh();
                }
                break;

            case R.id.back_iv:  //返回
                finish();
                break;

            case R.id.shop_cart_iv:  // 进入到购物车
                Navigator.getInstance().openMainOrderTab(this);
                break;

            case R.id.message_iv: // 进入到消息
                Navigator.getInstance().openMessageOrLogin(this);
                break;

            case R.id.selling_rl: //销量
                // Passing false for smoothScroll makes the pager jump straight to the page, and
                // onPageSelected then repaints the header.
                goodsCvp.setCurrentItem(0, false);
                break;

            case R.id.new_rl: //新品
                goodsCvp.setCurrentItem(1, false);
                break;

            case R.id.price_rl: //价格
                // A price tap from another page only switches to page 2; a tap while already on
                // page 2 flips hasMore and the arrow icon instead.
                if (currentTab != 2) {
                    goodsCvp.setCurrentItem(2, false);
                } else {
                    // Example: with hasMore true, a tap sets it false and shows the down icon, and
                    // a second tap restores true with the up icon.
                    if (hasMore) {
                        hasMore = false;
                        priceArrowIv.setImageResource(R.drawable.icon_two_arrow_down);
                    } else {
                        hasMore = true;
                        priceArrowIv.setImageResource(R.drawable.icon_two_arrow_up);
                    }
                    if (pagerAdapter.getFragment(1) != null) {
                        pagerAdapter.getFragment(2).refresh();
                    }
                }
                break;

            case R.id.filter_rl: //筛选
                // Follows the same pattern as price: from another page the tap only switches to
                // page 3, whose selection opens the panel, while on page 3 each tap toggles the
                // panel and its arrow.
                if (currentTab != 3) {
                    goodsCvp.setCurrentItem(3, false);
                } else {
                    if (filterShown) {
                        filterShown = false;
                        filterShowRl.setVisibility(View.GONE);
                        filterArrowIv.setImageResource(R.drawable.icon_arrow_up_red);
                    } else {
                        filterShown = true;
                        filterShowRl.setVisibility(View.VISIBLE);
                        filterArrowIv.setImageResource(R.drawable.icon_arrow_down_red);
                    }
                }
                break;

            case R.id.clear_tv:  //清除
                // Clearing only empties the boxes; brandId and styleId keep their values until
                // confirm parses the empty text into 0.
                minPriceEt.setText("");
                maxPriceEt.setText("");
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case sets currentTab, disables only the chosen tab's label, shows only its selector
        // bar and hides the other three bars.
        switch (position) {
            case 0:
                currentTab = 0;
                sellingTv.setEnabled(false);
                sellingSelectorV.setVisibility(View.VISIBLE);
                newTv.setEnabled(true);
                newSelectorV.setVisibility(View.GONE);
                priceTv.setEnabled(true);
                priceSelectorV.setVisibility(View.GONE);
                filterTv.setEnabled(true);
                filterSelectorV.setVisibility(View.GONE);
                // Any page other than 3 hides the filter panel and clears filterShown, and pages
                // other than 2 reset the price arrow to its default icon.
                filterShowRl.setVisibility(View.GONE);
                filterShown = false;
                priceArrowIv.setImageResource(R.drawable.icon_two_arrow_default);
                filterArrowIv.setImageResource(R.drawable.icon_arrow_up_gray);
                break;

            case 1:
                currentTab = 1;
                sellingTv.setEnabled(true);
                sellingSelectorV.setVisibility(View.GONE);
                newTv.setEnabled(false);
                newSelectorV.setVisibility(View.VISIBLE);
                priceTv.setEnabled(true);
                priceSelectorV.setVisibility(View.GONE);
                filterTv.setEnabled(true);
                filterSelectorV.setVisibility(View.GONE);
                filterShowRl.setVisibility(View.GONE);
                filterShown = false;
                priceArrowIv.setImageResource(R.drawable.icon_two_arrow_default);
                filterArrowIv.setImageResource(R.drawable.icon_arrow_up_gray);
                break;

            case 2:
                currentTab = 2;
                sellingTv.setEnabled(true);
                sellingSelectorV.setVisibility(View.GONE);
                newTv.setEnabled(true);
                newSelectorV.setVisibility(View.GONE);
                priceTv.setEnabled(false);
                priceSelectorV.setVisibility(View.VISIBLE);
                filterTv.setEnabled(true);
                filterSelectorV.setVisibility(View.GONE);
                filterShowRl.setVisibility(View.GONE);
                filterShown = false;
                filterArrowIv.setImageResource(R.drawable.icon_arrow_up_gray);

                // The price arrow follows hasMore as earlier taps left it, so returning to page 2
                // shows the last chosen icon.
                if (hasMore) {
                    priceArrowIv.setImageResource(R.drawable.icon_two_arrow_up);
                } else {
                    priceArrowIv.setImageResource(R.drawable.icon_two_arrow_down);
                }
                break;

            case 3:
                currentTab = 3;
                sellingTv.setEnabled(true);
                sellingSelectorV.setVisibility(View.GONE);
                newTv.setEnabled(true);
                newSelectorV.setVisibility(View.GONE);
                priceTv.setEnabled(true);
                priceSelectorV.setVisibility(View.GONE);
                filterTv.setEnabled(false);
                filterSelectorV.setVisibility(View.VISIBLE);
                // Selecting page 3 opens the panel at once and sets filterShown, so the first
                // filter tap after arriving closes it.
                filterShowRl.setVisibility(View.VISIBLE);
                filterShown = true;
                priceArrowIv.setImageResource(R.drawable.icon_two_arrow_default);
                filterArrowIv.setImageResource(R.drawable.icon_arrow_down_red);

                // A stored 0 shows as an empty box, which matches confirm turning an empty box
                // into 0; e.g. brandId 120 and styleId 0 give "120" and "".
                if(brandId == 0){
                    minPriceEt.setText("");
                }else{
                    minPriceEt.setText("" + brandId);
                }
                if(styleId == 0){
                    maxPriceEt.setText("");
                }else{
                    maxPriceEt.setText("" + styleId);
                }

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener added in initViewPager stops the pager from calling back into this
        // activity after destroy.
        goodsCvp.removeOnPageChangeListener(this);
    }
}
