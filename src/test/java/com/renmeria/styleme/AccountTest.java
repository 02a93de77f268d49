/*
 * Drives the login, registration, password-reset, third-party sign-in and account-binding screens
 * end to end under Robolectric, with the app's real jobs talking to the test server set up by
 * AppTests. Each test types into views by id, clicks, then waits until the server's tables, the
 * cached preferences or the chat client's current user reach the expected state. Screens that a
 * click starts are opened with follow, and SMS codes are read from the server's record instead of
 * a phone. Private dialogs are reached by reflection on their field names.
 */
package com.renmeria.styleme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMClient;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.ui.activity.AgreementActivity;
import com.renmeria.styleme.ui.activity.LoginActivity;
import com.renmeria.styleme.ui.activity.RegisterActivity;
import com.renmeria.styleme.ui.activity.ResetPasswordActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

public class AccountTest extends AppTests {

    static String toast() {
        // Yields null while no toast has been shown yet, so callers can compare the result to an
        // expected string with equals.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        // Lets the main looper run what the click queued, such as toasts, dialogs and the start of
        // jobs.
        screen.findViewById(id).performClick();
        idle(50);
    }

    private JsonObject user(String tel) {
        // Rows without a "tel" are skipped, so get("tel") never meets a missing key; null when no
        // user has that number.
        return server.table("users").stream().filter(u -> u.has("tel") && tel.equals(u.get("tel").getAsString())).findFirst().orElse(null);
    }

    /** A registered user whose app has no session: the state of a fresh install. */
    private long registeredButLoggedOut(String tel, String password) {
        // signedUp logs the user in; clearing userId afterwards leaves the server's user in place
        // while the app holds no session.
        long id = signedUp(tel, password, "Mia");
        preferences().putLong2("userId", 0L);
        return id;
    }

    private static Dialog dialog(Activity screen, String name) throws Exception {
        // A renamed field makes getDeclaredField throw NoSuchFieldException and fails the test.
        Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (Dialog) f.get(screen);
    }

