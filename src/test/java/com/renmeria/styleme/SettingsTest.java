/*
 * Covers the settings screen: the version check with download and install, logout and the forced
 * logout from chat, password change, about, cache clearing and feedback. release rewrites the
 * version entry that the server answers with, through held, which reads the server's private data
 * field by reflection and returns the live JsonObject. Edits to it therefore affect later requests
 * without restarting the server. settings opens main first and then the settings screen, so the
 * version offer that main makes on entry also appears in tests that only want settings. Checks
 * read the server's tables and the app's preferences after the app's requests finish.
 */
package com.renmeria.styleme;

import static com.renmeria.styleme.AccountTest.click;
import static com.renmeria.styleme.AccountTest.toast;
import static com.renmeria.styleme.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.ui.activity.AboutActivity;
import com.renmeria.styleme.ui.activity.ChangePwdActivity;
import com.renmeria.styleme.ui.activity.FeedbackActivity;
import com.renmeria.styleme.ui.activity.LoginActivity;
import com.renmeria.styleme.ui.activity.SettingActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

public class SettingsTest extends AppTests {

    /** What the stand-in offers as the latest release; the app itself has versionCode 1. */
    private void release(int versionCode, String downloadUrl, String info) throws Exception {
        // Gson's getAsJsonObject returns the member object itself, so these addProperty calls
        // change the server's held version entry in place.
        JsonObject version = held(server, "version");
        version.addProperty("latestVersionCode", versionCode);
        version.addProperty("downloadUrl", downloadUrl);
        version.addProperty("updeInfo", info);
    }

    /** A part of what the stand-in answers from (its data.json), to change what it holds. */
    static JsonObject held(StandInServer server, String name) throws Exception {
        // The field is read by its name "data"; renaming that field in the server class makes
        // getDeclaredField throw NoSuchFieldException.
        Field data = StandInServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return ((JsonObject) data.get(server)).getAsJsonObject(name);
    }

    private static SettingActivity settings() {
        Activity me = openMain();
        Navigator.getInstance().openSetting(me);
        return (SettingActivity) follow(me);
    }

    private static TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void aNewerVersionIsOfferedOnEntryAndByTheSettingsDownloadedAndHandedToTheInstaller() throws Exception {
        Activity main = openMain();
        // The default data offers a newer version, so main shows the update dialog on its own at
        // start.
        waitFor("the offer on entry", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog onEntry = ShadowDialog.getLatestDialog();
        // The entry dialog is cancelled and remembered, so the wait below can tell the settings
        // offer apart from it by identity.
        onEntry.cancel();
        Navigator.getInstance().openSetting(main);
        SettingActivity settings = (SettingActivity) follow(main);
        click(settings, R.id.version_updating_rl);
        waitFor("the offer", () -> ShadowDialog.getLatestDialog() != onEntry && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("新版本 1.1：首页新增专题、视频和图集", text(offer, R.id.content_tv).getText().toString());
        offer.findViewById(R.id.ok_tv).performClick();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the download", () -> {
            // Notification 1001 is polled until its contentIntent carries ACTION_VIEW, which is
            // the state the test treats as the finished download.
            Notification n = shadowOf(notifications).getNotification(1001);
            return n != null && n.contentIntent != null
                    && Intent.ACTION_VIEW.equals(shadowOf(n.contentIntent).getSavedIntent().getAction());
        });
        Intent install = shadowOf(shadowOf(notifications).getNotification(1001).contentIntent).getSavedIntent();
        // The install intent is typed as an Android package archive so the system hands it to the
        // package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("app-1.1.apk", apk.getName());
        try (InputStream served = StandInServer.class.getResourceAsStream("download/app-1.1.apk")) {
            // Equal length with the served resource shows that the whole file was written, not a
            // partial download.
            assertEquals(served.readAllBytes().length, apk.length());
        }
    }

    @Test
    public void theSettingsCheckSaysWhenTheAppIsTheLatest() throws Exception {
        // Version code 1 equals the app's own, so the check answers with the toast and offers
        // nothing.
        release(1, "", "");
        SettingActivity settings = settings();
        click(settings, R.id.version_updating_rl);
        waitFor("the answer", () -> "已是最新版本".equals(toast()));
    }

