/*
 * Tests another user's profile page: its profile, post and circle, following and unfollowing, and
 * the refusal a signed-out visitor gets. It also checks the links the page holds to posts,
 * circles, chat and the followers and following lists. page opens the profile through Navigator
 * and waits for the username to load. list and count read the refresh view's inner RecyclerView so
 * that waits can poll its size. Each test signs up the page's owner first and the visitor after.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.ui.activity.ChatActivity;
import com.renmeria.styleme.ui.activity.CircleChatActivity;
import com.renmeria.styleme.ui.activity.PostDetailsActivity;
import com.renmeria.styleme.ui.activity.PostListActivity;
import com.renmeria.styleme.ui.activity.UserIndexActivity;
import com.renmeria.styleme.ui.activity.UserListActivity;
import com.renmeria.styleme.ui.view.RefreshRecylerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PeopleTest extends SocialTests {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity screen) {
        // RefreshRecylerView wraps the RecyclerView, so the items come from getRefreshableView.
        return ((RefreshRecylerView) screen.findViewById(R.id.refresh_recy)).getRefreshableView();
    }

    private static int count(RecyclerView list) {
        // Counts 0 while the adapter is unset, so a wait can poll the list before its data arrives
        // without a null pointer.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private UserIndexActivity page(long userId) {
        UserIndexActivity page = (UserIndexActivity) navigate(from -> Navigator.getInstance().openUserIndex(from, userId));
        // An empty username means the profile hasn't loaded yet.
        waitFor("the user's page", () -> !text(page, R.id.username).isEmpty());
        return page;
    }

    @Test
    public void aUserPageShowsProfilePostsAndCirclesFollowsUnfollowsAndStartsAChat() {
        long ann = signedUp("13800000031", "secret1", "Ann");
        post("wool coat");
        circle("wool lovers");
        signedUp("13800000032", "secret2", "Bob");
        UserIndexActivity page = page(ann);
        assertEquals("Ann", text(page, R.id.username));
        assertEquals("wool lovers", text(page, R.id.circlename1));

        page.findViewById(R.id.attention).performClick();
        waitFor("the follow", () -> text(page, R.id.attention).equals(page.getString(R.string.followed)));
        assertEquals(1, server.table("follows").size());
        idle(100);
        page.findViewById(R.id.attention).performClick();
        waitFor("the unfollow", () -> text(page, R.id.attention).equals(page.getString(R.string.follow)));
        assertTrue(server.table("follows").isEmpty());

        // Each link is checked by the screen it starts, with a short pause between taps.
        page.findViewById(R.id.post_3).performClick();
        assertTrue(follow(page) instanceof PostDetailsActivity);
        idle(100);
        page.findViewById(R.id.circle1).performClick();
        assertTrue(follow(page) instanceof CircleChatActivity);
        idle(100);
        page.findViewById(R.id.chat).performClick();
        Activity chat = follow(page);
        assertTrue(chat instanceof ChatActivity);
    }

    @Test
    public void followersFollowingAndAUsersPostsAreListed() {
        long ann = signedUp("13800000033", "secret1", "Ann");
        post("wool coat");
        post("silk scarf");
        long bob = signedUp("13800000034", "secret2", "Bob");
        UserIndexActivity annsPage = page(ann);
        annsPage.findViewById(R.id.attention).performClick();
        waitFor("the follow", () -> !server.table("follows").isEmpty());

        // Ann's followers list holds only Bob, and his row leads to his own page, whose following
        // list holds only Ann.
        annsPage.findViewById(R.id.fans).performClick();
        UserListActivity fans = (UserListActivity) follow(annsPage);
        waitFor("Ann's followers", () -> count(list(fans)) == 1);
        assertEquals("Bob", ((TextView) item(list(fans), 0).findViewById(R.id.name)).getText().toString());
        item(list(fans), 0).findViewById(R.id.item).performClick();
        UserIndexActivity bobsPage = (UserIndexActivity) follow(fans);
        waitFor("Bob's page", () -> !text(bobsPage, R.id.username).isEmpty());
        bobsPage.findViewById(R.id.att).performClick();
        UserListActivity following = (UserListActivity) follow(bobsPage);
        waitFor("whom Bob follows", () -> count(list(following)) == 1);
        assertEquals("Ann", ((TextView) item(list(following), 0).findViewById(R.id.name)).getText().toString());

        idle(100);
        // At least two posts are expected, since Ann made two, and more would still pass.
        annsPage.findViewById(R.id.post_extend).performClick();
        PostListActivity posts = (PostListActivity) follow(annsPage);
        waitFor("Ann's posts", () -> count(list(posts)) >= 2);
    }

    @Test
    public void aSignedOutVisitorCantFollowAndIsToldWhy() {
        long ann = signedUp("13800000035", "secret1", "Ann");
        // Clearing both the stored user data and the HTTP cookie leaves neither a local user id
        // nor a session, so the visitor is fully signed out.
        preferences().clearUserData();
        HttpUtils.getInstance().clearCookie();
        UserIndexActivity page = page(ann);
        page.findViewById(R.id.attention).performClick();
        // Waiting for any toast first and then checking its text gives a clear mismatch message if
        // the wrong toast shows.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The button keeps the follow label and no follow row exists, so the refusal changed
        // nothing.
        assertEquals(page.getString(R.string.follow), text(page, R.id.attention));
        assertTrue(server.table("follows").isEmpty());
    }
}
