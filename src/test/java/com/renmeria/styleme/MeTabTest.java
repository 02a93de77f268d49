/*
 * Checks the main screen's Me tab under Robolectric. For a signed-in user it checks the nickname
 * and counts the tab shows, and which screen and extras each entry starts. For a guest it checks
 * that the tab goes to login. Setup runs through the account manager's jobs, and each step waits
 * for that background work before the screen is read.
 */
package com.renmeria.styleme;

import static com.renmeria.styleme.AccountTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.ui.activity.FootprintActivity;
import com.renmeria.styleme.ui.activity.LoginActivity;
import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.activity.MessageActivity;
import com.renmeria.styleme.ui.activity.MyCircleActivity;
import com.renmeria.styleme.ui.activity.MyCollectActivity;
import com.renmeria.styleme.ui.activity.MyOrderActivity;
import com.renmeria.styleme.ui.activity.PostListActivity;
import com.renmeria.styleme.ui.activity.RefundListActivity;
import com.renmeria.styleme.ui.activity.SettingActivity;
import com.renmeria.styleme.ui.activity.UserIndexActivity;
import com.renmeria.styleme.ui.activity.UserListActivity;

import org.junit.Test;

public class MeTabTest extends AppTests {

    /**
     * Throws if the id is absent or is not a TextView, so a caller that may run before the tab
     * exists checks for null first.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the started intent so callers can check its extras; if the click started nothing,
     * next is null and the test fails at getComponent.
     */
    private static Intent opens(Activity main, int entry, Class<?> screen) {
        click(main, entry);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theMeTabShowsTheCountsAndEachEntryOpensItsScreen() {
        long ada = signedUp("13800000041", "secret1", "Ada");
        signedUp("13800000042", "secret1", "Bob");
        // The job is queued right after Bob signs up, which is why the wait below names it Bob
        // following Ada; the wait only needs a follows row to appear.
        SocialActionJob follow = new SocialActionJob();
        follow.setActionAndTag(1, "test");
        follow.setAttentionId(ada);
        AndroidApplication.getInstance().getAccountManager().addJob(follow);
        waitFor("Bob following Ada", () -> !server.table("follows").isEmpty());
        // Ada signs in again so the tab shows her numbers, and the wait keeps the tab from opening
        // before her login is stored.
        AndroidApplication.getInstance().getAccountManager().addJob(new com.renmeria.styleme.jobs.LoginJob("13800000041",
                com.renmeria.styleme.tools.HashUtils.sha1Base64("secret1"), "test_login"));
        waitFor("Ada's login", () -> preferences().getLong2("userId", 0L) == ada);

        Activity main = open(MainActivity.class);
        click(main, R.id.foot_bar_me);
        // The && stops shown from reading a view that isn't there yet, and Ada's single fan from
        // the follow above marks her data as loaded.
        waitFor("Ada's counts", () -> main.findViewById(R.id.fansnum) != null && "1".equals(shown(main, R.id.fansnum)));
        assertEquals("Ada", shown(main, R.id.nickname));
        assertEquals("0", shown(main, R.id.attentionnum));
        assertEquals("0", shown(main, R.id.postnum));

        opens(main, R.id.my_setting, SettingActivity.class);
        opens(main, R.id.my_message, MessageActivity.class);
        assertEquals(ada, opens(main, R.id.userinfo, UserIndexActivity.class).getLongExtra("user_id", 0));
        // Fans and following share UserListActivity and differ only by type, 3 and 2.
        assertEquals(3, opens(main, R.id.fans, UserListActivity.class).getIntExtra("type", 0));
        assertEquals(2, opens(main, R.id.attention, UserListActivity.class).getIntExtra("type", 0));
        assertEquals(ada, opens(main, R.id.post, PostListActivity.class).getLongExtra("user_id", 0));
        opens(main, R.id.circle, MyCircleActivity.class);
        // The default of -1 makes a missing extra fail rather than pass as position 0.
        assertEquals(0, opens(main, R.id.order_all, MyOrderActivity.class).getIntExtra("position", -1));
        assertEquals(1, opens(main, R.id.unpayment, MyOrderActivity.class).getIntExtra("position", -1));
        assertEquals(2, opens(main, R.id.receiving, MyOrderActivity.class).getIntExtra("position", -1));
        assertEquals(3, opens(main, R.id.criticisms, MyOrderActivity.class).getIntExtra("position", -1));
        opens(main, R.id.refund, RefundListActivity.class);
        opens(main, R.id.collect, MyCollectActivity.class);
        opens(main, R.id.browsinghistory, FootprintActivity.class);
    }

    @Test
    public void theMeTabAsksAGuestToLogIn() {
        // No one has signed up in this test, so the Me tab starts the login screen.
        Activity main = open(MainActivity.class);
        opens(main, R.id.foot_bar_me, LoginActivity.class);
    }
}
