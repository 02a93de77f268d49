package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTests {

    @Test
    public void theLauncherGoesThroughTheGuideToTheMainScreen() {
        // Granted first so the splash goes straight to its guide instead of asking for storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // The manifest's MAIN/LAUNCHER entry must be the splash.
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        SplashActivity splash = open(SplashActivity.class, launcher);
        View home = splash.findViewById(R.id.btnHome);
        // On a first run the guide is up and btnHome is visible.
        assertEquals(View.VISIBLE, home.getVisibility());
        home.performClick();
        idle(100);
        assertTrue(splash.isFinishing());

        Activity main = follow(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(main.getIntent().getBooleanExtra("is_main_entrance", false));
        // the home tab's banners come from the stand-in
        waitFor("the home tab's banners", () -> {
            // The pager, and then its adapter, may be missing until the banners arrive, so each is
            // checked before the count.
            ViewPager banners = (ViewPager) main.findViewById(R.id.bannerViewPager);
            return banners != null && banners.getAdapter() != null && banners.getAdapter().getCount() > 0;
        });
    }
}
