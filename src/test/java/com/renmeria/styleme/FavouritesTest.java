/*
 * Builds a user's favourites through the goods page and a queued SocialActionJob. It then checks
 * that each tab of the favourites screen, and the browsing history, list those items and open
 * their pages on a tap. opened reads the next intent that Robolectric recorded for a screen, which
 * also removes it from the queue, so each check sees the start caused by the click just before it.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.ui.activity.GoodsDetailsActivity;
import com.renmeria.styleme.ui.activity.ShopDetailActivity;

import org.junit.Test;

public class FavouritesTest extends CommerceTests {

    /**
     * Returns null when the screen has started nothing since the last read.
     */
    private static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    @Test
    public void myFavouriteShopsGoodsAndPostsAndMyHistoryOpenTheirPages() {
        signedUp("13800000061", "secret1", "Buyer");
        Activity goods = navLaidOut((n, from) -> n.openGoodsDetails(from, 1));
        waitFor("the goods", () -> shows(goods, "红色纯棉T恤") && shows(goods, "简衣小店"));
        click(goods.findViewById(R.id.collect_iv));
        click(goods.findViewById(R.id.collction_tv));
        waitFor("the collections", () -> server.table("favoriteGoods").size() == 1 && server.table("favoriteShops").size() == 1);
        // Queues the post collection through the account manager with the app's own job, instead
        // of tapping through the UI.
        SocialActionJob collect = new SocialActionJob();
        collect.setActionAndTag(5, "test");
        // The first post in the server's table is the one that gets collected.
        long post = server.table("posts").get(0).get("id").getAsLong();
        collect.setObjectId(post);
        collect.setObjectTypeId(1);
        AndroidApplication.getInstance().getAccountManager().addJob(collect);
        waitFor("the collected post", () -> !server.table("collections").isEmpty());

        Activity mine = navLaidOut((n, from) -> n.openMyCollect(from));
        waitFor("my shops", () -> shows(mine, "简衣小店"));
        click(find(root(mine), R.id.enter));
        assertEquals(ShopDetailActivity.class.getName(), opened(mine));
        ((ViewPager) mine.findViewById(R.id.content_viewpager)).setCurrentItem(1);
        // The favourites pager holds shops at 0, goods at 1 and posts at 2.
        waitFor("my goods", () -> shows(mine, "红色纯棉T恤"));
        click(find(root(mine), R.id.goods));
        assertEquals(GoodsDetailsActivity.class.getName(), opened(mine));
        ((ViewPager) mine.findViewById(R.id.content_viewpager)).setCurrentItem(2);
        String title = server.table("posts").get(0).get("description").getAsString();
        waitFor("my posts", () -> shows(mine, title));
        click(find(root(mine), R.id.post));
        // Only checks that the post tap started some screen; its class is not compared.
        assertEquals(true, opened(mine) != null);

        Activity history = navLaidOut((n, from) -> n.openFootprint(from));
        // The goods page opened at the start of the test is what the history lists.
        waitFor("my history", () -> shows(history, "红色纯棉T恤"));
        click(find(root(history), R.id.footprint));
        assertEquals(GoodsDetailsActivity.class.getName(), opened(history));
    }
}
