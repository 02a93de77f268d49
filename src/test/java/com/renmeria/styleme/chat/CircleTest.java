/*
 * Robolectric scenarios for circles, run against a test server whose circles, members and posts
 * tables each test reads to check what the app sent. Each test signs users up with user, seeds
 * circles and memberships by queuing the same jobs the screens queue (circle, join), then drives
 * the real activities by clicking views and waiting with waitFor for the asynchronous results. The
 * order of user, join and logIn calls matters: the latest one decides which account later jobs and
 * screens act as. The private helpers lay a screen out before reading its rows, because a
 * RecyclerView binds row views only during layout.
 */
package com.renmeria.styleme.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.CircleJob2;
import com.renmeria.styleme.jobs.CreatePostJob;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.ui.activity.ChooseCircleActivity;
import com.renmeria.styleme.ui.activity.CircleChatActivity;
import com.renmeria.styleme.ui.activity.CircleEditActivity;
import com.renmeria.styleme.ui.activity.MyCircleActivity;
import com.renmeria.styleme.ui.activity.SettingManagerActivity;
import com.renmeria.styleme.ui.activity.UserIndexActivity;
import com.renmeria.styleme.ui.activity.UserListActivity;
import com.renmeria.styleme.ui.fragment.CircleListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

public class CircleTest extends ChatTests {

    @Test
    public void aUserCreatesACircleWithIconNameDescriptionAndTags() throws Exception {
        // Al is the account that creates the circle, and the icon flow below reads and writes
        // picture files, so camera and storage permissions are granted before any screen opens.
        user("13900000002", "Al");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCircleActivity mine = open(MyCircleActivity.class);
        // The toolbar's right text starts the circle editor; follow(mine) must yield that editor,
        // and the cast fails if any other activity was started.
        mine.findViewById(R.id.toolbar_righttxt).performClick();
        idle(100);
        CircleEditActivity edit = (CircleEditActivity) follow(mine);

        edit.findViewById(R.id.icon).performClick();
        // Tapping the icon shows a dialog whose select button starts a gallery picker for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_pic_btn_select).performClick();
        File picked = new File(edit.getCacheDir(), "picked.png");
        // A real PNG is written to the cache dir, so the file named in the gallery result below
        // can be decoded.
        writePicture(picked);
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Answering the gallery request with the picked file makes the editor start a crop
        // activity for a result, read on the next line.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle(100);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop request names its output file in the output extra; nothing runs the crop under
        // Robolectric, so the test writes the picture there itself before reporting success.
        writePicture(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle(100);
        // The form is filled only after the latest dialog, shown while the icon is handled, is no
        // longer showing.
        waitFor("the icon", () -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) edit.findViewById(R.id.name_input)).setText("街拍小组");
        ((EditText) edit.findViewById(R.id.description)).setText("一起拍街头穿搭");
        // The tag container holds an EditText; a value ending in a space becomes a tag, so these
        // two calls give the two tags counted below.
        EditText tagInput = find(edit.findViewById(R.id.tags), EditText.class).get(0);
        tagInput.setText("街拍 ");
        tagInput.setText("复古 ");
        edit.findViewById(R.id.commit).performClick();
        // The editor finishes once the server has answered, and only then is the circles table
        // read.
        waitFor("the circle", () -> edit.isFinishing());

        JsonObject circle = server.table("circles").get(0);
        assertEquals("街拍小组", circle.get("name").getAsString());
        assertEquals("一起拍街头穿搭", circle.get("description").getAsString());
        // tagIds is stored as one comma-joined string, so for example "3,7" splits into 2 ids.
        assertEquals(2, circle.get("tagIds").getAsString().split(",").length);
        // The icon path starts with upload/, showing that the cropped picture went through the
        // server's upload.
        assertTrue(circle.get("icon").getAsString().startsWith("upload/"));
    }

