/*
 * Drives an article screen and web pages through the JavaScript bridge that the app registers on
 * its WebView, then checks the results in the server's tables and in the screens that get started.
 * article() takes its id from the posts table, and bridge() reads the interface from the
 * Robolectric WebView shadow, so a test can call what page script would call. The first test
 * covers praise, collect, comment and picture preview on one article. The other two check what the
 * bridge tells a page about the signed-in user, and which pages receive the session token.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.js.JSInterface;
import com.renmeria.styleme.ui.activity.NewsArticleActivity;
import com.renmeria.styleme.ui.activity.NewsCommentListActivity;
import com.renmeria.styleme.ui.activity.PicturePreviewActivity;
import com.renmeria.styleme.ui.activity.UserIndexActivity;
import com.renmeria.styleme.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ArticleTest extends SocialTests {

    /** The editors' article that a fresh stand-in holds. */
    private long article() {
        // Takes the first post whose authorId is 0 and returns its id; if the table holds none,
        // get() on the empty Optional throws NoSuchElementException and the test fails here.
        return server.table("posts").stream().filter(p -> p.get("authorId").getAsLong() == 0).findFirst().get().get("id").getAsLong();
    }

    /** The page's script calls the bridge that the screen hands to its WebView under "myjs". */
    private static JSInterface bridge(Activity screen) {
        // The cast holds only if the screen's content_wv registered a JSInterface under that name;
        // if none is registered the result is null, and calls on it throw.
        return (JSInterface) shadowOf((WebView) screen.findViewById(R.id.content_wv)).getJavascriptInterface("myjs");
    }

    @Test
    public void aReaderPraisesCollectsAndCommentsOnAnArticleAndItsPageOpensPictures() {
        long reader = signedUp("13800000041", "secret1", "Ann");
        long id = article();
        NewsArticleActivity article = (NewsArticleActivity) tapBanner(openMain(), 2);
        TextView praise = (TextView) article.findViewById(R.id.toolbar_tv_praise_number);
        // The praise count reads "0" only once the article's data has arrived, so this wait marks
        // the screen as loaded before any assert runs.
        waitFor("the article", () -> "0".contentEquals(praise.getText()));
        assertEquals("春季穿搭指南", ((TextView) article.findViewById(R.id.title)).getText().toString());
        // The page is loaded by URL, and its query carries the article id found in the posts
        // table.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.content_wv)).getLastLoadedUrl().endsWith("information.html?id=" + id));

        praise.performClick();
        // One tap moves the count from 0 to 1.
        waitFor("the praise", () -> "1".contentEquals(praise.getText()));
        article.findViewById(R.id.toolbar_ib_collect).performClick();
        waitFor("the collection", () -> !server.table("collections").isEmpty());
        // The only row in the collections table belongs to the signed-up reader.
        assertEquals(reader, server.table("collections").get(0).get("userId").getAsLong());

        idle(100);
        article.findViewById(R.id.toolbar_tv_comment).performClick();
        NewsCommentListActivity comments = (NewsCommentListActivity) follow(article);
        ((EditText) comments.findViewById(R.id.toolbar_et_comment)).setText("good tips");
        comments.findViewById(R.id.toolbar_tv_send).performClick();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.recycler_rv_comment);
        // Both the list's adapter and the server's comments table must show the new comment before
        // row 0 is read.
        waitFor("the comment", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && !server.table("comments").isEmpty());
        JsonObject comment = server.table("comments").get(0);
        // objectId ties the comment to the article the list was opened from.
        assertEquals(id, comment.get("objectId").getAsLong());
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());

        // Acts as the page's script would: index 1 of a two-image list, so the preview should open
        // on the second image.
        bridge(article).openImgLists("{\"index\":1,\"imgLists\":[\"img/news.png\",\"img/banner.png\"]}");
        PicturePreviewActivity pictures = (PicturePreviewActivity) follow(article);
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.picture_vp);
        assertEquals(2, pager.getAdapter().getCount());
        // With two pages, the pager's current item equals the index passed to the bridge.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aWebPageKnowsTheUserAndOpensLinksAndProfilesThroughItsBridge() {
        long user = signedUp("13800000042", "secret1", "Ann");
        WebActivity web = (WebActivity) navigate(from -> Navigator.getInstance().openWebTitled(from, "活动", "http://apiv2.apphost-cn.example/page.html"));
        JSInterface bridge = bridge(web);
        // getUserName returns JSON text; the check looks for the signed-up user's id written as
        // "userId":<id>.
        assertTrue(bridge.getUserName().contains("\"userId\":" + user));

        bridge.jumpLink("{\"link\":\"http://apiv2.apphost-cn.example/other.html\",\"title\":\"更多\"}");
        // jumpLink starts a new WebActivity that loads the link it was given.
        WebActivity next = (WebActivity) follow(web);
        assertEquals("http://apiv2.apphost-cn.example/other.html", shadowOf((WebView) next.findViewById(R.id.content_wv)).getLastLoadedUrl());

        // getMyHome takes a user id as JSON and opens that user's profile screen.
        bridge.getMyHome("{\"userId\":" + user + "}");
        assertTrue(follow(web) instanceof UserIndexActivity);
    }

    @Test
    public void onlyTheAppsOwnPagesAreHandedTheSession() {
        signedUp("13800000043", "secret1", "Ann");
        WebActivity web = (WebActivity) navigate(from -> Navigator.getInstance().openWebTitled(from, "活动", "http://apiv2.apphost-cn.example/page.html"));
        WebView view = (WebView) web.findViewById(R.id.content_wv);
        // onPageStarted is called by hand, so the bridge's next answer follows the URL of the page
        // started last.
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://apiv2.apphost-cn.example/page.html", null);
        assertTrue(bridge(web).getUserName().contains("\"token\""));
        // When a page on another host starts after the app's own page, the token is dropped from
        // the bridge's answer.
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://pages.example.org/offer.html", null);
        assertFalse(bridge(web).getUserName().contains("\"token\""));
    }
}
