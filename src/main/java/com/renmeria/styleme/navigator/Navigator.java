/*
 * Builds explicit intents for the app's screens, attaches the named extras each target screen
 * reads, and starts them from the caller's Context. A single lazily created instance comes from
 * getInstance and holds no state of its own. The post, commodity and special detail screens all go
 * through startWebActivity, which adds a title and an id only when they are given. Permission
 * requests go through startActivityForResult, so the calling activity gets the outcome back under
 * its request code. startApplicationInfo opens the system app-details settings page for a package.
 */
package com.renmeria.styleme.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.models.ImageItem;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.models.WardrobeDataModel;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.activity.AboutActivity;
import com.renmeria.styleme.ui.activity.AccountBoundActivity;
import com.renmeria.styleme.ui.activity.AddTagActivity;
import com.renmeria.styleme.ui.activity.AddToWardrobeCategoryActivity;
import com.renmeria.styleme.ui.activity.AgreementActivity;
import com.renmeria.styleme.ui.activity.BindPhoneActivity;
import com.renmeria.styleme.ui.activity.CameraActivity;
import com.renmeria.styleme.ui.activity.ChangePwdActivity;
import com.renmeria.styleme.ui.activity.ChangeUserProfileActivity;
import com.renmeria.styleme.ui.activity.CommentListAtivity;
import com.renmeria.styleme.ui.activity.FeedbackActivity;
import com.renmeria.styleme.ui.activity.FindUserActivity;
import com.renmeria.styleme.ui.activity.FollowerListActivity;
import com.renmeria.styleme.ui.activity.ForgetPasswordActivity;
import com.renmeria.styleme.ui.activity.LoginActivity;
import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.activity.OfficialPushActivity;
import com.renmeria.styleme.ui.activity.OtherInfoActivity;
import com.renmeria.styleme.ui.activity.PermissionsActivity;
import com.renmeria.styleme.ui.activity.PublishPostActivity;
import com.renmeria.styleme.ui.activity.RegisterActivity;
import com.renmeria.styleme.ui.activity.ReportAtivity;
import com.renmeria.styleme.ui.activity.ResetPasswordActivity;
import com.renmeria.styleme.ui.activity.SettingActivity;
import com.renmeria.styleme.ui.activity.WardrobeInfoActivity;
import com.renmeria.styleme.ui.activity.WebActivity;
import com.renmeria.styleme.ui.activity.WeiBoReturnActivity;

import java.util.ArrayList;

public class Navigator {

    /**
     * Set on the first getInstance call and never reset afterwards.
     */
    private static Navigator sInstance;

    /**
     * Private, so instances can only come from getInstance.
     */
    private Navigator() {

    }

    public static Navigator getInstance() {
        if (sInstance == null) {
            sInstance = new Navigator();
        }
        return sInstance;
    }

    public void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public void startAgreementActivity(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    public void startForgetPasswordActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The phone number goes under "tel" and the verification string under "validationCode"; the
     * target screen reads extras by these exact keys, so a rename on only one side loses the
     * value.
     */
    public void startResetActivity(Context context, String loginId, String randomString) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("tel", loginId);
        intent.putExtra("validationCode", randomString);
        context.startActivity(intent);
    }

