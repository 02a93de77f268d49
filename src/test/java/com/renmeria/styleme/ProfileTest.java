/*
 * Drives the profile screens through Robolectric as a signed-up user would, then checks what the
 * server's users table and the stored preferences hold afterwards. Each test signs up one user and
 * reaches the profile screen either from settings through profile() or by opening it directly. It
 * reads labels back with shown() and server values through me(). Avatar and background uploads go
 * through pickAndCrop, which answers the gallery intent and then the crop intent that the screen
 * starts in turn. The pick must therefore be answered before the crop request can be read.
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

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.ui.activity.ChangeUserInfoActivity;
import com.renmeria.styleme.ui.activity.EditNicknameActivity;
import com.renmeria.styleme.ui.activity.EditSignActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTests {

    /**
     * Reads the first row of the server's users table; each test here signs up one user and relies
     * on that user's row coming first.
     */
    private JsonObject me() {
        return server.table("users").get(0);
    }

    /**
     * Reaches the profile editor the way a user does, from the settings screen's profile row; the
     * cast throws a ClassCastException if that row opens any other screen.
     */
    private ChangeUserInfoActivity profile() {
        Activity settings = open(com.renmeria.styleme.ui.activity.SettingActivity.class);
        click(settings, R.id.change_user_profile);
        return (ChangeUserInfoActivity) follow(settings);
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }


    @Test
    public void aUserEditsNicknameSignatureGenderAndBirthday() {
        signedUp("13800000021", "secret1", "Ada");
        ChangeUserInfoActivity profile = profile();
        assertEquals("Ada", shown(profile, R.id.nickname_input));

        click(profile, R.id.nickname);
        Activity nickname = follow(profile);
        assertTrue(nickname instanceof EditNicknameActivity);
        type(nickname, R.id.nickname_input, "Lina");
        click(nickname, R.id.toolbar_righttxt);
        waitFor("the nickname", nickname::isFinishing);
        // Robolectric does not route a finished screen's result to its caller, so the nickname
        // screen's result code is passed to the profile screen by hand; the label check below
        // relies on it.
        shadowOf(profile).receiveResult(new Intent(profile, EditNicknameActivity.class), shadowOf(nickname).getResultCode(), null);
        assertEquals("Lina", shown(profile, R.id.nickname_input));
        assertEquals("Lina", me().get("nickName").getAsString());

        click(profile, R.id.sign);
        Activity sign = follow(profile);
        assertTrue(sign instanceof EditSignActivity);
        type(sign, R.id.sign_input, "爱穿搭");
        click(sign, R.id.toolbar_righttxt);
        waitFor("the signature", sign::isFinishing);
        // The signature is checked only on the server row and in preferences; no result is fed
        // back to the profile screen for it.
        assertEquals("爱穿搭", me().get("description").getAsString());
        assertEquals("爱穿搭", preferences().getString2("sign", ""));

        click(profile, R.id.gender);
        // The gender picker is the latest dialog shown; picking the female row and confirming is
        // expected to store gender 1.
        Dialog genders = ShadowDialog.getLatestDialog();
        genders.findViewById(R.id.female_ll).performClick();
        genders.findViewById(R.id.ok_tv).performClick();
        // Both the server row and the preference are waited for rather than asserted at once, and
        // both must read 1.
        waitFor("the gender", () -> me().get("gender").getAsInt() == 1);
        waitFor("the stored gender", () -> preferences().getInt2("gender", 0) == 1);
        assertEquals(profile.getString(R.string.woman), shown(profile, R.id.gender_input));

        click(profile, R.id.birthday);
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so (1995, 4, 20) is 20 May 1995; the expected
        // timestamp below passes the same day with the month as 5, at midnight.
        dates.updateDate(1995, 4, 20);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long birthday = TimeUtils.toTimestamp(1995, 5, 20, 0, 0, 0);
        // has() is checked first because Gson's get() returns null for a member the row does not
        // carry yet.
        waitFor("the birthday", () -> me().has("birthday") && me().get("birthday").getAsLong() == birthday);
        assertEquals(TimeUtils.formatDate(birthday), shown(profile, R.id.birthday_input));
    }

    @Test
    public void emptyNamesAndFutureBirthdaysAreNotSent() {
        signedUp("13800000022", "secret1", "Ada");
        // The nickname and signature screens are opened directly here, and each toast is read
        // straight after the click with no wait.
        Activity nickname = open(EditNicknameActivity.class);
        type(nickname, R.id.nickname_input, "");
        click(nickname, R.id.toolbar_righttxt);
        assertEquals(nickname.getString(R.string.nickname_empty), toast());
        Activity sign = open(EditSignActivity.class);
        // The signature box is left as it opens, and submitting it is expected to be refused as
        // empty.
        click(sign, R.id.toolbar_righttxt);
        assertEquals(sign.getString(R.string.sign_empty), toast());

        ChangeUserInfoActivity profile = open(ChangeUserInfoActivity.class);
        click(profile, R.id.birthday);
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so the chosen date is 1 January 2090, a date in the future.
        dates.updateDate(2090, 0, 1);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short idle lets the refusal toast show; the longer one leaves time for any update
        // before the label and the server row are checked.
        idle(50);
        assertEquals(profile.getString(R.string.choose_brithday_inlaw), toast());
        idle(300);
        assertEquals("", shown(profile, R.id.birthday_input));
        assertEquals("Ada", me().get("nickName").getAsString());
        // A birthday of 0 counts as unset, so the row passes if it has no birthday or only 0.
        assertFalse(me().has("birthday") && me().get("birthday").getAsLong() != 0);
    }

    /** Picks a photo from the gallery and crops it as the phone's gallery and crop screens would. */
    private static void pickAndCrop(ChangeUserInfoActivity profile, int row, int colour) throws Exception {
        // The row click must open the photo dialog at once, which needs the permissions granted
        // beforehand; its select button starts the gallery pick.
        click(profile, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_pic_btn_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The file name carries the colour, so two calls with different colours write two separate
        // 40 by 40 one-colour photos.
        File photo = new File(profile.getCacheDir(), "photo" + colour + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the pick with the photo's file URI makes the screen start a crop request next,
        // which is read straight after.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request names the file it wants the result in; the same bitmap is written
        // there, as the crop screen would, before answering OK with an empty intent.
        Uri output = crop.intent.getParcelableExtra("output");
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void aUserUploadsAnAvatarAndABackground() throws Exception {
        // Granting these up front lets the avatar row skip the permission screen that
        // aRefusedPermissionOpensNoPicker goes through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signedUp("13800000023", "secret1", "Ada");
        ChangeUserInfoActivity profile = profile();
        pickAndCrop(profile, R.id.avatar, 0xffcc3366);
        // The stored avatar key is waited for; it must then match the server row and name a
        // non-empty uploaded file.
        waitFor("the avatar", () -> !preferences().getString2("avatar", "").isEmpty());
        String avatar = preferences().getString2("avatar", "");
        assertEquals(avatar, me().get("avatar").getAsString());
        assertTrue(server.file(avatar).length > 0);

        // A second colour makes the background a different image from the avatar, and its stored
        // key must differ from the avatar's.
        pickAndCrop(profile, R.id.bg, 0xff3366cc);
        waitFor("the background", () -> !preferences().getString2("background", "").isEmpty());
        String background = preferences().getString2("background", "");
        assertEquals(background, me().get("background").getAsString());
        assertFalse(background.equals(avatar));
    }

    @Test
    public void aRefusedPermissionOpensNoPicker() {
        signedUp("13800000024", "secret1", "Ada");
        ChangeUserInfoActivity profile = open(ChangeUserInfoActivity.class);
        click(profile, R.id.avatar);
        // With no permissions granted, the avatar row first starts the permission screen for a
        // result instead of showing the photo dialog.
        ShadowActivity.IntentForResult ask = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(com.renmeria.styleme.ui.activity.PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
        // Answering with PERMISSIONS_DENIED must give the no-permission toast and start nothing
        // further, so the next started-for-result intent is null.
        shadowOf(profile).receiveResult(ask.intent, com.renmeria.styleme.ui.activity.PermissionsActivity.PERMISSIONS_DENIED, null);
        idle(50);
        assertEquals(profile.getString(R.string.str_no_permission_camera_read_write_external_storage), toast());
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
    }
}
