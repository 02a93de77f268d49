/*
 * Opens three editorial items from the home feed banners and checks each screen against the
 * server's content. The first is a video that takes a praise, a collection and a comment. The
 * second is a photo album whose caption follows the paged picture and which opens its comments,
 * and the third is a topic group's header. Each test waits on a value that only appears once the
 * item has loaded before reading the rest.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.renmeria.styleme.ui.activity.NewsCommentListActivity;
import com.renmeria.styleme.ui.activity.NewsGroupActivity;
import com.renmeria.styleme.ui.activity.NewsVideoActivity;
import com.renmeria.styleme.ui.activity.NewsViewActivity;

import org.junit.Test;

/**
 * The editors' video, photo album and topic group that a fresh stand-in holds (ids 4, 3, 2), each
 * opened from its home feed banner.
 */
public class MediaTest extends SocialTests {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoPostShowsItsTextTakesPraiseCollectionsAndComments() {
        signedUp("13800000051", "secret1", "Ann");
        NewsVideoActivity video = (NewsVideoActivity) tapBanner(openMain(), 4);
        TextView praise = (TextView) video.findViewById(R.id.toolbar_tv_praise_number);
        // A praise count of 0 only shows once the video's details have loaded, so it serves as the
        // signal to read the title.
        waitFor("the video", () -> "0".contentEquals(praise.getText()));
        assertEquals("一分钟学叠穿", ((TextView) video.findViewById(R.id.info_tv_title)).getText().toString());

        praise.performClick();
        waitFor("the praise", () -> "1".contentEquals(praise.getText()));
        video.findViewById(R.id.toolbar_ib_collect).performClick();
        waitFor("the collection", () -> !server.table("collections").isEmpty());
        ((EditText) video.findViewById(R.id.toolbar_et_comment)).setText("useful");
        video.findViewById(R.id.toolbar_tv_send).performClick();
        waitFor("the comment", () -> !server.table("comments").isEmpty());
        // The comment must be filed under the video's object id, 4.
        assertEquals(4, server.table("comments").get(0).get("objectId").getAsLong());
    }

    @Test
    public void aPhotoAlbumPagesThroughItsPicturesAndOpensItsComments() {
        signedUp("13800000052", "secret1", "Ann");
        NewsViewActivity album = (NewsViewActivity) tapBanner(openMain(), 5);
        waitFor("the album", () -> "本周街拍".equals(text(album, R.id.rl_title)));
        ViewPager pictures = (ViewPager) album.findViewById(R.id.viewpager);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals("风衣", text(album, R.id.description_tv));
        // Moving to the second page changes the caption, and idle(50) lets the page change reach
        // the description before it is read.
        pictures.setCurrentItem(1);
        idle(50);
        assertEquals("针织衫", text(album, R.id.description_tv));

        album.findViewById(R.id.praise_tv).performClick();
        waitFor("the praise", () -> "1".equals(text(album, R.id.praise_tv)));
        idle(100);
        album.findViewById(R.id.comment_tv).performClick();
        NewsCommentListActivity comments = (NewsCommentListActivity) follow(album);
        // The comments screen receives the album's id, 3, as a long extra.
        assertEquals(3, comments.getIntent().getLongExtra("param_object_id", 0));
    }

    @Test
    public void aTopicGroupShowsItsHeader() {
        NewsGroupActivity group = (NewsGroupActivity) tapBanner(openMain(), 1);
        waitFor("the topic", () -> "春季穿搭专题".equals(text(group, R.id.news_tv_title)));
        assertEquals("聊春装的圈子都在这里", text(group, R.id.news_tv_content));
        // Only a 0 somewhere in the count is required, so any label around the number doesn't
        // matter.
        assertTrue(text(group, R.id.news_tv_number).contains("0"));
    }
}
