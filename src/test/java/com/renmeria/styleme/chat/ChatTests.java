/*
 * Shared helpers for the chat tests. user() and logIn() get a user into both the app and the chat
 * client, chatWith opens a chat as a profile does, and the rest find and work views on the chat
 * screen. View lookups go through find, a depth-first search, and the list helpers call layout
 * first so that rows exist as children before they are read or tapped.
 */
package com.renmeria.styleme.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.AppTests;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.LoginJob;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.ui.activity.ChatActivity;
import com.renmeria.styleme.ui.activity.UserIndexActivity;
import com.renmeria.styleme.ui.fragment.MessageChatFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/** What the tests of circles, chat and messages share: users signed in to the chat, and the chat screen's views. */
public abstract class ChatTests extends AppTests {

    /** A user who signed up and logged in, then signed in to the chat as the login screen does after a login. */
    protected long user(String tel, String nick) {
        // The stored userId is cleared before signing up, as in logIn below.
        preferences().putLong2("userId", 0L);
        long id = signedUp(tel, "secret", nick);
        // The new user ends up signed in to the chat as well, and a later user() call replaces
        // them as the signed-in one.
        signIn(id);
        return id;
    }

    /** Opens the chat with the user the way their profile page does. */
    static ChatActivity chatWith(long userId) {
        Activity profile = open(UserIndexActivity.class, new Intent().putExtra("user_id", userId));
        // The chat button is pressed only once the profile shows a name.
        waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.username)).getText().length() > 0);
        profile.findViewById(R.id.chat).performClick();
        idle(100);
        return (ChatActivity) follow(profile);
    }

    static void click(Activity screen, int text) {
        // Clicks the first text view, in find's order, whose text equals the string resource, and
        // fails the test if none does.
        for (TextView t : find(screen.getWindow().getDecorView(), TextView.class)) {
            if (t.getText().toString().equals(screen.getString(text))) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no " + screen.getString(text) + " on " + screen.getClass().getSimpleName());
    }

    /** Taps the row at the position, its screen laid out. */
    static void clickRow(RecyclerView list, int position) {
        layout(list.getRootView());
        // findViewHolderForAdapterPosition has a holder only for a row that is laid out, hence the
        // layout call.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The rows of the chat's message list, laid out. */
    static List<View> rows(FragmentActivity chat) {
        // The first ListView under the last chat fragment is taken as the message list.
        ListView list = find(fragment(chat).getView(), ListView.class).get(0);
        layout(list.getRootView());
        List<View> rows = new ArrayList<>();
        // Only rows laid out as children are returned, and with layout's 5000 px height, rows
        // further down are not among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static void signIn(long userId) {
        boolean[] done = {false};
        // login2 must report success before it returns, because done is checked right after; an
        // error fails the test from inside the callback.
        ChatManager.getInstance().login2(String.valueOf(userId), new EMCallBack() {
            public void onSuccess() { done[0] = true; }
            public void onError(int code, String message) { throw new AssertionError(message); }
            public void onProgress(int progress, String status) { }
        });
        assertTrue(done[0]);
    }

    /** The chat fragment the screen added last. */
    static MessageChatFragment fragment(FragmentActivity chat) {
        MessageChatFragment last = null;
        // The last match in the manager's order wins, and the result is null when there is none.
        for (Object f : chat.getSupportFragmentManager().getFragments()) {
            last = f instanceof MessageChatFragment ? (MessageChatFragment) f : last;
        }
        return last;
    }

    static void send(FragmentActivity chat, String text) {
        MessageChatFragment f = fragment(chat);
        // The first EditText of the input menu is the message field.
        EditText field = find(f.inputMenu, EditText.class).get(0);
        field.setText(text);
        // Every input menu button whose text is exactly the send label is clicked.
        for (Button b : find(f.inputMenu, Button.class)) {
            if ("发送".contentEquals(b.getText())) {
                b.performClick();
            }
        }
        idle(100);
    }

    /** The texts of the chat's message list. */
    static String shown(FragmentActivity chat) {
        StringBuilder out = new StringBuilder();
        for (View row : rows(chat)) {
            for (TextView t : find(row, TextView.class)) {
                // Each text view's text ends with a newline, so contains() can match one view's
                // text.
                out.append(t.getText()).append('\n');
            }
        }
        return out.toString();
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root comes first, then each child's subtree in index order, so get(0) is the first
        // match depth-first.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
    static void extendMenu(FragmentActivity chat, String item) {
        for (Button b : find(fragment(chat).inputMenu, Button.class)) {
            // Every input menu button with exactly this text is clicked.
            if (item.contentEquals(b.getText())) {
                b.performClick();
            }
        }
        idle(100);
    }

    static void layout(View list) {
        // A fixed, exact 1080 x 5000 px, so a list lays out only as many rows as fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    static boolean showsText(Activity screen, String text) {
        for (TextView t : find(screen.getWindow().getDecorView(), TextView.class)) {
            // contains rather than equals, so part of a longer text matches.
            if (t.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Logs the user in again, through the login job and the chat sign-in that follows it. */
    protected long logIn(String tel) {
        preferences().putLong2("userId", 0L);
        // The password is the same "secret" that user() signs up with, hashed through
        // HashUtils.sha1Base64.
        AndroidApplication.getInstance().getAccountManager().addJob(new LoginJob(tel, HashUtils.sha1Base64("secret"), "test_login"));
        // The wait ends only on a nonzero id, so clearing it first keeps an earlier user's id from
        // ending the wait at once.
        waitFor("the login", () -> preferences().getLong2("userId", 0L) != 0L);
        long id = preferences().getLong2("userId", 0L);
        signIn(id);
        return id;
    }
}
