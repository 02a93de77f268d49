package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.activity.NewsGroupActivity;
import com.renmeria.styleme.ui.activity.PostDetailsActivity;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends SocialTests {

    @Test
    public void theHomeFeedShowsBannersAndPostsLoadsMoreAndOpensWhatIsTapped() {
        signedUp("13800000001", "secret1", "Ann");
        for (int i = 1; i <= 21; i++) {
            post("look " + i);
        }
        MainActivity main = open(MainActivity.class);
        RefreshRecylerView feed = (RefreshRecylerView) main.findViewById(R.id.index_rrv);
        RecyclerView list = feed.getRefreshableView();
        // the banner header and the first page of 20 posts, newest first
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 21);
        assertEquals("look 21", ((TextView) item(list, 1).findViewById(R.id.post_circle_tv)).getText().toString());

        ViewPager banners = (ViewPager) item(list, 0).findViewById(R.id.bannerViewPager);
        banners.getChildAt(0).performClick();
        Activity group = follow(main);
        assertTrue(group instanceof NewsGroupActivity);
        assertEquals("2", group.getIntent().getStringExtra("id"));

        item(list, 20);
        pullUp(feed);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 22);
        item(list, 21);
        pullUp(feed);
        waitFor("the end of the feed", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.str_data_load_over), ShadowToast.getTextOfLatestToast());

        item(list, 1).performClick();
        Activity details = follow(main);
        assertTrue(details instanceof PostDetailsActivity);

    }
}
