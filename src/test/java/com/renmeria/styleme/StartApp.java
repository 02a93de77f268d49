package com.renmeria.styleme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * The start command (README): the host's part of starting the app on Robolectric. The stand-in API
 * server runs and is the JVM's HTTP proxy; the app's data (its preferences) stays in target/start-data
 * between runs; the MAIN/LAUNCHER activity of the manifest is started and each activity it goes on to
 * is started in turn, and each screen shown is written to target/start/N-Name.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File prefsStore = new File("target/start-data/shared_prefs");
    private final File pictures = new File("target/start");
    private int shown;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            File prefs = new File(app.getDataDir(), "shared_prefs");
            restore(app, prefs);
            // the user allows storage when the system asks
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            launcher.setClassName(app, info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
            while (activity != null && shown < 5) {
                idle(500);
                picture(activity);
                idle(2500);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    // the first run's guide waits for its button
                    View button = activity.findViewById(R.id.btnHome);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        button.performClick();
                        idle(500);
                        next = shadowOf(activity).getNextStartedActivity();
                    }
                }
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            save(prefs);
        } finally {
            server.stop();
        }
    }

    private static void idle(long millis) throws InterruptedException {
        // the app's jobs and the stand-in answer on other threads; the main looper runs what they post
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private void picture(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        pictures.mkdirs();
        File file = new File(pictures, (++shown) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    private void restore(Context app, File prefs) throws Exception {
        File[] saved = prefsStore.listFiles();
        if (saved == null) {
            return;
        }
        prefs.mkdirs();
        for (File file : saved) {
            Files.copy(file.toPath(), new File(prefs, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            // as when another process wrote them: the app reads them anew
            app.getSharedPreferences(file.getName().replace(".xml", ""), Context.MODE_MULTI_PROCESS);
        }
    }

    private void save(File prefs) throws Exception {
        File[] files = prefs.listFiles();
        if (files == null) {
            return;
        }
        prefsStore.mkdirs();
        for (File file : files) {
            Files.copy(file.toPath(), new File(prefsStore, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