    @Test
    public void aUserJoinsACircleTalksInItsGroupAndQuitsAndTheOwnerDeletesIt() {
        long bea = user("13900000001", "Bea");
        // circle runs as the current user, so Bea owns this circle; user then makes Al the current
        // user.
        long circleId = circle("街拍小组");
        user("13900000002", "Al");

        CircleChatActivity screen = open(CircleChatActivity.class, circleIntent(circleId));
        waitFor("the circle", () -> ((TextView) screen.findViewById(R.id.circle_name_tv)).getText().toString().equals("街拍小组"));
        // Al is not a member yet, so the join button is shown.
        assertTrue(screen.findViewById(R.id.join_circle_tv).isShown());
        screen.findViewById(R.id.join_circle_tv).performClick();
        // Joining makes the chat container visible, and the group shows a welcome message naming
        // the circle.
        waitFor("the group chat", () -> screen.findViewById(R.id.chat_container_fl).getVisibility() == View.VISIBLE && shown(screen).contains("欢迎加入街拍小组"));
        send(screen, "我是新来的");
        assertTrue(shown(screen).contains("我是新来的"));
        // Two member rows: the owner and Al.
        assertEquals(2, server.table("members").size());

        // The toolbar's right button opens a popup whose quit item leaves the circle; the
        // not-joined layout then shows again and Al's member row is gone.
        menu(screen, R.id.toolbar_rightbtn, R.id.quit_tv);
        waitFor("the quit", () -> screen.findViewById(R.id.unjoin_circle_rl).getVisibility() == View.VISIBLE);
        assertEquals(1, server.table("members").size());

        // Switched back to Bea, the owner reads Al's message in the group history and deletes the
        // circle from the same popup.
        logIn("13900000001");
        CircleChatActivity owner = open(CircleChatActivity.class, circleIntent(circleId));
        inTheGroupChat(owner); // the owner is in the group chat, with no join button
        assertFalse(owner.findViewById(R.id.join_circle_tv).isShown());
        assertTrue(shown(owner).contains("我是新来的"));
        menu(owner, R.id.toolbar_rightbtn, R.id.del_tv);
        waitFor("the deletion", owner::isFinishing);
        // The deletion removes the circles row as well as finishing the screen.
        assertTrue(server.table("circles").isEmpty());
    }

    @Test
    public void aMemberReadsACirclesInformationAndPostsAndQuitsFromThere() {
        user("13900000001", "Bea");
        long circleId = circle("街拍小组");
        user("13900000002", "Al");
        // Al joins with the same job join() queues but without waiting, so the join and the post
        // below run together and one waitFor covers both.
        SocialActionJob join = new SocialActionJob();
        join.setActionAndTag(11, "test");
        join.setCircleId(circleId);
        AndroidApplication.getInstance().getAccountManager().addJob(join);
        int postsBefore = server.table("posts").size();
        CreatePostJob post = new CreatePostJob("test");
        // The post is tied to the circle by its circleIds array; for a circle id of 5 the JSON
        // holds "circleIds":[5].
        post.setData("{\"description\":\"圈里的第一张\",\"imgSrc\":\"look.jpg\",\"circleIds\":[" + circleId + "]}");
        AndroidApplication.getInstance().getAccountManager().addJob(post);
        // The posts table may already hold rows, so its size is compared with the count taken
        // before queuing.
        waitFor("the post", () -> server.table("posts").size() == postsBefore + 1 && server.table("members").size() == 2);
        CircleChatActivity screen = open(CircleChatActivity.class, circleIntent(circleId));
        inTheGroupChat(screen);

        // The forward row opens the circle's information screen, whose list shows the circle, its
        // posts and the 进入群聊 button.
        screen.findViewById(R.id.post_forward_rl).performClick();
        Activity info = follow(screen);
        RecyclerView posts = ((PullToRefreshBase<RecyclerView>) info.findViewById(R.id.refresh_recy)).getRefreshableView();
        // The description text is the one circle() builds from the name plus 的介绍.
        waitFor("the circle and its posts", () -> texts(posts).contains("街拍小组的介绍") && texts(posts).contains("圈里的第一张"));
        assertTrue(texts(posts).contains("进入群聊"));

        // On the information screen the popup hangs off R.id.right; after quitting, the list shows
        // the circle_join text again and one member row is left.
        menu(info, R.id.right, R.id.quit_tv);
        waitFor("the quit", () -> texts(posts).contains(info.getString(R.string.circle_join)));
        assertEquals(1, server.table("members").size());
    }

