/*
 * Covers the mall: the mall tab's categories, recommended goods and banners, a category's price
 * filter, keyword search and its recent-search memory, a shop's tabs and collection, and a page's
 * bridge call for an outside item. Screens are opened through nav or navLaidOut. Started screens
 * are checked by reading Robolectric's queue of started intents, and each read removes one intent
 * from it. goodsOn collects the names a shop tab lists, laying out every row on the way.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmeria.styleme.ui.activity.GoodsDetailsActivity;
import com.renmeria.styleme.ui.activity.GoodsTypeSearchActivity;
import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.adapter.ShopGoodsPagerAdapter;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renmeria.styleme.ui.view.RefreshRecylerView;

import android.webkit.WebView;

import com.renmeria.styleme.tools.js.JSInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MallTest extends CommerceTests {

    @Test
    public void theMallTabShowsCategoriesAndRecommendedGoodsThatOpenTheirPages() {
        MainActivity main = openMain();
        // The foot_bar_social button opens the tab that holds mall_rrv.
        main.findViewById(R.id.foot_bar_social).performClick();
        idle(100);
        RecyclerView goods = ((RefreshRecylerView) main.findViewById(R.id.mall_rrv)).getRefreshableView();
        // More than three items means the header rows and at least some goods have arrived.
        waitFor("the recommended goods", () -> goods.getAdapter().getItemCount() > 3);
        View root = main.findViewById(R.id.mall_rrv);
        TextView category = text(root, "T恤");
        // The category's name sits in a parent view, which is the one that takes the click.
        assertTrue(category != null);
        ((View) category.getParent()).performClick();
        idle(100);
        Intent type = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsTypeSearchActivity.class.getName(), type.getComponent().getClassName());
        // Position 1 is the first row after the header.
        clickItem(goods, 1);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The banner pager sits in the list's header, so it is found under the list.
        ViewGroup banners = (ViewGroup) goods.findViewById(R.id.bannerViewPager);
        banners.getChildAt(0).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), banner.getComponent().getClassName());
        // The banner carries goods id 2 under the "goods_id" extra; getLongExtra would return 0 if
        // the extra were missing.
        assertEquals(2L, banner.getLongExtra("goods_id", 0));
    }

    @Test
    public void goodsOfACategoryAreFilteredByPrice() {
        Activity type = nav((n, from) -> n.openGoodsTypeSearch(from, 12, "衬衫"));
        waitFor("the category's goods", () -> shows(type, "蓝色牛津衬衫"));
        click(type.findViewById(R.id.filter_rl));
        ((EditText) type.findViewById(R.id.min_price_et)).setText("160");
        click(type.findViewById(R.id.confirm_tv));
        String none = type.getString(R.string.goods_empty_prompt);
        // The empty-goods prompt appears when no goods match the filter.
        waitFor("no goods over the price", () -> shows(type, none));
        click(type.findViewById(R.id.filter_rl));
        ((EditText) type.findViewById(R.id.min_price_et)).setText("100");
        ((EditText) type.findViewById(R.id.max_price_et)).setText("200");
        click(type.findViewById(R.id.confirm_tv));
        // The shirt is filtered out at a minimum of 160 and returns at 100 to 200, so its price is
        // at least 100 and below 160.
        waitFor("the goods within the price", () -> !shows(type, none) && shows(type, "蓝色牛津衬衫"));
    }

    @Test
    public void aKeywordSearchShowsItsGoodsAndIsRemembered() {
        signedUp("13800000001", "secret1", "Buyer");
        Activity search = nav((n, from) -> n.openProductSearch(from));
        waitFor("the hot words", () -> shows(search, "连衣裙"));
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        // An empty keyword is refused with a toast, and no screen is started.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.str_input_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        keyword.setText("衬衫");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // follow gets the results screen that the search started.
        Activity results = follow(search);
        waitFor("the results", () -> shows(results, "蓝色牛津衬衫"));
        Activity again = nav((n, from) -> n.openProductSearch(from));
        // Opening search again shows the recent-search list once it holds the past keyword.
        waitFor("the recent search", () -> again.findViewById(R.id.recent_search_sfl).getVisibility() == View.VISIBLE);
        click((View) text(again.findViewById(R.id.recent_search_sfl), "衬衫").getParent());
        // Tapping the remembered keyword starts a search that carries it as serp_keyname.
        assertEquals("衬衫", shadowOf(again).getNextStartedActivity().getStringExtra("serp_keyname"));
    }

    @Test
    public void aShopShowsItsGoodsAndIsCollected() {
        long me = signedUp("13800000002", "secret2", "Buyer");
        Activity shop = navLaidOut((n, from) -> n.openShopDetail(from, 1));
        waitFor("the shop", () -> shows(shop, "简衣小店"));
        waitFor("the shop's goods", () -> shows(shop, "白色连衣裙"));
        // Tab 0 and tab 1 list the same three goods in reverse order.
        assertEquals(List.of("红色纯棉T恤", "白色连衣裙", "蓝色牛津衬衫"), goodsOn(shop, 0));
        click(shop.findViewById(R.id.new_rl));
        // The new tab fills only after its header is tapped, so the wait is on its three names.
        waitFor("the new goods", () -> goodsOn(shop, 1).size() == 3);
        assertEquals(List.of("蓝色牛津衬衫", "白色连衣裙", "红色纯棉T恤"), goodsOn(shop, 1));
        // Before collecting, the uncollect view is shown; after the tap, the collect view replaces
        // it.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.uncollect_ll).getVisibility());
        click(shop.findViewById(R.id.uncollect_ll));
        waitFor("the collected shop", () -> shop.findViewById(R.id.collect_tv).getVisibility() == View.VISIBLE);
        assertEquals(1, server.table("favoriteShops").stream().filter(f -> f.get("userId").getAsLong() == me).count());
        // The category tab lists the shop's categories.
        click(shop.findViewById(R.id.classify_rl));
        waitFor("the shop's categories", () -> shows(shop, "T恤"));
    }

    /** The names of the goods on a tab of the shop, in the order it lists them: its sales, new, price or category tab. */
    private static List<String> goodsOn(Activity shop, int tab) {
        // The pager's adapter hands out each tab's fragment by index.
        ShopGoodsPagerAdapter tabs = (ShopGoodsPagerAdapter) ((ViewPager) shop.findViewById(R.id.viewpager)).getAdapter();
        RecyclerView list = ((RefreshRecylerView) tabs.getFragment(tab).getView().findViewById(R.id.goods_rrv)).getRefreshableView();
        List<String> names = new ArrayList<>();
        // item scrolls to each position and lays the list out, so rows off screen get views too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = (TextView) item(list, i).findViewById(R.id.goods_name_tv);
            // Rows without a goods name view, or with an empty one, are skipped, so only goods are
            // counted.
            if (name != null && name.length() > 0) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void aTaobaoItemOfAPageRunsUpToTheTradeServiceWhichIsNotThere() {
        Activity web = nav((n, from) -> n.openWebTitled(from, "好物", "http://www.styleme.example/cps.html"));
        JSInterface page = (JSInterface) shadowOf((WebView) web.findViewById(R.id.content_wv)).getJavascriptInterface("myjs");
        // Calls the page's script action with an item id and name.
        page.jumpCps("{\"id\": 520001, \"name\": \"帆布鞋\"}");
        idle(100);
        // No screen is started and the web screen stays open, so the call ends without leaving the
        // page.
        assertEquals(null, shadowOf(web).getNextStartedActivity());
        assertEquals(false, web.isFinishing());
    }
}