    @Test
    public void aUserLogsInWithPhoneAndPasswordAndIntoTheChat() {
        long id = registeredButLoggedOut("13800000001", "secret1");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_cet_account, "13800000001");
        type(login, R.id.login_cet_password, "secret1");
        click(login, R.id.login_tv_confirm);
        // The login screen finishes once the login is done; the cached id, nickname and token, and
        // the chat user named by the id as a string, must then all match the server.
        waitFor("the login", login::isFinishing);
        assertEquals(id, preferences().getLong2("userId", 0L));
        assertEquals("Mia", preferences().getString2("nickName", null));
        assertEquals(user("13800000001").get("token").getAsString(), preferences().getString2("token", null));
        assertEquals(String.valueOf(id), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void aUserTheChatDoesntKnowIsSignedUpToItThroughTheBackend() throws Exception {
        long id = registeredButLoggedOut("13800000011", "secret1");
        emptyChat(); // the backend made the user, but the chat server holds no account of them
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_cet_account, "13800000011");
        type(login, R.id.login_cet_password, "secret1");
        click(login, R.id.login_tv_confirm);
        // Success is judged only by the chat client's current user, so the login has to create the
        // missing chat account through the backend before it can succeed.
        waitFor("the chat login after signEasemobUser.do", () -> String.valueOf(id).equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void theLoggingInDotsAreDrawnWithoutHoldingTheScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // The loading dialog already exists as a field before any click, so its progress drawable
        // can be drawn with no login running.
        ProgressBar dots = (ProgressBar) dialog(login, "loadingDialog").findViewById(R.id.progressbar);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 80, Bitmap.Config.ARGB_8888));
        long start = System.nanoTime();
        for (int i = 0; i < 3; i++) {
            dots.getIndeterminateDrawable().draw(canvas);
        }
        // Three draws must take under 600,000,000 ns in all, which is 0.6 s, an average under 200
        // ms each.
        assertTrue(System.nanoTime() - start < 600_000_000L);
    }

    @Test
    public void aWrongPasswordShowsTheFailureAndAnEmptyOneAsksNothing() throws Exception {
        registeredButLoggedOut("13800000002", "secret1");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_cet_account, "13800000002");
        // With no password typed, the local check shows its toast at once, without waiting for any
        // job.
        click(login, R.id.login_tv_confirm);
        assertEquals(login.getString(R.string.password_cannot_be_empty), toast());
        // A seven-digit number fails the phone-number check.
        type(login, R.id.login_cet_account, "1380000");
        type(login, R.id.login_cet_password, "secret1");
        click(login, R.id.login_tv_confirm);
        assertEquals("请输入正确的手机号", toast());
        // After these local refusals, the loading dialog is not showing.
        assertFalse(dialog(login, "loadingDialog").isShowing());

        type(login, R.id.login_cet_account, "13800000002");
        type(login, R.id.login_cet_password, "secret2");
        click(login, R.id.login_tv_confirm);
        // A wrong password shows loginFailDialog; reflection exceptions are rethrown as
        // AssertionError because a BooleanSupplier can't throw checked exceptions.
        waitFor("the refusal", () -> {
            try {
                return dialog(login, "loginFailDialog").isShowing();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(login.isFinishing());
        // userId stays at the 0 that registeredButLoggedOut set.
        assertEquals(0L, preferences().getLong2("userId", 0L));
    }

    @Test
    public void aNewUserRegistersWithAnSmsCode() {
        String tel = "13800000003";
        LoginActivity login = open(LoginActivity.class);
        // the login panel shows first, the register panel in its place after the switch
        assertTrue(login.findViewById(R.id.login_cet_account).isShown());
        assertFalse(login.findViewById(R.id.register_cet_phone).isShown());
        // The register panel replaces the login panel inside the same activity, and the same
        // confirm button then submits the SMS code.
        click(login, R.id.login_tv_register);
        assertTrue(login.findViewById(R.id.register_cet_phone).isShown());
        assertFalse(login.findViewById(R.id.login_cet_account).isShown());
        // The agreement button starts AgreementActivity, which loads the page bundled in the app's
        // assets.
        click(login, R.id.register_rb_agreement);
        Activity agreement = follow(login);
        assertTrue(agreement instanceof AgreementActivity);
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.agreement_wv)).getLastLoadedUrl());
        type(login, R.id.register_cet_phone, tel);
        click(login, R.id.register_bt_verifyCode);
        waitFor("the SMS code", () -> server.smsCode(tel) != null);
        waitFor("the toast", () -> login.getString(R.string.verification_code_has_been_sent).equals(toast()));
        type(login, R.id.register_tv_verification, server.smsCode(tel));
        click(login, R.id.login_tv_confirm);
        // peekNextStartedActivity leaves the intent in place, so follow can still take it.
        waitFor("the check of the code", () -> shadowOf(login).peekNextStartedActivity() != null);

        Activity register = follow(login);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.register_cet_nickname, "Nora");
        type(register, R.id.register_tv_password, "secret1");
        click(register, R.id.register_tv_register);
        // The register screen finishes only after both registration and login; the stored password
        // must be the SHA-1 Base64 hash, so the app hashes before sending.
        waitFor("the registration and login", register::isFinishing);
        JsonObject user = user(tel);
        assertEquals("Nora", user.get("nickName").getAsString());
        assertEquals(HashUtils.sha1Base64("secret1"), user.get("password").getAsString());
        assertEquals(user.get("id").getAsLong(), preferences().getLong2("userId", 0L));
        assertEquals(user.get("id").getAsString(), EMClient.getInstance().getCurrentUser());
        // The login screen behind it is closed as well.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeOrAKnownPhoneStopsTheRegistration() {
        registeredButLoggedOut("13800000004", "secret1");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_tv_register);
        type(login, R.id.register_cet_phone, "13800000004");
        click(login, R.id.register_bt_verifyCode);
        // The server refuses a number that is already registered; the button keeps its original
        // label, so no countdown started.
        waitFor("the refusal", () -> "该手机号已注册".equals(toast()));
        assertEquals(login.getString(R.string.get_verification_code),
                ((android.widget.TextView) login.findViewById(R.id.register_bt_verifyCode)).getText().toString());

        type(login, R.id.register_cet_phone, "13800000005");
        click(login, R.id.register_bt_verifyCode);
        waitFor("the SMS code", () -> server.smsCode("13800000005") != null);
        // Chooses a code certain to differ from the real one: if the sent code is 000000, 111111
        // is typed.
        String wrong = server.smsCode("13800000005").equals("000000") ? "111111" : "000000";
        type(login, R.id.register_tv_verification, wrong);
        click(login, R.id.login_tv_confirm);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // No screen was started, so the registration did not go on to RegisterActivity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        String tel = "13800000006";
        long id = registeredButLoggedOut(tel, "secret1");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_tv_forget);
        Activity forget = follow(login);
        type(forget, R.id.phone_cet, tel);
        click(forget, R.id.auth_code_tv);
        waitFor("the SMS code", () -> server.smsCode(tel) != null);
        type(forget, R.id.auth_code_cet, server.smsCode(tel));
        click(forget, R.id.find_password_tv);
        waitFor("the check of the code", () -> shadowOf(forget).peekNextStartedActivity() != null);

        Activity reset = follow(forget);
        assertTrue(reset instanceof ResetPasswordActivity);
        type(reset, R.id.password1_cet, "newpass1");
        // Mismatched passwords are refused locally, so the toast can be read at once.
        type(reset, R.id.password2_cet, "newpass2");
        click(reset, R.id.find_password_tv);
        assertEquals(reset.getString(R.string.passwords_not_match), toast());
        type(reset, R.id.password2_cet, "newpass1");
        click(reset, R.id.find_password_tv);
        // The reset also logs the user in: userId returns to the registered id, and the forget and
        // login screens are closed too.
        waitFor("the reset and login", reset::isFinishing);
        assertEquals(HashUtils.sha1Base64("newpass1"), user(tel).get("password").getAsString());
        assertEquals(id, preferences().getLong2("userId", 0L));
        assertTrue(forget.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInServicesThatCantBeReachedShowWhyAndLogNobodyIn() {
        LoginActivity login = open(LoginActivity.class);
        // No WeChat or Weibo app is installed here, so those buttons toast at once; QQ instead
        // answers later with a toast that starts with its failure prefix.
        click(login, R.id.login_iv_wechat);
        assertEquals(login.getString(R.string.no_wechat_installed), toast());
        click(login, R.id.login_iv_sina);
        assertEquals(login.getString(R.string.no_weibo_installed), toast());
        click(login, R.id.login_iv_qq);
        waitFor("QQ's answer", () -> toast() != null && toast().startsWith("登录失败!"));
        assertFalse(login.isFinishing());
        assertEquals(0L, preferences().getLong2("userId", 0L));
    }

    @Test
    public void aUserChangesThePhoneAndUnbindsAnAccountButCantBindAServiceThatIsntThere() {
        long id = signedUp("13800000007", "secret1", "Mia");
        JsonObject me = user("13800000007");
        // me is the server's own row: setting the QQ fields here makes the server report a QQ
        // bind, and the later wait on me losing qqId reads the same object.
        me.addProperty("qqId", "qq-openid-7");
        me.addProperty("qqName", "MiaQQ");
        Activity settings = open(com.renmeria.styleme.ui.activity.SettingActivity.class);
        click(settings, R.id.account_bound);
        Activity bound = follow(settings);
        // The QQ line ends with the bound name once the binds have loaded.
        waitFor("the binds", () -> text(bound, R.id.bind_qq_tv).endsWith("MiaQQ"));
        assertEquals(bound.getString(R.string.binded) + "13800000007", text(bound, R.id.bind_phone_tv));

        // Clicking a bound service unbinds it; the list then reloads and the button shows the bind
        // label.
        click(bound, R.id.bind_qq);
        waitFor("the unbind", () -> !me.has("qqId"));
        waitFor("the reloaded binds", () -> text(bound, R.id.bind_qq).equals(bound.getString(R.string.bind)));
        // Once unbound, a click tries to bind instead, and with no QQ app installed it toasts.
        click(bound, R.id.bind_qq);
        assertEquals(bound.getString(R.string.no_have_qq), toast());
        click(bound, R.id.bind_weixin);
        assertEquals(bound.getString(R.string.no_have_weixin), toast());
        click(bound, R.id.bind_sina);
        assertEquals(bound.getString(R.string.no_have_weibo), toast());

        click(bound, R.id.bind_phone);
        Activity phone = follow(bound);
        // The reset-password layout is reused, and its button label shows the screen is in
        // change-phone mode.
        assertEquals(phone.getString(R.string.change_bind_phone), text(phone, R.id.find_password_tv));
        type(phone, R.id.phone_cet, "13800000008");
        click(phone, R.id.auth_code_tv);
        waitFor("the SMS code", () -> server.smsCode("13800000008") != null);
        waitFor("the toast", () -> phone.getString(R.string.verification_code_has_been_sent).equals(toast()));
        type(phone, R.id.auth_code_cet, server.smsCode("13800000008"));
        click(phone, R.id.find_password_tv);
        waitFor("the new phone", phone::isFinishing);
        // The user is looked up by id because the phone number has changed.
        assertEquals("13800000008", server.table("users").stream().filter(u -> u.get("id").getAsLong() == id).findFirst().get().get("tel").getAsString());
    }

    @Test
    public void aWrongCodeLeavesThePhoneAsItWas() {
        signedUp("13800000009", "secret1", "Mia");
        Activity phone = open(com.renmeria.styleme.ui.activity.BindPhoneActivity.class,
                new android.content.Intent().putExtra("bind_status", 1));
        type(phone, R.id.phone_cet, "13800000010");
        click(phone, R.id.auth_code_tv);
        waitFor("the SMS code", () -> server.smsCode("13800000010") != null);
        type(phone, R.id.auth_code_cet, server.smsCode("13800000010").equals("000000") ? "111111" : "000000");
        click(phone, R.id.find_password_tv);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // A wrong code empties the code field and leaves the screen open; no user exists under the
        // new number.
        assertEquals("", text(phone, R.id.auth_code_cet));
        assertFalse(phone.isFinishing());
        assertEquals(null, user("13800000010"));
    }

    static String text(Activity screen, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