    @Test
    public void theOwnerRemovesAMemberAndAddsAndRemovesAManager() {
        user("13900000001", "Bea");
        long circleId = circle("街拍小组");
        join("13900000002", "Al", circleId);
        join("13900000003", "Cy", circleId);
        // Cy opens the chat while still a member, so Cy's device holds the group conversation that
        // the last assertion checks.
        inTheGroupChat(open(CircleChatActivity.class, circleIntent(circleId))); // Cy holds the group's conversation
        logIn("13900000001");
        CircleChatActivity screen = open(CircleChatActivity.class, circleIntent(circleId));
        inTheGroupChat(screen);
        menu(screen, R.id.toolbar_rightbtn, R.id.setting_tv);
        Activity settings = follow(screen);

        settings.findViewById(R.id.members).performClick();
        // The member list is built through its own controller instead of follow, so it can be
        // destroyed afterwards to return to the settings screen.
        ActivityController<UserListActivity> membersShown = Robolectric.buildActivity(UserListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        UserListActivity members = membersShown.get();
        RecyclerView list = ((PullToRefreshBase<RecyclerView>) members.findViewById(R.id.refresh_recy)).getRefreshableView();
        // Three rows: the owner, Al and Cy.
        waitFor("the members", () -> list.getAdapter().getItemCount() == 3);
        // On the owner's member list each row's attention button removes that member.
        row(list, "Cy").findViewById(R.id.attention).performClick();
        waitFor("the removal", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(members.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.table("members").size());
        membersShown.pause().stop().destroy(); // back to the settings

        settings.findViewById(R.id.administrator).performClick();
        // The managers screen keeps its controller so it can be paused and resumed after a manager
        // is added.
        ActivityController<SettingManagerActivity> managing = Robolectric.buildActivity(SettingManagerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        SettingManagerActivity managers = managing.get();
        // On this screen refresh_recy is a plain RecyclerView, not the pull-to-refresh wrapper of
        // the member lists.
        RecyclerView managerList = (RecyclerView) managers.findViewById(R.id.refresh_recy);
        managers.findViewById(R.id.add).performClick();
        Activity candidates = follow(managers);
        RecyclerView candidateList = ((PullToRefreshBase<RecyclerView>) candidates.findViewById(R.id.refresh_recy)).getRefreshableView();
        // With Cy removed, two candidates are listed.
        waitFor("the candidates", () -> candidateList.getAdapter().getItemCount() == 2);
        row(candidateList, "Al").findViewById(R.id.item).performClick();
        waitFor("the new manager", candidates::isFinishing);
        // Pausing and resuming makes the screen load its managers again, so Al now shows in the
        // list.
        managing.pause().resume();
        waitFor("the managers", () -> managerList.getAdapter().getItemCount() == 1);
        // The count view reads (1/10) with one manager listed.
        assertEquals("(1/10)", ((TextView) managers.findViewById(R.id.count)).getText().toString());

        row(managerList, "Al").findViewById(R.id.attention).performClick();
        waitFor("the manager's removal", () -> managerList.getAdapter().getItemCount() == 0);
        // Removing Al as manager leaves no member with role 2, the role the managers list counts
        // (see twoManagersRemovedOneAfterTheOtherLeaveNoManagerListed).
        assertTrue(server.table("members").stream().allMatch(m -> m.get("role").getAsInt() != 2));

        // Bea's message goes to the group: Al, still a member, sees it, while Cy's conversation,
        // kept from before Cy's removal, must not contain it.
        send(screen, "本周主题是复古");
        logIn("13900000002");
        CircleChatActivity member = open(CircleChatActivity.class, circleIntent(circleId));
        inTheGroupChat(member);
        assertTrue(shown(member).contains("本周主题是复古"));
        logIn("13900000003");
        // The Hyphenate conversation is looked up by the circle's groupId, read from the circles
        // row.
        String group = server.table("circles").get(0).get("groupId").getAsString();
        assertFalse(String.valueOf(EMClient.getInstance().chatManager().getConversation(group).getAllMessages()).contains("本周主题是复古"));
    }

    @Test
    public void twoMembersRemovedOneAfterTheOtherLeaveOnlyTheOwnerListed() throws Exception {
        user("13900000001", "Bea");
        long circleId = circle("街拍小组");
        join("13900000002", "Al", circleId);
        join("13900000003", "Cy", circleId);
        logIn("13900000001");
        // Opens the owner's member list directly with the same extras as
        // onlyTheOwnerRemovesMembersAndNeverAManager.
        Activity members = open(UserListActivity.class, new Intent().putExtra("type", 4).putExtra("role", 1).putExtra("circle_id", circleId));
        RecyclerView list = ((PullToRefreshBase<RecyclerView>) members.findViewById(R.id.refresh_recy)).getRefreshableView();
        waitFor("the members", () -> list.getAdapter().getItemCount() == 3);

        // the second tap comes after the server removed the first member, before the screen has its result
        View second = row(list, "Cy");
        row(list, "Al").findViewById(R.id.attention).performClick();
        // Polls every 10 ms, at most 1500 times (15 s), until the server has dropped Al's row;
        // Cy's row was taken before Al's tap, so the second tap hits a row of the old list.
        for (int i = 0; i < 1500 && server.table("members").size() == 3; i++) {
            Thread.sleep(10);
        }
        second.findViewById(R.id.attention).performClick();
        // Only the owner's row is left, one item, and one members row on the server.
        waitFor("both rows' removal", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.table("members").size());
    }

    @Test
    public void twoManagersRemovedOneAfterTheOtherLeaveNoManagerListed() throws Exception {
        user("13900000001", "Bea");
        long circleId = circle("街拍小组");
        join("13900000002", "Al", circleId);
        join("13900000003", "Cy", circleId);
        logIn("13900000001");
        // Makes each role-0 member, here Al and Cy, a manager by setting role 2 straight in the
        // server table, so the screen opens with two managers.
        server.table("members").stream().filter(m -> m.get("role").getAsInt() == 0).forEach(m -> m.addProperty("role", 2));
        SettingManagerActivity managers = open(SettingManagerActivity.class, new Intent().putExtra("circle_id", circleId));
        RecyclerView managerList = (RecyclerView) managers.findViewById(R.id.refresh_recy);
        waitFor("the managers", () -> managerList.getAdapter().getItemCount() == 2);

        // the second tap comes after the server removed the first manager, before the screen has its result
        View second = row(managerList, "Cy");
        row(managerList, "Al").findViewById(R.id.attention).performClick();
        // Polls every 10 ms, at most 1500 times, while two role-2 rows remain; the second tap then
        // comes after the server removed Al as manager.
        for (int i = 0; i < 1500 && server.table("members").stream().filter(m -> m.get("role").getAsInt() == 2).count() == 2; i++) {
            Thread.sleep(10);
        }
        second.findViewById(R.id.attention).performClick();
        waitFor("both rows' removal", () -> managerList.getAdapter().getItemCount() == 0);
        // Neither manager is left on the server.
        assertTrue(server.table("members").stream().noneMatch(m -> m.get("role").getAsInt() == 2));
    }

    @Test
    public void theCirclesAUserJoinedAndCreatedAreListed() {
        long bea = user("13900000001", "Bea");
        circle("街拍小组");
        join("13900000002", "Al", circleId("街拍小组"));
        // join leaves Al as the current user, so 复古会 is Al's own circle while 街拍小组 is Bea's and
        // only joined by Al.
        circle("复古会");

        MyCircleActivity mine = open(MyCircleActivity.class);
        // Tab 0 lists every circle Al is in, joined or created; tab 1 lists only the one Al
        // created, so 街拍小组 is missing there.
        waitFor("my circles", () -> texts(tab(mine, 0)).contains("街拍小组") && texts(tab(mine, 0)).contains("复古会")
                && texts(tab(mine, 1)).contains("复古会"));
        assertFalse(texts(tab(mine, 1)).contains("街拍小组"));

        // Bea's profile leads to the circles Bea created, which holds 街拍小组 but not Al's 复古会.
        Activity profile = open(UserIndexActivity.class, new Intent().putExtra("user_id", bea));
        waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.username)).getText().length() > 0);
        profile.findViewById(R.id.circle_extend).performClick();
        Activity created = follow(profile);
        waitFor("Bea's circles", () -> texts(created.findViewById(android.R.id.content)).contains("街拍小组"));
        assertFalse(texts(created.findViewById(android.R.id.content)).contains("复古会"));

        // publishing a post, the user picks one of the circles they created
        Activity choose = open(ChooseCircleActivity.class, new Intent().putExtra("circle_id", 0L));
        // The chooser lists only circles the current user created, so 复古会 is the row at position
        // 0.
        RecyclerView circles = (RecyclerView) choose.findViewById(R.id.recy);
        waitFor("the circles to choose from", () -> texts(circles).contains("复古会"));
        assertFalse(texts(circles).contains("街拍小组"));
        // Tapping that row's join button sets RESULT_OK with the circle's name as group_name.
        circles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.join_group_bt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("复古会", shadowOf(choose).getResultIntent().getStringExtra("group_name"));
    }

