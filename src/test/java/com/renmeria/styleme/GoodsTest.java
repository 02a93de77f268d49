/*
 * Walks the goods page of goods 1: its shop summary, the shop's hot-sales tab, collecting the
 * goods and the shop, the SKU popup, and the links to comments and to the shop. The collections
 * are checked in the server's favourite tables.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renmeria.styleme.ui.activity.GoodsCommentActivity;
import com.renmeria.styleme.ui.activity.ShopDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GoodsTest extends CommerceTests {

    @Test
    public void aGoodsPageShowsItsPartsTakesASkuAndIsCollected() {
        long me = signedUp("13800000011", "secret1", "Buyer");
        Activity goods = navLaidOut((n, from) -> n.openGoodsDetails(from, 1));
        waitFor("the goods", () -> shows(goods, "红色纯棉T恤") && shows(goods, "简衣小店"));
        assertTrue(shows(goods, "棉"));
        // Tab 2 of the bottom pager, checked here by its title, is the tab opened below to show
        // another of the shop's goods.
        assertEquals("热卖推荐", ((ViewPager) goods.findViewById(R.id.bottom_vp)).getAdapter().getPageTitle(2));
        // the shop's three goods have sold 12, 5 and 8
        assertTrue(shows(goods, "总销量：25") && shows(goods, "收藏数：0") && shows(goods, "全部商品(3)"));
        ((ViewPager) goods.findViewById(R.id.bottom_vp)).setCurrentItem(2);
        waitFor("the shop's hot sales", () -> shows(goods, "蓝色牛津衬衫"));

        click(goods.findViewById(R.id.collect_iv));
        // The collect icon turns selected once the server has answered.
        waitFor("the collected goods", () -> goods.findViewById(R.id.collect_iv).isSelected());
        assertEquals(1, server.table("favoriteGoods").stream().filter(f -> f.get("userId").getAsLong() == me).count());

        click(goods.findViewById(R.id.goods_sku_tv));
        View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(text(sku, "L"));
        click(text(sku, "红"));
        // L is tapped before 红, yet the summary lists 红 first, so its order follows the attributes
        // and not the order of the taps.
        assertEquals("已选择： \"红\" \"L\"", ((android.widget.TextView) sku.findViewById(R.id.sku_info_tv)).getText().toString());

        click(goods.findViewById(R.id.all_comments_tv));
        // Each link is checked by the class of the screen it starts; neither screen is driven
        // further.
        assertEquals(GoodsCommentActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        click(goods.findViewById(R.id.go_mall_tv));
        assertEquals(ShopDetailActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());

        click(goods.findViewById(R.id.collction_tv));
        waitFor("the collected shop", () -> server.table("favoriteShops").size() == 1);
        // A new goods page is opened to read the shop's collector count after the shop was
        // collected.
        Activity again = navLaidOut((n, from) -> n.openGoodsDetails(from, 1));
        waitFor("the shop's collector", () -> shows(again, "收藏数：1"));
    }
}
