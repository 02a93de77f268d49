/*
 * Launches the app's screens. Most public methods build an explicit Intent for one activity, add
 * string-keyed extras that the target activity reads back, and start it from the given Context.
 * One lazily created instance is shared through getInstance and holds no other state, so the
 * methods can be called in any order. Some methods choose the screen from data: openByType maps a
 * numeric object type to a screen, and openBanner parses a banner link's query string and picks a
 * screen by keywords in the link. Chat, message and order-tab entry points check the login session
 * first and open login when no user is logged in.
 */
package com.renmeria.styleme.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.manager.SessionManager;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.ImgModel;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.models.SplashInfoModel;
import com.renmeria.styleme.models.WardrobeDataModel;
import com.renmeria.styleme.models.commerce.mall.OrderGoodsModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.models.commerce.request.RefundRequestModel;
import com.renmeria.styleme.tools.InputValidator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.activity.AboutActivity;
import com.renmeria.styleme.ui.activity.AccountBoundActivity;
import com.renmeria.styleme.ui.activity.AddCriticismsActivity;
import com.renmeria.styleme.ui.activity.AddToWardrobeCategoryActivity;
import com.renmeria.styleme.ui.activity.AgreementActivity;
import com.renmeria.styleme.ui.activity.BindPhoneActivity;
import com.renmeria.styleme.ui.activity.CameraActivity;
import com.renmeria.styleme.ui.activity.ChangePwdActivity;
import com.renmeria.styleme.ui.activity.ChangeUserInfoActivity;
import com.renmeria.styleme.ui.activity.ChatActivity;
import com.renmeria.styleme.ui.activity.ChoosePayActivity;
import com.renmeria.styleme.ui.activity.CircleChatActivity;
import com.renmeria.styleme.ui.activity.CircleEditActivity;
import com.renmeria.styleme.ui.activity.CircleInfoActivity;
import com.renmeria.styleme.ui.activity.CircleListActivity;
import com.renmeria.styleme.ui.activity.CircleSettingActivity;
import com.renmeria.styleme.ui.activity.ConfirmOrderActivity;
import com.renmeria.styleme.ui.activity.DynamicMessageActivity;
import com.renmeria.styleme.ui.activity.FeedbackActivity;
import com.renmeria.styleme.ui.activity.FootprintActivity;
import com.renmeria.styleme.ui.activity.ForgetPasswordActivity;
import com.renmeria.styleme.ui.activity.GoodsCommentActivity;
import com.renmeria.styleme.ui.activity.GoodsDetailsActivity;
import com.renmeria.styleme.ui.activity.GoodsTypeSearchActivity;
import com.renmeria.styleme.ui.activity.HotCircleActivity;
import com.renmeria.styleme.ui.activity.LoginActivity;
import com.renmeria.styleme.ui.activity.LogisticsMessageActivity;
import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.activity.MessageActivity;
import com.renmeria.styleme.ui.activity.MyCircleActivity;
import com.renmeria.styleme.ui.activity.MyCollectActivity;
import com.renmeria.styleme.ui.activity.MyOrderActivity;
import com.renmeria.styleme.ui.activity.NewsArticleActivity;
import com.renmeria.styleme.ui.activity.NewsCommentListActivity;
import com.renmeria.styleme.ui.activity.NewsGroupActivity;
import com.renmeria.styleme.ui.activity.NewsVideoActivity;
import com.renmeria.styleme.ui.activity.NewsViewActivity;
import com.renmeria.styleme.ui.activity.NotificationMessageActivity;
import com.renmeria.styleme.ui.activity.OrderDetailsActivity;
import com.renmeria.styleme.ui.activity.PermissionsActivity;
import com.renmeria.styleme.ui.activity.PersionAddListActivity;
import com.renmeria.styleme.ui.activity.PicturePreviewActivity;
import com.renmeria.styleme.ui.activity.PostDetailsActivity;
import com.renmeria.styleme.ui.activity.PostListActivity;
import com.renmeria.styleme.ui.activity.ProductSearchActivity;
import com.renmeria.styleme.ui.activity.PublishActivity;
import com.renmeria.styleme.ui.activity.PublishPostActivity;
import com.renmeria.styleme.ui.activity.RefundListActivity;
import com.renmeria.styleme.ui.activity.RegisterActivity;
import com.renmeria.styleme.ui.activity.ReportAtivity;
import com.renmeria.styleme.ui.activity.ResetPasswordActivity;
import com.renmeria.styleme.ui.activity.SERPActivity;
import com.renmeria.styleme.ui.activity.SearchActivity;
import com.renmeria.styleme.ui.activity.SettingActivity;
import com.renmeria.styleme.ui.activity.SettingManagerActivity;
import com.renmeria.styleme.ui.activity.ShopDetailActivity;
import com.renmeria.styleme.ui.activity.SplashInfoActivity;
import com.renmeria.styleme.ui.activity.TradeDetailsActivity;
import com.renmeria.styleme.ui.activity.UserIndexActivity;
import com.renmeria.styleme.ui.activity.UserListActivity;
import com.renmeria.styleme.ui.activity.WardrobeInfoActivity;
import com.renmeria.styleme.ui.activity.WebActivity;
import com.renmeria.styleme.ui.activity.commerce.SafeGuardActivity;
import com.renmeria.styleme.ui.activity.commerce.refund.ApplyRefundActivity;
import com.renmeria.styleme.ui.activity.commerce.refund.ConsultRefundActivity;
import com.renmeria.styleme.ui.activity.commerce.refund.InputWaybillNumberActivity;
import com.renmeria.styleme.ui.activity.commerce.refund.RefundSelectActivity;
import com.renmeria.styleme.ui.activity.commerce.search.NewSearchActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Navigator {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static Navigator instance;

    /**
     * Private, so getInstance is the only way to obtain the navigator.
     */
    private Navigator() {
    }

    /**
     * Returns the shared instance, creating it the first time it is asked for; every later call
     * returns that same object.
     */
    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    /**
     * Starts the login screen with no extras. The chat, message and order-tab methods below fall
     * back to this when the session is not logged in.
     */
    public void openLogin(Context context) {

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);

    }

    public void openMain(Context context) {

        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);

    }

    public void openAgreement(Context context) {

        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);

    }

    public void openForgetPassword(Context context) {

        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);

    }

    /**
     * Both values are forwarded under the keys tel and validationCode, which ResetPasswordActivity
     * must read by the same names; the code is passed along unchecked.
     */
    public void openResetPassword(Context context, String tel, String validationCode) {

        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("tel", tel);
        intent.putExtra("validationCode", validationCode);
        context.startActivity(intent);

    }

    /**
     * Uses the same two keys as openResetPassword, so a phone number and code from one
     * verification step can feed either screen.
     */
    public void openRegister(Context context, String tel, String validationCode) {

        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("tel", tel);
        intent.putExtra("validationCode", validationCode);
        context.startActivity(intent);

    }

    /**
     * The whole bundle travels inside the intent as one nested extra named post_data. The publish
     * screen must unpack it from that key, not from top-level extras.
     */
    public void openPublishPost(Context context, Bundle bundle) {

        Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra("post_data", bundle);
        context.startActivity(intent);

    }

    /**
     * Forwards the chosen photo path, its index under wardrobe_flag, the full selected media list
     * as one extra, and the post type.
     */
    public void openAddToWardrobeCategory(Context context, String photoUrl, int position, ArrayList<MediaFile> selectMedias, int postType) {

        Intent intent = new Intent(context, AddToWardrobeCategoryActivity.class);
        intent.putExtra("wardrobe_imgpath", photoUrl);
        intent.putExtra("wardrobe_flag", position);
        intent.putExtra("wardrobe_imgpathlist", selectMedias);
        intent.putExtra("post_type", postType);
        context.startActivity(intent);
    }

    public void openSetting(Context context) {

        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);

    }

    public void openCamera(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        context.startActivity(intent);
    }


    public void openAbout(Context context) {

        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);

    }

    public void openFeedback(Context context) {

        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);

    }

    /**
     * Takes an Activity because a result must come back. PermissionsActivity receives the
     * permission names in a string-array extra, and its outcome arrives in the caller's
     * onActivityResult tagged with requestCode. No launch options are passed.
     */
    public void requestPermissions(Activity context, int requestCode, String... permissions) {
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra("com.styleme.renmeria.permissions.EXTRA_PERMISSIONS", permissions);
        ActivityCompat.startActivityForResult(context, intent, requestCode, null);
    }

    public void openChangePassword(Context context) {

        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    public void openChangeUserInfo(Context context) {

        Intent intent = new Intent(context, ChangeUserInfoActivity.class);
        context.startActivity(intent);
    }

    public void openAccountBound(Context context) {

        Intent intent = new Intent(context, AccountBoundActivity.class);
        context.startActivity(intent);
    }

    /**
     * bindStatus is passed through unchanged as bind_status.
     */
    public void openBindPhone(Context context, int bindStatus) {

        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("bind_status", bindStatus);
        context.startActivity(intent);
    }

    /**
     * Routes a feed item to its screen by objectType. Types 1, 2, 3 and any unlisted value open
     * post details; 4 opens a brand page; 5 a special page; 10 and 14 an article seminar; 11 a
     * subject seminar; 12 a video; 13 a picture viewer; 15 a news group. Only the seminar cases
     * use title, and only post details use prefId and parentM. For example, objectType 12 with
     * objectId 42 opens the video screen for news id "42".
     */
    public void openByType(Context context, int objectType, String title, long objectId, String prefId, int parentM) {

        switch (objectType) {
            case 1:
                // Post details take the id as a string, so the long is converted here.
                openPostDetails(context, String.valueOf(objectId), prefId, parentM);
                break;
            case 2:
                openPostDetails(context, String.valueOf(objectId), prefId, parentM);
                break;
            case 3:
                openPostDetails(context, String.valueOf(objectId), prefId, parentM);
                break;
            case 4:
                openBrandTile(context, objectId);
                break;
            case 5:
                openSpecialTile(context, objectId);
                break;
            case 10:
                openSeminar(context, title, objectId);
                break;
            case 11:
                openSubjectSeminar(context, title, objectId);
                break;
            case 12:
                openNewsVideo(context, objectId + "");
                break;
            case 13:
                // Passes position 0, a null post and null pictures, so the viewer receives only
                // the id, as topic_id.
                openNewsView(context, 0, null, null, objectId);
                break;
            case 14:
                openSeminar(context, title, objectId);
                break;
            case 15:
                openNewsGroup(context, objectId + "");
                break;
            default:
                openPostDetails(context, String.valueOf(objectId), prefId, parentM);
                break;
        }
    }

    /**
     * Shows the information page URL in NewsArticleActivity with object type 2; openNewsArticle
     * attaches the id only when it is not 0.
     */
    public void openSeminar(Context context, String title, long id) {
        openNewsArticle(context, title, ApiUrls.informationPageUrl, 2, id);
    }

    /**
     * Works like openSeminar but loads the rich-text subject URL. A null or empty title is
     * replaced by the str_subject string resource, so a heading is passed either way.
     */
    public void openSubjectSeminar(Context context, String title, long id) {
        if (!TextUtils.isEmpty(title)) {
            openNewsArticle(context, title, ApiUrls.richTextSubjectUrl, 2, id);
        } else {
            openNewsArticle(context, context.getString(R.string.str_subject), ApiUrls.richTextSubjectUrl, 2, id);
        }
    }

    /**
     * Opens the subject page in the generic web screen with the str_special_tile title. openBanner
     * also lands here for seminar links whose type is old.
     */
    public void openSpecialTile(Context context, long id) {
        openWeb(context, context.getString(R.string.str_special_tile), ApiUrls.subjectPageUrl, id);
    }

    /**
     * Opens the brand page in the web screen, titled with str_brand_tile and keyed by the brand
     * id.
     */
    public void openBrandTile(Context context, long id) {
        openWeb(context, context.getString(R.string.str_brand_tile), ApiUrls.brandUrl, id);
    }

    public void openUserIndex(Context context, long userId) {
        AndroidApplication.getInstance().getCacheManager().getLong2("userId", 0L);
        Intent intent = new Intent(context, UserIndexActivity.class);
        // Only the target user's id is sent, under user_id.
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * Passes no title and id 0, so openWeb drops both of those extras and only param_url reaches
     * the web screen.
     */
    public void openWebUrl(Context context, String url) {
        openWeb(context, null, url, 0);
    }

    public void openWebTitled(Context context, String title, String url) {
        openWeb(context, title, url, 0);
    }

    /**
     * Shared builder for web pages. The title extra is added only when it is non-empty, and
     * param_id only when id is not 0, so callers pass null and 0 to mean "absent"; in that case
     * the receiver finds no extra at all rather than an empty value. param_url is always added,
     * even when url is null.
     */
    public void openWeb(Context context, String title, String url, long id) {
        Intent intent = new Intent(context, WebActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("param_title", title);
        }
        if (0 != id) {
            intent.putExtra("param_id", id);
        }
        intent.putExtra("param_url", url);

        context.startActivity(intent);
    }

    /**
     * Mirrors openWeb for NewsArticleActivity, but skips the title only when it is null, so an
     * empty title is still sent. object_type is always set.
     */
    public void openNewsArticle(Context context, String title, String url, int type, long id) {
        Intent intent2 = new Intent(context, NewsArticleActivity.class);
        if (title != null) {
            intent2.putExtra("param_title", title);
        }
        if (0 != id) {
            intent2.putExtra("param_id", id);
        }
        intent2.putExtra("param_url", url);
        intent2.putExtra("object_type", type);
        context.startActivity(intent2);
    }

    /**
     * Sends the whole wardrobe list as one extra, with positionA marking which entry to show first
     * and the owner's user id alongside.
     */
    public void openWardrobe(Context context, ArrayList<WardrobeDataModel> dataList, int positionA, long userId) {

        Intent intent = new Intent(context, WardrobeInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("wardrobelist", dataList);
        intent.putExtra("positionA", positionA);
        context.startActivity(intent);


    }


    /**
     * The report target id is a string here, unlike the long ids the comment screens take.
     */
    public void openReport(Context context, String objectId, int objectType) {

        Intent intent = new Intent(context, ReportAtivity.class);
        intent.putExtra("param_object_id", objectId);
        intent.putExtra("param_object_type", objectType);
        context.startActivity(intent);

    }

    /**
     * Sends the object id and type to the comment list; openNewsCommentsForObject sends exactly
     * the same two extras to the same screen.
     */
    public void openNewsComments(Context context, long objectId, int objectType) {

        Intent intent = new Intent(context, NewsCommentListActivity.class);
        intent.putExtra("param_object_id", objectId);
        intent.putExtra("param_object_type", objectType);
        context.startActivity(intent);

    }

    public void openNewsCommentsForObject(Context context, long objectId, int objectType) {

        Intent intent = new Intent(context, NewsCommentListActivity.class);
        intent.putExtra("param_object_id", objectId);
        intent.putExtra("param_object_type", objectType);
        context.startActivity(intent);

    }

    /**
     * SERPActivity reads the keys serp_keyid, serp_keyname and SERP_searchType; note the
     * upper-case prefix on the last one.
     */
    public void openSearchResults(Context context, String keyId, String keyName, int searchType) {

        Intent intent1 = new Intent(context, SERPActivity.class);
        intent1.putExtra("serp_keyid", keyId);
        intent1.putExtra("serp_keyname", keyName);
        intent1.putExtra("SERP_searchType", searchType);
        context.startActivity(intent1);

    }

    /**
     * Opens the system settings page for a package using the application-details settings action
     * and a package: URI. A null name becomes an empty string, which gives "package:" instead of
     * "package:null".
     */
    public void openAppDetails(Context context, String packageName) {
        String pkg = packageName == null ? "" : packageName;
        Uri uri = Uri.parse("package:" + pkg);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        context.startActivity(intent);
    }

    /**
     * Uses the running app's own package name, so this opens its own details page.
     */
    public void openCurrentAppSettings(Context context) {
        openAppDetails(context, context.getPackageName());
    }

    public void openPublish(Context context) {
        Intent intent = new Intent(context, PublishActivity.class);
        context.startActivity(intent);
    }

    public void openProductSearch(Context context) {
        Intent intent = new Intent(context, ProductSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * circleIsExists travels as quanzi_is_exists; currentUserId is stored under the circle_id key,
     * and the circle model under CIRCLE_INFO.
     */
    public void openCircleEdit(Context context, boolean circleIsExists, long currentUserId, CircleModel item) {
        Intent intent = new Intent(context, CircleEditActivity.class);
        intent.putExtra("quanzi_is_exists", circleIsExists);
        intent.putExtra("circle_id", currentUserId);
        intent.putExtra("CIRCLE_INFO", item);
        context.startActivity(intent);
    }

    public void openCircleInfo(Context context, long circleId) {
        Intent intent = new Intent(context, CircleInfoActivity.class);
        intent.putExtra("circle_id", circleId);
        context.startActivity(intent);
    }

    /**
     * Starts a one-to-one chat. Without a logged-in session it opens login and returns. toUserName
     * must not be null, because equalsIgnoreCase is called on it.
     */
    public void openChat(Context context, String toUserName, String userName, String userAvatar) {
        SessionManager sessionManager = SessionManager.getInstance(context);
        if (!sessionManager.isLoggedIn()) {
            openLogin(context);
            return;
        }

        // If no user id is stored, -1 is read here and compared as the text "-1".
        long currentUserId = PreferenceHelper.getInstance(context).getLong2("userId", -1);

        // Compares as text: a stored id of 105 and a toUserName of "105" produce the toast instead
        // of a chat.
        if (toUserName.equalsIgnoreCase("" + currentUserId)) {
            ToastUtils.showResId(context, R.string.Cant_chat_with_yourself);
        } else {
            // The chat app key comes from the EASEMOB_APPKEY meta-data entry in the manifest. If
            // the package lookup throws, the key stays an empty string and the chat still opens.
            String hxmetadata = "";
            ApplicationInfo ai = null;
            try {
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (ai != null) hxmetadata = ai.metaData.getString("EASEMOB_APPKEY");

            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", toUserName);
            intent.putExtra("userName", userName);
            // The avatar path is turned into a full image URL before it is handed over.
            intent.putExtra("userAvatar", ApiUrls.toImageUrl(userAvatar));
            // chatType is fixed at 0 here and in openShopChat; the current user id is sent as a
            // string.
            intent.putExtra("chatType", 0);
            intent.putExtra("hxmetadata", hxmetadata);
            intent.putExtra("currentuserid", "" + currentUserId);
            context.startActivity(intent);
        }
    }

    /**
     * Shop version of openChat. It makes the same login check and app-key lookup but skips the
     * self-chat check, and the chat peer is hxtoUserName rather than the shop id. It also adds the
     * shop id under latatuShopId, the is_shop flag and the goods model.
     */
    public void openShopChat(Context context, long shopId, String userName, String userAvatar, String hxtoUserName, GoodsModel goodsModel) {
        SessionManager sessionManager = SessionManager.getInstance(context);
        if (!sessionManager.isLoggedIn()) {
            openLogin(context);
            return;
        }

        long currentUserId = PreferenceHelper.getInstance(context).getLong2("userId", -1);
        String hxmetadata = "";
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai != null) hxmetadata = ai.metaData.getString("EASEMOB_APPKEY");

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", hxtoUserName);
        intent.putExtra("userName", userName);
        intent.putExtra("userAvatar", ApiUrls.toImageUrl(userAvatar));
        intent.putExtra("chatType", 0);
        intent.putExtra("hxmetadata", hxmetadata);
        intent.putExtra("currentuserid", "" + currentUserId);
        intent.putExtra("is_shop", true);
        intent.putExtra("latatuShopId", shopId);
        intent.putExtra("goods", goodsModel);
        context.startActivity(intent);

    }

    /**
     * Group chat for a circle. After the login check and the same app-key lookup, it sends only
     * the circle id, the key and the current user id; there is no peer name or avatar.
     */
    public void openCircleChat(Context context, long circleId) {
        SessionManager sessionManager = SessionManager.getInstance(context);
        if (!sessionManager.isLoggedIn()) {
            openLogin(context);
            return;
        }

        long currentUserId = PreferenceHelper.getInstance(context).getLong2("userId", -1);
        String hxmetadata = "";
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai != null) {
            hxmetadata = ai.metaData.getString("EASEMOB_APPKEY");
        }

        Intent intent = new Intent(context, CircleChatActivity.class);
        intent.putExtra("latatuCircleId", circleId);
        intent.putExtra("hxmetadata", hxmetadata);
        intent.putExtra("currentuserid", "" + currentUserId);
        context.startActivity(intent);

    }

    /**
     * tag_id and mType are forwarded unchanged as tagid and type, along with the title and user
     * id.
     */
    public void openCircleList(Context context, String title, long userId, long tag_id, int mType) {
        Intent intent = new Intent(context, CircleListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("user_id", userId);
        intent.putExtra("tagid", tag_id);
        intent.putExtra("type", mType);
        context.startActivity(intent);
    }

    public void openPostList(Context context, long userId, int type, String title, long circleId) {

        // Carries the list type, user id, circle id and title; callers that do not filter by
        // circle still supply a circleId value.
        Intent intent2 = new Intent(context, PostListActivity.class);
        intent2.putExtra("type", type);
        intent2.putExtra("user_id", userId);
        intent2.putExtra("circle_id", circleId);
        intent2.putExtra("title", title);
        context.startActivity(intent2);

    }


    /**
     * The circle id and its model go under the same keys that openCircleEdit uses.
     */
    public void openCircleSettings(Context context, long circleId, CircleModel item) {
        Intent intent3 = new Intent(context, CircleSettingActivity.class);
        intent3.putExtra("circle_id", circleId);
        intent3.putExtra("CIRCLE_INFO", item);
        context.startActivity(intent3);
    }

    public void openPicturePreview(Context contex, int position, ArrayList<String> urls) {
        // position indexes into urls, which is sent as a string array list.
        Intent intent = new Intent(contex, PicturePreviewActivity.class);
        intent.putExtra("param_select_position", position);
        intent.putStringArrayListExtra("param_picture_list", urls);
        contex.startActivity(intent);
    }

    /**
     * Forwards positionA, the post, its pictures and the topic id. openByType and openBanner call
     * this with 0, null, null and only an id.
     */
    public void openNewsView(Context context, int positionA, PostModel postModel, ArrayList<ImgModel> pics, long topicId) {
        Intent intent1 = new Intent(context, NewsViewActivity.class);
        intent1.putExtra("positionA", positionA);
        intent1.putExtra("topic_data", postModel);
        intent1.putExtra("pics", pics);
        intent1.putExtra("topic_id", topicId);
        context.startActivity(intent1);
    }

    /**
     * The news group id is passed as a string under the generic key id.
     */
    public void openNewsGroup(Context context, String newsId) {
        Intent intent = new Intent(context, NewsGroupActivity.class);
        intent.putExtra("id", newsId);
        context.startActivity(intent);
    }

    public void openSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * from_tag and position carry the caller's prefId and parentM; openBanner passes null and 0.
     */
    public void openPostDetails(Context context, String postId, String prefId, int parentM) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra("id", postId);
        intent.putExtra("from_tag", prefId);
        intent.putExtra("position", parentM);
        context.startActivity(intent);
    }

    public void openNewsVideo(Context context, String newsId) {
        Intent intent = new Intent(context, NewsVideoActivity.class);
        intent.putExtra("news_id", newsId);
        context.startActivity(intent);
    }

    /**
     * Turns a banner link into a screen. Empty links are ignored, and so are links without a '?',
     * because every parameter comes from the query. The query is split on '&' into pieces, and
     * each piece is split at its first '=', so url=a=b gives key url and value a=b. Pieces with no
     * '=' are skipped, and a repeated key keeps its last value.
     */
    public void openBanner(Activity activity, String url) {
        LogUtils.debug("Navigator", "startBannerActivity url =" + url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Defaults for absent parameters: id -1 and empty strings for the rest.
        long objectId = -1;
        String objectType = "", objectTitle = "", objectUrl = "";

        Map<String, String> objMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            String query = url.substring(url.indexOf("?") + 1);
            if (!TextUtils.isEmpty(query)) {
                String[] objArrays = query.split("&");
                for (int i = 0; i < objArrays.length; i++) {
                    String item = objArrays[i];
                    if (item.contains("=")) {
                        objMap.put(item.substring(0, item.indexOf("=")), item.substring(item.indexOf("=") + 1));
                    }
                }
                if (objMap.containsKey("id")) {
                    // A non-numeric id leaves objectId at -1 instead of letting Long.valueOf
                    // throw.
                    if (InputValidator.isNumeric(objMap.get("id"))) {
                        objectId = Long.valueOf(objMap.get("id"));
                    }
                }
                if (objMap.containsKey("title")) {
                    objectTitle = objMap.get("title");
                }
                if (objMap.containsKey("url")) {
                    objectUrl = objMap.get("url");
                }
                if (objMap.containsKey("type")) {
                    objectType = objMap.get("type");
                }

                // Keywords are tested in order against the whole link, query included, and the
                // first match wins. For example, app/post?id=15&title=Hi parses to id 15 and title
                // Hi. It fails the seminar, circle, circleSeminar and profile tests, then matches
                // post and opens post details for "15". Matching is case-sensitive, so
                // circleSeminar does not trigger the seminar branch.
                if (url.contains("seminar")) {

                    // type=old sends a seminar link to the older special page in the web screen;
                    // any other type, including a missing one, opens the subject seminar article.
                    if ("old".equalsIgnoreCase(objectType)) {
                        openSpecialTile(activity, objectId);
                    } else {
                        openSubjectSeminar(activity, objectTitle, objectId);
                    }
                } else if (url.contains("circle") && !url.contains("circleSeminar")) {

                    // The circleSeminar exclusion keeps group links out of this branch; the circle
                    // chat itself still requires login.
                    openCircleChat(activity, objectId);
                } else if (url.contains("circleSeminar")) {

                    openNewsGroup(activity, objectId + "");

                } else if (url.contains("profile")) {

                    // A profile link with a missing or non-numeric id opens the user screen with
                    // -1.
                    openUserIndex(activity, objectId);
                } else if (url.contains("post")) {

                    openPostDetails(activity, String.valueOf(objectId), null, 0);
                } else if (url.contains("goods")) {

                    openGoodsDetails(activity, objectId);
                } else if (url.contains("article")) {

                    openSeminar(activity, objectTitle, objectId);
                } else if (url.contains("video")) {

                    openNewsVideo(activity, objectId + "");
                } else if (url.contains("album")) {

                    openNewsView(activity, 0, null, null, objectId);
                } else if (url.contains("")) {

                    // Every link that matched none of the keywords above lands here. The url
                    // parameter is URL-decoded as UTF-8 and opened in the web screen. If decoding
                    // throws, the raw value is used, and a link with no url parameter opens the
                    // web screen with an empty URL.
                    try {
                        objectUrl = URLDecoder.decode(objectUrl, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        LogUtils.debug("Navigator", "UnsupportedEncodingException e =" + e);
                    }
                    openWebUrl(activity, objectUrl);
                } else if (url.contains("bannerDetail")) {

                    openSeminarWithTitle(activity, objectId, objectTitle);
                } else if (url.contains("")) {
                    openAppDetails(activity, objectId + "");
                }
            }
        }

    }

    /**
     * topicId goes under circle_id, next to the user id, title, list type and role.
     */
    public void openUserList(Context context, long userId, String title, int type, long topicId, int role) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("circle_id", topicId);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    public void openHotCircle(Context context) {
        Intent intent = new Intent(context, HotCircleActivity.class);
        context.startActivity(intent);
    }

    public void openSplashInfo(Context context, SplashInfoModel splashInfoModel) {
        Intent intent = new Intent(context, SplashInfoActivity.class);
        // The splash model is handed over as one extra for the screen to display.
        intent.putExtra("param_splash_info_model", splashInfoModel);
        context.startActivity(intent);
    }

    public void openSettingManager(Context context, long userId, long circleId) {
        Intent intent = new Intent(context, SettingManagerActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("circle_id", circleId);
        context.startActivity(intent);
    }

    public void openFootprint(Context context) {
        Intent intent = new Intent(context, FootprintActivity.class);
        context.startActivity(intent);
    }

    public void openPersonAddList(Context context) {
        Intent intent = new Intent(context, PersionAddListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Before launching, posts a StringHolder carrying the name GoodsDetailsActivity on the default
     * EventBus, so any subscriber for StringHolder hears of it before the new screen starts.
     */
    public void openGoodsDetails(Context context, long goodsId) {
        EventBus.getDefault().post(new StringHolder(GoodsDetailsActivity.class.getSimpleName()));
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    /**
     * The order lines go as a parcelable array list, so OrderGoodsModel must implement Parcelable.
     */
    public void openConfirmOrder(Context context, ArrayList<OrderGoodsModel> goodsList) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putParcelableArrayListExtra("order_goods_list", goodsList);
        context.startActivity(intent);
    }

    /**
     * Combines the ids into one goods_id string: goodsId 7 with goodsItemId 3 gives "7|3", while
     * goodsItemId 0 gives just "7". totalPrice is sent unchanged as payment_amount, in whatever
     * unit the caller uses, with useCard alongside.
     */
    public void openChoosePay(Context context, long totalPrice, long goodsId, long goodsItemId, boolean useCard) {
        Intent intent = new Intent(context, ChoosePayActivity.class);
        String gId = String.valueOf(goodsId);
        if(goodsItemId != 0 ){
           gId += "|" + goodsItemId;
        }
        intent.putExtra("goods_id", gId);
        intent.putExtra("useCard", useCard);
        intent.putExtra("payment_amount", totalPrice);
        context.startActivity(intent);
    }

    public void openGoodsComment(Context context, long goodsId) {

        Intent intent = new Intent(context, GoodsCommentActivity.class);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }

    public void openGoodsTypeSearch(Context context, long type_id, String title) {
        Intent intent = new Intent(context, GoodsTypeSearchActivity.class);
        // The category id goes under the generic key id, together with its title.
        intent.putExtra("id", type_id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The message centre requires a session; logged-out users get the login screen instead.
     */
    public void openMessageOrLogin(Context context) {
        if (SessionManager.getInstance(context).isLoggedIn()) {
            Intent intent = new Intent(context, MessageActivity.class);
            context.startActivity(intent);
        } else {
            openLogin(context);
        }
    }

    /**
     * Opens the rich-text activity page in the web screen; the title and id follow openWeb's rules
     * for absent values.
     */
    public void openSeminarWithTitle(Context context, long id, String title) {
        openWeb(context, title, ApiUrls.richTextActivityUrl, id);
    }

    public void openLogistics(Context context) {
        Intent intent = new Intent(context, LogisticsMessageActivity.class);
        context.startActivity(intent);
    }

    public void openNotificationMessage(Context context) {
        Intent intent = new Intent(context, NotificationMessageActivity.class);
        context.startActivity(intent);
    }

    public void openDynamicMessage(Context context) {
        Intent intent = new Intent(context, DynamicMessageActivity.class);
        context.startActivity(intent);
    }

    public void openShopDetail(Context context, long shopId) {

        Intent intent = new Intent(context, ShopDetailActivity.class);
        // The shop id is sent under the generic key id, the same key the order and criticism
        // screens use.
        intent.putExtra("id", shopId);
        context.startActivity(intent);

    }

    public void openMyOrder(Context context, int position) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        // position is forwarded unchanged for MyOrderActivity.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public void openOrderDetails(Context context, long id) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The shipping number, carrier code and refund id travel together with the order id.
     */
    public void openTradeDetails(Context context, long id, String shippingSn, int shippingCM, long refundId) {
        Intent intent = new Intent(context, TradeDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("shippingSn", shippingSn);
        intent.putExtra("shippingCm", shippingCM);
        intent.putExtra("refundId", refundId);
        context.startActivity(intent);
    }

    public void openAddCriticisms(Context context, long id) {
        Intent intent = new Intent(context, AddCriticismsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public void openMyCircle(Context context, int position, int positionA) {
        // Both indexes are forwarded unchanged, as position and positionA.
        Intent intent = new Intent(context, MyCircleActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("positionA", positionA);
        context.startActivity(intent);
    }

    public void openMyCollect(Context context) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        context.startActivity(intent);
    }

    public void openRefundList(Context context) {
        Intent intent = new Intent(context, RefundListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends the order, the item and the item's price as three long extras for the refund choice
     * screen.
     */
    public void openRefundSelect(Context context, long orderId, long orderItemId, long price){
        Intent intent = new Intent(context, RefundSelectActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_item_id", orderItemId);
        intent.putExtra("order_item_price", price);
        context.startActivity(intent);
    }

    /**
     * A refundId of -1 leaves the refundId extra out; any other value, 0 included, is sent. The
     * price goes as total_price and the request model as refund_request_model.
     */
    public void openApplyRefund(Context context, long refundId, long order_item_price, RefundRequestModel refundRequestModel) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        if (-1 != refundId) {
            intent.putExtra("refundId", refundId);
        }
        intent.putExtra("total_price", order_item_price);
        intent.putExtra("refund_request_model", refundRequestModel);
        context.startActivity(intent);
    }

    /**
     * The value passed in as order_item_id is stored under the refundId key; openSafeGuard does
     * the same.
     */
    public void openInputWaybill(Context context, long order_item_id) {
        Intent intent = new Intent(context, InputWaybillNumberActivity.class);
        intent.putExtra("refundId", order_item_id);
        context.startActivity(intent);
    }

    public void openSafeGuard(Context context, long order_item_id) {
        Intent intent = new Intent(context, SafeGuardActivity.class);
        intent.putExtra("refundId", order_item_id);
        context.startActivity(intent);
    }

    public void openConsultRefund(Context context, long refundId) {
        Intent intent = new Intent(context, ConsultRefundActivity.class);
        intent.putExtra("refundId", refundId);
        context.startActivity(intent);
    }

    /**
     * Logged-in users get the main screen with main_select_tab set to 2; everyone else is sent to
     * login.
     */
    public void openMainOrderTab(Context context) {
        SessionManager sessionManager = SessionManager.getInstance(context);
        if (sessionManager.isLoggedIn()) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("main_select_tab", 2);
            context.startActivity(intent);
        } else {
            openLogin(context);
        }
    }

    public void openNewSearch(Context context) {
        Intent intent = new Intent(context, NewSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows an item detail page through the Alibaba trade SDK's TradeService. It passes the item
     * id, an itemDetailViewType parameter set to an empty string, and TaokeParams whose pid and
     * unionId are empty.
     */
    public void openItemDetail(Activity activity, String itemId){
        Map<String, String> exParams = new HashMap<String,String>();
        exParams.put("itemDetailViewType", "");

        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
        ItemDetailPage page = new ItemDetailPage(itemId, exParams);
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "";
        taokeParams.unionId = "";
        // Both callbacks have empty bodies, so neither payment success nor failure triggers any
        // action here.
        tradeService.show(page, taokeParams, activity, null, new TradeProcessCallback() {
            @Override
            public void onPaySuccess(TradeResult tradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }


}