    /**
     * Uses the same two keys as the reset flow, so both screens share one extra contract.
     */
    public void startRegisterActivity(Context context, String loginId, String randomString) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("tel", loginId);
        intent.putExtra("validationCode", randomString);
        context.startActivity(intent);
    }

    /**
     * An ArrayList binds to the Serializable overload of putExtra, so every TagModel in it must be
     * serializable when the intent is marshalled.
     */
    public void startAddTagActivity(Context context, ArrayList<TagModel> tagModels) {
        Intent intent = new Intent(context, AddTagActivity.class);
        intent.putExtra("post_tags", tagModels);
        context.startActivity(intent);
    }

    /**
     * The whole Bundle is nested under "post_data", so the receiver has to read it as one Bundle
     * extra and not as top-level extras.
     */
    public void startPublishPostActivity(Context context, Bundle data) {
        Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra("post_data", data);
        context.startActivity(intent);
    }

    public void startAttentionActivity(Context context, ArrayList<UserModel> attentionList, boolean isFollwer) {
    }

    /**
     * The id is stored as a long extra, so the reader must use getLongExtra; getIntExtra would
     * return its default instead.
     */
    public void startFollowerListActivity(Context context, long userID, boolean isFollower) {
        Intent intent = new Intent(context, FollowerListActivity.class);
        intent.putExtra("user_id", userID);
        intent.putExtra("isFollower", isFollower);
        context.startActivity(intent);
    }

    /**
     * The single path, the flag, the image list and the post type travel together; the list is
     * serialized as in startAddTagActivity.
     */
    public void startAddToWardrobeCategoryActivity(Context context, String imgPath, int flag, ArrayList<ImageItem> imgList, int mPostType) {
        Intent intent = new Intent(context, AddToWardrobeCategoryActivity.class);
        intent.putExtra("wardrobe_imgpath", imgPath);
        intent.putExtra("wardrobe_flag", flag);
        intent.putExtra("wardrobe_imgpathlist", imgList);
        intent.putExtra("post_type", mPostType);
        context.startActivity(intent);
    }


    public void startWeiBoReturnActivity(Context context, String title, String message, String url) {
        Intent intent = new Intent(context, WeiBoReturnActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public void startSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public void startCameraActivity(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivity(intent);
    }

    public void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public void startFeedbackActivity(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * An Activity is required because the result is delivered to its onActivityResult under
     * requestCode; the permission names travel as one String array, and the null options mean the
     * default transition.
     */
    public void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra("com.styleme.renmeria.permissions.EXTRA_PERMISSIONS", permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }


    public void startChangePWDActivity(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }


    public void startChangeUserProfileActivity(Context context) {
        Intent intent = new Intent(context, ChangeUserProfileActivity.class);
        context.startActivity(intent);
    }

    public void startAccountBoundActivity(Context context) {
        Intent intent = new Intent(context, AccountBoundActivity.class);
        context.startActivity(intent);
    }


    /**
     * The caller's type value is passed through unchanged under "bind_status".
     */
    public void startBindPhoneActivity(Context context, int type) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("bind_status", type);
        context.startActivity(intent);
    }

    /**
     * A post detail is shown as a web page: the title comes from string resources, the URL is a
     * fixed constant, and postId goes in as "param_id".
     */
    public void startPostActivity(Context context, long postId) {
        startWebActivity(context, context.getString(R.string.str_post_detial), URL.WEB_POST_PUBLISH, postId);
    }

    /**
     * Same web route as a post detail, with the commodity title and URL.
     */
    public void startCommodityActivity(Context context, long commodityId) {
        startWebActivity(context, context.getString(R.string.str_commodity_title), URL.WEB_SINGLE_DETAIL, commodityId);
    }

    public void startOfficialPushActivity(Context context) {
        Intent intent = new Intent(context, OfficialPushActivity.class);
        context.startActivity(intent);
    }

    public void startFindFriendActivity(Context context) {
        Intent intent = new Intent(context, FindUserActivity.class);
        context.startActivity(intent);
    }


    /**
     * Same web route again, for a special page.
     */
    public void startSpecialActivity(Context context, long specialId) {
        startWebActivity(context, context.getString(R.string.str_special_tile), URL.WEB_POST_SPECIAL, specialId);
    }


    public void startOtherInfoActivity(Context context, long userId) {
        // Reads the logged-in user id from preferences, with 0 when none is stored. For example,
        // with 42 stored, userId 42 starts nothing and userId 7 opens the profile with user_id 7.
        // With no id stored, userId 0 also starts nothing.
        long loginId = AndroidApplication.getInstance().getPreferenceManager().getPrefLong("userId", 0L);
        if (userId != loginId) {
            Intent intent = new Intent(context, OtherInfoActivity.class);
            intent.putExtra("user_id", userId);
            context.startActivity(intent);
        }
    }

    /**
     * No title and id 0, so only "param_url" ends up in the intent.
     */
    public void startWebActivity(Context context, String url) {
        startWebActivity(context, null, url, 0);
    }

    /**
     * id is a primitive and cannot be null; 0 serves as the "no id" value.
     */
    public void startWebActivity(Context context, @Nullable String title, String url, @Nullable long id) {
        Intent intent = new Intent(context, WebActivity.class);
        // A null title is left out entirely, so the receiver finds no "param_title" extra at all.
        if (title != null) {
            intent.putExtra("param_title", title);
        }
        // Because 0 means "none", a real id of 0 can never be passed through this method.
        if (0 != id) {
            intent.putExtra("param_id", id);
        }
        intent.putExtra("param_url", url);
        context.startActivity(intent);
    }

    public void startWardrobeInfo(Context context, ArrayList<WardrobeDataModel> wardrobeList, int positionA, long userId) {
        Intent intent = new Intent(context, WardrobeInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("wardrobelist", wardrobeList);
        // positionA is passed through as given, next to the serialized wardrobe list.
        intent.putExtra("positionA", positionA);
        context.startActivity(intent);
    }


    public void startReportActivity(Context context, String objectId, int objectType) {
        Intent intent = new Intent(context, ReportAtivity.class);
        // Here the object id is a String, while startCommentListActivity puts a long under the
        // same key; each receiver must use the getter that matches its sender.
        intent.putExtra("param_object_id", objectId);
        intent.putExtra("param_object_type", objectType);
        context.startActivity(intent);
    }

    public void startCommentListActivity(Context context, long objectId, int objectType) {
        Intent intent = new Intent(context, CommentListAtivity.class);
        intent.putExtra("param_object_id", objectId);
        intent.putExtra("param_object_type", objectType);
        context.startActivity(intent);
    }


    /**
     * A null or empty name falls back to this app's own package, e.g.
     * "package:com.renmeria.styleme", and opens the system app-details screen for it.
     */
    public void startApplicationInfo(Context context, String packagename) {
        packagename = TextUtils.isEmpty(packagename) ? "com.renmeria.styleme" : packagename;
        Uri packageURI = Uri.parse("package:" + packagename);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        context.startActivity(intent);
    }

    public void startApplicationInfo(Context context) {
        // Passing null makes the overload above fall back to this app's own package.
        this.startApplicationInfo(context, null);
    }

}
