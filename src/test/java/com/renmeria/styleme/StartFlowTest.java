package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.activity.PermissionsActivity;
import com.renmeria.styleme.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartFlowTest extends AppTests {
    /**
     * Both storage permissions, in the order the permission screen's answers are given below.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static SplashActivity launch() {
        // The intent matches what the home screen sends: MAIN with the LAUNCHER category, limited
        // to this package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(SplashActivity.class, launcher);
    }

    @Test
    public void aLaterRunShowsTheSplashForTwoSecondsThenTheMainScreen() {
        // Granted up front so the splash goes on to its guide without starting the permission
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity first = launch();
        // A fresh install shows the guide with four pages, left through btnHome.
        assertEquals(4, ((ViewPager) first.findViewById(R.id.pager)).getAdapter().getCount());
        first.findViewById(R.id.btnHome).performClick();
        idle(100);
        // The first entry into the main screen already brings up the promotional page.
        Activity entered = follow(first);
        assertTrue(entered instanceof MainActivity);
        // the promotional splash that the stand-in holds shows on entry
        assertTrue(nextSplash(entered) != null);

        // The second launch skips the guide: only the splash picture shows and btnHome stays gone.
        SplashActivity later = launch();
        assertEquals(View.VISIBLE, later.findViewById(R.id.splash_iv).getVisibility());
        assertEquals(View.GONE, later.findViewById(R.id.btnHome).getVisibility());
        // The switch falls between 1900 and 2050 ms of idling, since nothing is started at 1900
        // and 150 ms later the splash is finishing.
        idle(1900);
        assertNull(shadowOf(later).getNextStartedActivity());
        idle(150);
        assertTrue(later.isFinishing());
        Activity main = follow(later);
        assertTrue(main instanceof MainActivity);
        // The main screen reached from the splash carries the same is_main_entrance flag that
        // entry() sets by hand.
        assertTrue(main.getIntent().getBooleanExtra("is_main_entrance", false));
    }

    @Test
    public void theStoragePermissionIsAskedAndARefusalPointsToTheSettings() {
        // No permission is granted in this test, so the splash asks for storage with a request for
        // a result.
        SplashActivity splash = launch();
        Intent ask = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        PermissionsActivity permissions = open(PermissionsActivity.class, ask);
        // Both storage permissions go out in one request.
        assertEquals(2, shadowOf(permissions).getLastRequestedPermission().requestedPermissions.length);
        // One denial among the two answers is enough for a PERMISSIONS_DENIED result, even though
        // the other is granted.
        permissions.onRequestPermissionsResult(0, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(permissions.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(permissions).getResultCode());

        // The result is handed to the splash by hand, with the same request intent.
        shadowOf(splash).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.tip_open_storage_and_camera),
                ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // OK leads to this app's details page in the system settings, addressed as package:<name>.
        dialog.findViewById(R.id.ok_tv).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }

    @Test
    public void aGrantedPermissionClosesTheAskingScreenQuietly() {
        SplashActivity splash = launch();
        Intent ask = shadowOf(splash).getNextStartedActivityForResult().intent;
        PermissionsActivity permissions = open(PermissionsActivity.class, ask);
        permissions.onRequestPermissionsResult(0, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(permissions).getResultCode());
        shadowOf(splash).receiveResult(ask, PermissionsActivity.PERMISSIONS_GRANTED, null);
        // No dialog may be showing, and a null latest dialog counts as none.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** How often, and to whom, the stand-in's promotional splash (data.json's "splash") shows. */
    private void splash(int showCount, int loginOnly) throws Exception {
        com.google.gson.JsonObject splash = SettingsTest.held(server, "splash");
        // addProperty replaces any value already stored under the same key, so each call sets both
        // values afresh.
        splash.addProperty("showCount", showCount);
        splash.addProperty("isLoginShow", loginOnly);
    }

    private static Intent entry() {
        // Opens the main screen with is_main_entrance set to true, as the splash does.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_main_entrance", true);
    }

    private static Intent nextSplash(Activity main) {
        // Polls for up to two seconds, idling 50 ms at a time, until the main screen has started
        // something.
        for (long end = System.currentTimeMillis() + 2000; shadowOf(main).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end; ) {
            idle(50);
        }
        // The started intent is taken off the queue either way, and it is returned only when it
        // targets SplashInfoActivity, so null means nothing started in time or something else did.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null && com.renmeria.styleme.ui.activity.SplashInfoActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    @Test
    public void thePromotionalSplashShowsOnEntryAndClosesItself() throws Exception {
        MainActivity main = open(MainActivity.class, entry());
        Intent shown = nextSplash(main);
        assertTrue(shown != null);
        Activity page = open(com.renmeria.styleme.ui.activity.SplashInfoActivity.class, shown);
        assertEquals("http://apiv2.apphost-cn.example/DemoAppHtml_1_5_3/splash.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.splash_info_wv)).getLastLoadedUrl());
        // The close control stays hidden for the first second, then shows, and the page closes
        // itself within the next two seconds.
        assertEquals(View.GONE, page.findViewById(R.id.cancel_cdv).getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cancel_cdv).getVisibility());
        assertFalse(page.isFinishing());
        idle(2000);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSplashShowsAsOftenAsAllowedAndToGuestsOnlyWhenMeantForAll() throws Exception {
        // With showCount 2 and isLoginShow 0, the first two entries each show the page and the
        // third shows none.
        splash(2, 0);
        assertTrue(nextSplash(open(MainActivity.class, entry())) != null);
        assertTrue(nextSplash(open(MainActivity.class, entry())) != null);
        assertNull(nextSplash(open(MainActivity.class, entry())));
        // Opened without the entry flag, the main screen shows no page either.
        assertNull(nextSplash(open(MainActivity.class)));

        // With isLoginShow 1 and no user signed in here, no page shows, even with showCount -1.
        splash(-1, 1);
        assertNull(nextSplash(open(MainActivity.class, entry())));
    }
}