    @Test
    public void aConfirmedUpdateWithoutALinkSaysSo() throws Exception {
        // Code 2 is newer, so main's entry check shows the offer; confirming with an empty
        // downloadUrl yields the toast instead of a download.
        release(2, "", "新版本");
        SettingActivity settings = settings();
        waitFor("the offer on entry", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertEquals("下载链接有误", toast());
    }

    @Test
    public void aUserLogsOutFromTheSettings() {
        signedUp("13800000011", "secret1", "Ada");
        SettingActivity settings = settings();
        click(settings, R.id.exit_tv);
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the stored userId back to 0 and leaves no chat user signed in.
        assertEquals(0L, preferences().getLong2("userId", 0L));
        assertNull(EMClient.getInstance().getCurrentUser());

        // A second settings screen, opened while logged out, refuses both logout and password
        // change with the same toast and stays open.
        SettingActivity again = settings();
        click(again, R.id.exit_tv);
        assertEquals(again.getString(R.string.no_Logined), toast());
        click(again, R.id.change_password);
        assertEquals(again.getString(R.string.no_Logined), toast());
        assertFalse(again.isFinishing());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theChatSigningInElsewhereLogsTheUserOut() throws Exception {
        signedUp("13800000012", "secret1", "Ada");
        SettingActivity settings = settings();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(settings, SettingActivity.class);
        // The activity manager is made to report SettingActivity as the top activity of the only
        // running task before the disconnect is delivered.
        shadowOf((ActivityManager) settings.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        Field f = EMClient.class.getDeclaredField("connectionListeners");
        f.setAccessible(true);
        // EMClient's private listener list is read by reflection; the last element is the one
        // registered most recently.
        List<EMConnectionListener> listeners = (List<EMConnectionListener>) f.get(EMClient.getInstance());
        // The disconnect callback is invoked directly with code 206, and idle lets the work it
        // posts run.
        listeners.get(listeners.size() - 1).onDisconnected(206);
        idle(100);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The userId is already cleared while the dialog shows, before the user confirms it.
        assertEquals(0L, preferences().getLong2("userId", 0L));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserChangesThePassword() {
        signedUp("13800000013", "secret1", "Ada");
        SettingActivity settings = settings();
        click(settings, R.id.change_password);
        Activity change = follow(settings);
        assertTrue(change instanceof ChangePwdActivity);
        type(change, R.id.old_pwd_cet, "secret1");
        type(change, R.id.new_pwd_cet, "secret2");
        type(change, R.id.new2_pwd_cet, "secret2");
        click(change, R.id.commit_change_pwd_bt);
        waitFor("the change", change::isFinishing);
        // The server stores the new password as HashUtils.sha1Base64 of the plain text, so the
        // check compares hashes.
        assertEquals(HashUtils.sha1Base64("secret2"), server.table("users").get(0).get("password").getAsString());
    }

    @Test
    public void aWrongOldPasswordOrUnequalNewOnesChangeNothing() {
        signedUp("13800000014", "secret1", "Ada");
        Activity change = open(ChangePwdActivity.class);
        type(change, R.id.old_pwd_cet, "secret1");
        type(change, R.id.new_pwd_cet, "secret2");
        type(change, R.id.new2_pwd_cet, "secret3");
        click(change, R.id.commit_change_pwd_bt);
        // The mismatch between the two new passwords is reported without waiting, so it is refused
        // before any request is sent.
        assertEquals(change.getString(R.string.new_pwd_unlike), toast());
        type(change, R.id.old_pwd_cet, "secret9");
        type(change, R.id.new2_pwd_cet, "secret2");
        click(change, R.id.commit_change_pwd_bt);
        // The wrong old password is refused by the server's answer, hence the wait; the stored
        // hash stays that of "secret1".
        waitFor("the refusal", () -> "原密码错误".equals(toast()));
        assertFalse(change.isFinishing());
        assertEquals(HashUtils.sha1Base64("secret1"), server.table("users").get(0).get("password").getAsString());
    }

    @Test
    public void feedbackIsSentAboutShowsTheVersionAndTheCacheIsCleared() {
        SettingActivity settings = settings();
        click(settings, R.id.about_us_rl);
        Activity about = follow(settings);
        assertTrue(about instanceof AboutActivity);
        // The about screen shows the version title followed by the app's version name "1.0".
        assertEquals(about.getString(R.string.version_title) + "1.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

        File cached = new File(settings.getCacheDir(), "page.tmp");
        try {
            // 4096 zero bytes give the cache a file that clearing must remove.
            java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        click(settings, R.id.clear_cache);
        assertEquals(settings.getString(R.string.clear_success), toast());
        assertFalse(cached.exists());

        click(settings, R.id.feedback);
        Activity feedback = follow(settings);
        assertTrue(feedback instanceof FeedbackActivity);
        type(feedback, R.id.content_tv, "请多上新款");
        type(feedback, R.id.connection_tv, "ada@example.com");
        click(feedback, R.id.toolbar_righttxt);
        waitFor("the thanks", () -> feedback.getString(R.string.feedback_success).equals(toast()));
        JsonObject sent = server.table("feedback").get(0);
        assertEquals("请多上新款", sent.get("title").getAsString());
        assertEquals("ada@example.com", sent.get("contact").getAsString());
        // After a successful send the content box is emptied.
        assertEquals("", ((TextView) feedback.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void feedbackThatIsEmptyOrHasABadAddressIsNotSent() {
        Activity feedback = open(FeedbackActivity.class);
        click(feedback, R.id.toolbar_righttxt);
        // Empty content is refused at once with a toast, before any address check.
        assertEquals(feedback.getString(R.string.feedback_cannot_empty), toast());
        type(feedback, R.id.content_tv, "好");
        type(feedback, R.id.connection_tv, "not-an-address");
        click(feedback, R.id.toolbar_righttxt);
        assertEquals(feedback.getString(R.string.email_no_format), toast());
        // The idle gives any request that might have been sent time to reach the server before its
        // table is checked to be empty.
        idle(300);
        assertTrue(server.table("feedback").isEmpty());
    }
}
