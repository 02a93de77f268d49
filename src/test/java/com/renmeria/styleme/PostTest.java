/*
 * Tests a post's detail screen end to end: reading, liking, collecting, commenting, replying and
 * deleting comments, with the author later seeing the news. It also covers reporting with a photo,
 * sharing to apps not on the phone, refusing empty or signed-out comments, and playing a voice
 * note. openPost opens a post by id through Navigator, and details gives the RecyclerView whose
 * item 0 is the post itself and whose later items are its comments. Results are checked in the
 * server's tables, in toasts and in the dialogs Robolectric records.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renmeria.styleme.jobs.CreatePostJob;
import com.renmeria.styleme.jobs.LoginJob;
import com.renmeria.styleme.models.PostModel2;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.activity.ImageGridActivity;
import com.renmeria.styleme.ui.activity.LoginActivity;
import com.renmeria.styleme.ui.activity.PostDetailsActivity;
import com.renmeria.styleme.ui.activity.ReportAtivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

public class PostTest extends SocialTests {

    static PostDetailsActivity openPost(long id) {
        // Type 1 opens a post by its id, and the other arguments are left null or 0.
        return (PostDetailsActivity) navigate(from -> Navigator.getInstance().openByType(from, 1, null, id, null, 0));
    }

    private static RecyclerView details(PostDetailsActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.post_rv_details);
    }

    private static void comment(PostDetailsActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.toolbar_et_comment)).setText(text);
        screen.findViewById(R.id.toolbar_tv_send).performClick();
        // The short idle lets the send run before the caller checks its toast.
        idle(50);
    }

    @Test
    public void aReaderSeesThePostLikesCollectsCommentsRepliesAndDeletesAndTheAuthorIsTold() {
        long ann = signedUp("13800000002", "secret2", "Ann");
        long id = post("red coat");
        // Bob signs up after Ann posts and is the one who reads, so the author and the reader are
        // different accounts.
        long bob = signedUp("13800000003", "secret3", "Bob");
        PostDetailsActivity screen = openPost(id);
        waitFor("the post", () -> details(screen).getAdapter() != null);
        assertEquals("red coat", ((TextView) item(details(screen), 0).findViewById(R.id.post_tv_content)).getText().toString());
        assertEquals("Ann", ((TextView) item(details(screen), 0).findViewById(R.id.post_tv_author)).getText().toString());

        TextView praise = (TextView) screen.findViewById(R.id.toolbar_tv_praise_number);
        praise.performClick();
        waitFor("the like", () -> "1".contentEquals(praise.getText()));
        screen.findViewById(R.id.toolbar_ib_collect).performClick();
        waitFor("the collection", () -> !server.table("collections").isEmpty());

        comment(screen, "nice");
        // An item count of 2 is the post plus the new comment.
        waitFor("the comment", () -> details(screen).getAdapter().getItemCount() == 2);
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        // Tapping Bob's comment turns the next comment into a reply to him, as the hint naming Bob
        // shows.
        item(details(screen), 1).performClick();
        idle(50);
        assertEquals("回复:Bob", ((EditText) screen.findViewById(R.id.toolbar_et_comment)).getHint().toString());
        comment(screen, "thanks");
        waitFor("the reply", () -> details(screen).getAdapter().getItemCount() == 3);
        JsonObject reply = server.table("comments").get(1);
        // The reply is linked to the first comment by parentId and is stored under Bob's id.
        assertEquals(server.table("comments").get(0).get("id").getAsLong(), reply.get("parentId").getAsLong());
        assertEquals(bob, reply.get("userId").getAsLong());

        // A long press on item 1 offers deletion, and afterwards one comment remains on the server
        // while the list is back to the post and one comment.
        item(details(screen), 1).performLongClick();
        idle(50);
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.del_tv);
        delete.performClick();
        waitFor("the deletion", () -> server.table("comments").size() == 1);
        waitFor("the list without it", () -> details(screen).getAdapter().getItemCount() == 2);

        // Ann signs in so the news screen shows her messages, and the wait ensures her id is
        // stored before it opens.
        AndroidApplication.getInstance().getAccountManager().addJob(new LoginJob("13800000002", HashUtils.sha1Base64("secret2"), "test_login"));
        waitFor("Ann's login", () -> preferences().getLong2("userId", 0L) == ann);
        Activity news = navigate(from -> Navigator.getInstance().openDynamicMessage(from));
        RecyclerView list = ((PullToRefreshBase<RecyclerView>) news.findViewById(R.id.dynamic_ptrsmrv)).getRefreshableView();
        waitFor("Ann's news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The three entries list the comment, the collection and the like, the reverse of the
        // order Bob did them in.
        String[] told = {"评论了你的red coat", "收藏了你的red coat", "赞了你的red coat"};
        for (int i = 0; i < told.length; i++) {
            assertEquals(told[i], ((TextView) item(list, i).findViewById(R.id.desc_tv)).getText().toString());
        }
        item(list, 0).performClick();
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The news entry passes the post's id as a string extra, not a long.
        assertEquals(String.valueOf(id), opened.getStringExtra("id"));
    }

    @Test
    public void aReaderReportsAPostWithAPhotoAndCannotDeleteIt() throws Exception {
        photoOnThePhone();
        signedUp("13800000004", "secret4", "Ann");
        long id = post("red coat");
        long bob = signedUp("13800000005", "secret5", "Bob");
        PostDetailsActivity screen = openPost(id);
        waitFor("the post", () -> details(screen).getAdapter() != null);
        // For Bob, the dialog's del_tv starts the report screen.
        screen.findViewById(R.id.toolbar_rightbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_tv).performClick();
        ReportAtivity report = (ReportAtivity) follow(screen);

        // Sending a report before any reason or text is given is refused with a toast.
        report.findViewById(R.id.toolbar_righttxt).performClick();
        assertEquals(report.getString(R.string.str_report_content_empty), ShadowToast.getTextOfLatestToast());
        idle(100);
        // Choosing this reason is what the server later records as reasonId 1.
        report.findViewById(R.id.sex_rl).performClick();
        ((EditText) report.findViewById(R.id.report_descr)).setText("not a coat");
        idle(100);
        report.findViewById(R.id.report_capture).performClick();
        // The photo is picked in the image grid and carried back to the report screen, which the
        // imgs field below confirms.
        ImageGridActivity grid = pickFirstPhoto(report);
        grid.findViewById(R.id.btn_ok).performClick();
        returnTo(report, grid);
        idle(100);
        report.findViewById(R.id.toolbar_righttxt).performClick();
        waitFor("the report", () -> !server.table("reports").isEmpty());
        JsonObject filed = server.table("reports").get(0);
        assertEquals(String.valueOf(id), filed.get("objectId").getAsString());
        assertEquals("1", filed.get("reasonId").getAsString());
        assertEquals(bob, filed.get("userId").getAsLong());
        assertTrue(filed.has("imgs"));
        waitFor("the screen to close", report::isFinishing);
        assertEquals(report.getString(R.string.str_report_success), ShadowToast.getTextOfLatestToast());

        // Bob tries to delete Ann's post through the share sheet, and the server refuses: the
        // screen stays open and the post remains.
        share(screen, R.id.share_detail_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        waitFor("the refusal", () -> "删除失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, screen.isFinishing());
        assertTrue(server.table("posts").stream().anyMatch(p -> p.get("id").getAsLong() == id));
    }

    private static void share(PostDetailsActivity screen, int target) {
        screen.findViewById(R.id.toolbar_ib_share).performClick();
        // The idle lets the tap's toast or dialog appear before the caller reads it.
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
        idle(100);
    }

    @Test
    public void theAuthorSharesAPostToAppsThatArentThereAndDeletesItFromTheShareSheet() {
        long ann = signedUp("13800000006", "secret6", "Ann");
        long id = post("red coat");
        PostDetailsActivity screen = openPost(id);
        waitFor("the post", () -> details(screen).getAdapter() != null);

        // Each target answers with its own string resource toast instead of sharing.
        share(screen, R.id.share_detail_qq);
        assertEquals(screen.getString(R.string.no_have_qq), ShadowToast.getTextOfLatestToast());
        share(screen, R.id.share_detail_weixin);
        assertEquals(screen.getString(R.string.no_have_weixin), ShadowToast.getTextOfLatestToast());
        share(screen, R.id.share_detail_sine);
        assertEquals(screen.getString(R.string.no_have_weibo), ShadowToast.getTextOfLatestToast());

        share(screen, R.id.share_detail_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // Deletion is checked as no post left by Ann, and then the screen must close.
        waitFor("the deletion", () -> server.table("posts").stream().noneMatch(p -> p.get("authorId").getAsLong() == ann));
        waitFor("the post to close", screen::isFinishing);
    }

    @Test
    public void anEmptyCommentIsRefusedAndASignedOutReaderIsSentToSignIn() {
        signedUp("13800000007", "secret7", "Ann");
        long id = post("red coat");
        PostDetailsActivity screen = openPost(id);
        waitFor("the post", () -> details(screen).getAdapter() != null);
        // Spaces alone count as an empty comment.
        comment(screen, "   ");
        assertEquals(screen.getString(R.string.str_input_comment), ShadowToast.getTextOfLatestToast());

        // Setting userId to 0 makes the screen treat the reader as signed out, so the next comment
        // sends them to LoginActivity and nothing is stored.
        preferences().putLong2("userId", 0L);
        idle(100);
        comment(screen, "nice");
        assertEquals(screen.getString(R.string.no_Logined), ShadowToast.getTextOfLatestToast());
        assertTrue(follow(screen) instanceof LoginActivity);
        assertTrue(server.table("comments").isEmpty());
    }

    @Test
    public void aReaderPlaysThePostsVoiceNote() {
        signedUp("13800000008", "secret8", "Ann");
        // The post is built directly and sent through CreatePostJob so it carries an audio source,
        // which the server keeps as audioSrc.
        PostModel2 withVoice = new PostModel2();
        withVoice.description = "listen";
        withVoice.imgSrc = "img/news.png";
        withVoice.audioSrcs.add("audio/note.amr");
        CreatePostJob job = new CreatePostJob("test");
        job.setData(GsonUtils.toJson(withVoice));
        AndroidApplication.getInstance().getAccountManager().addJob(job);
        // Only a post with audioSrc counts, so other posts in the table don't satisfy the wait.
        waitFor("the post", () -> !server.table("posts").stream().filter(p -> p.has("audioSrc")).findFirst().isEmpty());
        long id = server.table("posts").stream().filter(p -> p.has("audioSrc")).findFirst().get().get("id").getAsLong();
        // the phone's media player knows the note as four seconds long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiUrls.toAudioUrl("audio/note.amr")), new ShadowMediaPlayer.MediaInfo(4000, 0));

        PostDetailsActivity screen = openPost(id);
        waitFor("the post", () -> details(screen).getAdapter() != null);
        View header = item(details(screen), 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.post_rl_voice).getVisibility());
        // The 4000 ms registered above shows as 4s in the header.
        assertEquals("4s", ((TextView) header.findViewById(R.id.post_tv_voice_time)).getText().toString());
        header.findViewById(R.id.post_rl_voice).performClick();
        idle(100);
        // A click on the voice row starts the animation on its icon, which is how playback is
        // observed here.
        assertTrue(((AnimationDrawable) ((ImageView) header.findViewById(R.id.post_iv_voice)).getDrawable()).isRunning());
    }
}
