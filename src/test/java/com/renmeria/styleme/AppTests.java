package com.renmeria.styleme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.birbit.android.jobqueue.JobManager;
import com.hyphenate.chat.EMClient;
import com.renmeria.styleme.jobs.LoginJob;
import com.renmeria.styleme.jobs.RegisterJob;
import com.renmeria.styleme.jobs.SendSmsCodeJob;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Runs the real AndroidApplication, job queue, HTTP client and EventBus against the stand-in API
 * server. Robolectric keeps the app's static singletons between tests, so each test ends by
 * dropping them: the next test's Application starts them afresh, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTests {
    private static final String[] SINGLETONS = {
            "com.renmeria.styleme.manager.PreferenceHelper", "com.renmeria.styleme.manager.SessionManager",
            "com.renmeria.styleme.manager.JobQueueManager", "com.renmeria.styleme.manager.ChatManager",
            "com.renmeria.styleme.navigation.Navigator", "com.renmeria.styleme.net.HttpUtils",
            "com.renmeria.styleme.tools.picker.ImagePicker", "com.renmeria.styleme.tools.share.ShareHelper",
            "com.hyphenate.easeui.controller.EaseUI"};

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void endProcess() throws Exception {
        server.stop();
        HttpUtils.getInstance().clearCookie();
        // the location fix that a test set for the map
        System.clearProperty("amap.location");
        Object jobs = field("com.renmeria.styleme.manager.JobQueueManager", "instance").get(null);
        if (jobs != null) {
            ((JobManager) jobs).stop();
        }
        for (String singleton : SINGLETONS) {
            field(singleton, "instance").set(null, null);
        }
        field(EventBus.class.getName(), "defaultInstance").set(null, null);
        // a test that ends right after a click leaves ButterKnife's shared click gate shut
        field("butterknife.internal.DebouncingOnClickListener", "enabled").set(null, true);
        // the chat server restarts with the stand-in API server, whose next users and circles it then holds
        emptyChat();
        EMClient.getInstance().logout(false, null);
    }

    /** Empties the chat stand-in, which stands in for the chat server too, of its accounts and groups. */
    protected static void emptyChat() throws Exception {
        for (String held : new String[]{"accounts", "groups"}) {
            ((Map<?, ?>) field(EMClient.class.getName(), held).get(EMClient.getInstance())).clear();
        }
    }

    private static Field field(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens the main screen once its home feed has its first page, so that the feed's own toast
     * comes before what a test reads: a feed without posts says so.
     */
    protected static MainActivity openMain() {
        ShadowToast.reset();
        MainActivity main = open(MainActivity.class);
        waitFor("the home feed", () -> ShadowToast.showedToast(main.getString(R.string.str_data_load_over)));
        return main;
    }

    /** Opens the screen that the given one started last, as Android would. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), next != null);
        try {
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that a Navigator call starts from another screen, as the app does. */
    protected static Activity navigate(Consumer<Activity> call) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        call.accept(from);
        return follow(from);
    }

    /** Hands the result that the child screen finished with back to the screen that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle(50);
    }

    /** Runs the main looper while the jobs and the stand-in work on their threads, until done. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(50);
        }
        idle(50);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static PreferenceHelper preferences() {
        return AndroidApplication.getInstance().getCacheManager();
    }

    /** A user who registered with an SMS code and logged in, through the app's own jobs. */
    protected long signedUp(String tel, String password, String nickName) {
        AndroidApplication app = AndroidApplication.getInstance();
        app.getAccountManager().addJob(new SendSmsCodeJob(tel, "register"));
        waitFor("the SMS code", () -> server.smsCode(tel) != null);
        String hashed = HashUtils.sha1Base64(password);
        app.getAccountManager().addJob(new RegisterJob(tel, hashed, nickName, server.smsCode(tel)));
        waitFor("the registration", () -> server.table("users").stream().anyMatch(u -> u.has("tel") && tel.equals(u.get("tel").getAsString())));
        long id = server.table("users").stream().filter(u -> u.has("tel") && tel.equals(u.get("tel").getAsString()))
                .findFirst().get().get("id").getAsLong();
        app.getAccountManager().addJob(new LoginJob(tel, hashed, "test_login"));
        waitFor("the login of " + nickName, () -> preferences().getLong2("userId", 0L) == id);
        return id;
    }
}