    @Test
    public void aCircleTappedInTheChooserOpensItsOwnChat() {
        user("13900000001", "Bea");
        long picked = circle("复古会");
        circle("街拍小组");
        Activity choose = open(ChooseCircleActivity.class, new Intent().putExtra("circle_id", picked));
        RecyclerView circles = (RecyclerView) choose.findViewById(R.id.recy);
        waitFor("the circles to choose from", () -> texts(circles).contains("复古会") && texts(circles).contains("街拍小组"));
        // For each of the two rows, the tapped item carries its CircleModel as tag, and the
        // started chat intent must carry that model's id as latatuCircleId.
        for (int i = 0; i < 2; i++) {
            View item = circles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.group_item);
            item.performClick();
            assertEquals(((CircleModel) item.getTag()).id, shadowOf(choose).getNextStartedActivity().getLongExtra("latatuCircleId", 0));
        }
    }

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>", so
     * this finds the list of a tab; null while that page has not been created.
     */
    private static View tab(MyCircleActivity screen, int position) {
        CircleListFragment f = (CircleListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.content_viewpager + ":" + position);
        return f == null ? null : f.getView();
    }

    /** The texts the lists of a screen or a part of it show, laid out as a phone's screen lays them out. */
    private static String texts(View list) {
        // A missing tab gives empty text, so callers' contains checks simply fail until the tab
        // exists.
        if (list == null) {
            return "";
        }
        // Layout first so each RecyclerView binds its rows; then the TextViews of each are joined
        // one per line, so rows "A" and "B" give "A\nB\n".
        layout(list);
        StringBuilder out = new StringBuilder();
        for (RecyclerView rows : find(list, RecyclerView.class)) {
            for (TextView t : find(rows, TextView.class)) {
                out.append(t.getText()).append('\n');
            }
        }
        return out.toString();
    }

    private long circleId(String name) {
        // Id of the first circles row with that name; get() throws if there is none.
        return server.table("circles").stream().filter(c -> name.equals(c.get("name").getAsString())).findFirst().get().get("id").getAsLong();
    }

    @Test
    public void aCircleNeedsANameAndADescriptionAndTakesFiveTagsAtMost() {
        user("13900000002", "Al");
        // Opens the editor for a new circle, with no icon set.
        CircleEditActivity edit = open(CircleEditActivity.class, new Intent().putExtra("quanzi_is_exists", false));
        EditText name = (EditText) edit.findViewById(R.id.name_input);
        EditText description = (EditText) edit.findViewById(R.id.description);

        edit.findViewById(R.id.commit).performClick();
        // An empty name gives the group_no_empty toast; a description of only spaces gives
        // group_des_no_empty, so blank text counts as empty, and nothing reaches the server.
        idle(500);
        assertEquals(edit.getString(R.string.group_no_empty), ShadowToast.getTextOfLatestToast());
        name.setText("街拍小组");
        description.setText("   ");
        edit.findViewById(R.id.commit).performClick();
        idle(500);
        assertEquals(edit.getString(R.string.group_des_no_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("circles").isEmpty());

        EditText tagInput = find(edit.findViewById(R.id.tags), EditText.class).get(0);
        // Each value ends in a space and so becomes a tag; the sixth one raises the
        // five_tag_atmost toast.
        for (String tag : new String[]{"一 ", "二 ", "三 ", "四 ", "五 ", "六 "}) {
            tagInput.setText(tag);
        }
        assertEquals(edit.getString(R.string.five_tag_atmost), ShadowToast.getTextOfLatestToast());
        // Six children are five tags plus the input, matching the five tagIds submitted below.
        assertEquals(6, ((ViewGroup) edit.findViewById(R.id.tags)).getChildCount());
        description.setText("一起拍街头穿搭");
        edit.findViewById(R.id.commit).performClick();
        waitFor("the circle", edit::isFinishing);
        assertEquals(5, server.table("circles").get(0).get("tagIds").getAsString().split(",").length);
    }

    @Test
    public void onlyTheOwnerRemovesMembersAndNeverAManager() {
        user("13900000001", "Bea");
        long circleId = circle("街拍小组");
        join("13900000002", "Al", circleId);
        join("13900000003", "Cy", circleId);
        // Cy is the current user, the last to join, so the member list is seen by a plain member
        // and the attention button of each row stays gone.
        CircleChatActivity screen = open(CircleChatActivity.class, circleIntent(circleId));
        inTheGroupChat(screen);
        menu(screen, R.id.toolbar_rightbtn, R.id.member_tv);
        Activity members = follow(screen);
        RecyclerView list = ((PullToRefreshBase<RecyclerView>) members.findViewById(R.id.refresh_recy)).getRefreshableView();
        waitFor("the members", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, row(list, "Al").findViewById(R.id.attention).getVisibility());

        // As owner, Bea tries to remove herself: the circle_delete_manager_unable toast shows and
        // all three members stay.
        logIn("13900000001");
        Activity owned = open(UserListActivity.class, new Intent().putExtra("type", 4).putExtra("role", 1).putExtra("circle_id", circleId));
        RecyclerView ownedList = ((PullToRefreshBase<RecyclerView>) owned.findViewById(R.id.refresh_recy)).getRefreshableView();
        waitFor("the members", () -> ownedList.getAdapter().getItemCount() == 3);
        row(ownedList, "Bea").findViewById(R.id.attention).performClick();
        idle(500);
        assertEquals(owned.getString(R.string.circle_delete_manager_unable), ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.table("members").size());
    }

    /** Waits until the circle screen shows the circle with its group chat. */
    private static void inTheGroupChat(CircleChatActivity screen) {
        // A named circle and a visible chat container are both needed, so a screen still loading
        // or showing the join state keeps the wait going.
        waitFor("the group chat", () -> ((TextView) screen.findViewById(R.id.circle_name_tv)).getText().length() > 0
                && screen.findViewById(R.id.chat_container_fl).getVisibility() == View.VISIBLE);
    }

    /** Another user who signs up and joins the circle. */
    private void join(String tel, String nick, long circleId) {
        // user makes the new account current, so the join job below runs as that account.
        user(tel, nick);
        SocialActionJob join = new SocialActionJob();
        join.setActionAndTag(11, "test");
        join.setCircleId(circleId);
        AndroidApplication.getInstance().getAccountManager().addJob(join);
        // Counting members before waiting makes the wait end when exactly one more row appears.
        int members = server.table("members").size();
        waitFor("the join", () -> server.table("members").size() == members + 1);
    }

    /** The row of the user list that shows the nick name, its screen laid out. */
    private static View row(RecyclerView list, String nick) {
        // Lays out the whole screen so each adapter position has a bound view holder whose name
        // view can be read.
        layout(list.getRootView());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (nick.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        // No row with that nick fails the test with an AssertionError naming it.
        throw new AssertionError("no " + nick);
    }

    /** A circle the current user creates, as the circle editor creates it. */
    private long circle(String name) {
        CircleJob2 job = new CircleJob2();
        job.setAction(11, "test");
        job.setName(name);
        // The description is the name plus 的介绍, the text the information screen test looks for.
        job.setDescription(name + "的介绍");
        AndroidApplication.getInstance().getAccountManager().addJob(job);
        // Waits for a circles row with this name, then returns the id of the first such row.
        waitFor("the circle", () -> server.table("circles").stream().anyMatch(c -> name.equals(c.get("name").getAsString())));
        return server.table("circles").stream().filter(c -> name.equals(c.get("name").getAsString())).findFirst().get().get("id").getAsLong();
    }

    /** The intent Navigator.openCircleChat starts. */
    private static Intent circleIntent(long circleId) {
        // Opens a MyCircleActivity only to call openCircleChat from it, then takes the intent that
        // started instead of launching the chat.
        Activity from = open(MyCircleActivity.class);
        Navigator.getInstance().openCircleChat(from, circleId);
        return shadowOf(from).getNextStartedActivity();
    }

    private static void menu(Activity screen, int button, int item) {
        // The button shows a popup; the item is clicked inside the application's latest popup
        // window, then idle(100) runs before the caller waits for the effect.
        screen.findViewById(button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle(100);
    }

    private static void writePicture(File to) throws Exception {
        // Copies img/banner.png, found next to StandInServer, into the given file, overwriting
        // what is there.
        try (InputStream in = StandInServer.class.getResourceAsStream("img/banner.png");
             FileOutputStream file = new FileOutputStream(to)) {
            in.transferTo(file);
        }
    }
}
