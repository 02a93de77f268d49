/*
 * Fills the feed with 21 posts, then checks the home list's paging, the editors' seminar banner,
 * the end-of-feed toast, and that a tapped post opens its details.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.activity.NewsArticleActivity;
import com.renmeria.styleme.ui.activity.PostDetailsActivity;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends SocialTests {

    @Test
    public void theHomeFeedShowsBannersAndPostsLoadsMoreAndOpensWhatIsTapped() {
        signedUp("13800000001", "secret1", "Ann");
        for (int i = 1; i <= 21; i++) {
            // 21 posts are one more than the first page holds, so the second page holds exactly
            // one.
            post("look " + i);
        }
        MainActivity main = open(MainActivity.class);
        RefreshRecylerView feed = (RefreshRecylerView) main.findViewById(R.id.index_rrv);
        RecyclerView list = feed.getRefreshableView();
        // the banner header and the first page of 20 posts, newest first
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 21);
        // Position 0 is the banner header, so position 1 is the newest post.
        assertEquals("look 21", ((TextView) item(list, 1).findViewById(R.id.post_circle_tv)).getText().toString());

        // the editors' seminar opens on its rich-text page with what the stand-in holds of it
        NewsArticleActivity seminar = (NewsArticleActivity) tapBanner(main, 3);
        assertEquals("春装专题", ((TextView) seminar.findViewById(R.id.title)).getText().toString());
        // The seminar page is loaded from its rich-text URL with id 5.
        assertTrue(shadowOf((WebView) seminar.findViewById(R.id.content_wv)).getLastLoadedUrl().endsWith("DemoAppRichTextHtml/subject.html?id=5"));
        TextView praise = (TextView) seminar.findViewById(R.id.toolbar_tv_praise_number);
        waitFor("the seminar", () -> "0".contentEquals(praise.getText()));

        // item scrolls to and lays out the last row, so that the pull-up that follows loads the
        // next page.
        item(list, 20);
        pullUp(feed);
        // The second page adds the remaining post, so 21 items become 22.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 22);
        item(list, 21);
        pullUp(feed);
        // With no posts left, the load ends with the data-load-over toast instead of new rows.
        waitFor("the end of the feed", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.str_data_load_over), ShadowToast.getTextOfLatestToast());

        item(list, 1).performClick();
        Activity details = follow(main);
        assertTrue(details instanceof PostDetailsActivity);

    }
}
