/*
 * Bridge between a web page and the app: its @JavascriptInterface methods are called from the
 * page's script, most with a JSON string that Gson turns into a model. The methods then copy text,
 * show a share dialog, navigate through Navigator, post a refresh event, start the image picker or
 * call into the hosting activity. A parse that yields null, as Gson gives for null or empty input,
 * makes the call do nothing. getUserName hands the page the cached user id and avatar, and adds
 * the session token and random password only while setPageUrl has recorded an app page; these
 * values are read from the application's cache manager on every call.
 */
package com.renmeria.styleme.tools.js;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.event.DiscoverRefresh;
import com.renmeria.styleme.models.JSChangePostDetailModel;
import com.renmeria.styleme.models.JSCommentModel;
import com.renmeria.styleme.models.JSCopyModel;
import com.renmeria.styleme.models.JSGetUser;
import com.renmeria.styleme.models.JSGotoUserIndex;
import com.renmeria.styleme.models.JSImgModel;
import com.renmeria.styleme.models.JSJumpLink;
import com.renmeria.styleme.models.JSPlayAudio;
import com.renmeria.styleme.models.JSPostModel;
import com.renmeria.styleme.models.JSShareModel;
import com.renmeria.styleme.models.JSVideoModel;
import com.renmeria.styleme.models.ProductModel;
import com.renmeria.styleme.models.RefreshDiscoverModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.tools.imagepicker.ImagePicker;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareParams;
import com.renmeria.styleme.ui.activity.ImageGridActivity;
import com.renmeria.styleme.ui.activity.SplashInfoActivity;
import com.renmeria.styleme.ui.activity.WebActivity;
import com.renmeria.styleme.ui.view.CropImageView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class JSInterface {
    private static final String TAG = "JSInterface";
    /**
     * Host activity used for system services and navigation; playAudio and close also require it
     * to be a WebActivity or a SplashInfoActivity respectively.
     */
    private Activity activity;
    /**
     * The url given to the constructor, passed on unchanged as the tag of every share dialog.
     */
    private String tag;
    private String token;
    private String randomPwd;
    /**
     * WebView calls bridge methods on its own background thread, so volatile makes the latest
     * setPageUrl write visible to getUserName there.
     */
    private volatile String pageUrl;

    public JSInterface(Activity activity, String url) {
        this.activity = activity;
        this.tag = url;
    }

    /**
     * 复制消息到剪切板
     */
    @JavascriptInterface
    public void copyMsg(String sendVal) {
        LogUtils.debug(TAG, "copyMsg sendVal =" + sendVal);
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw, so the clipboard is left untouched and the exception
        // leaves the method.
        JSCopyModel copyModel = gson.fromJson(sendVal, JSCopyModel.class);
        if (copyModel != null) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Plain text with a null label; setting it replaces whatever was on the primary clip
            // before.
            ClipData mClipData = ClipData.newPlainText(null, copyModel.content);
            cmb.setPrimaryClip(mClipData);
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareLink(String sendVal) {
        LogUtils.debug(TAG, "shareLink sendVal =" + sendVal);
        Gson gson = new Gson();
        JSShareModel shareModel = gson.fromJson(sendVal, JSShareModel.class);
        if (shareModel == null) {
            return;
        }
        ShareParams shareParams = new ShareParams();
        shareParams.url = shareModel.Url;
        shareParams.title = shareModel.title;
        shareParams.summary = shareModel.content;
        shareParams.imageUrl = shareModel.imgSrc;
        shareParams.tag = tag;
        shareParams.shareMode = 0;

        // Only type 2 carries a reportable object: objId must then be a decimal number, since
        // Long.valueOf throws otherwise, and the current user is checked against authorId.
        int type = shareModel.type;
        if (2 == type) {
            shareParams.objectId = Long.valueOf(shareModel.objId);
            // Long.valueOf gives a Long that unboxes for the == against the primitive id, so
            // values compare numerically. Example: authorId "42" with cached user 42 makes the
            // user the author, who cannot report; authorId "7" or empty lets user 42 report. With
            // no stored login the user reads as 0.
            if (!TextUtils.isEmpty(shareModel.authorId) && (Long.valueOf(shareModel.authorId) == getUserId())) {
                shareParams.isAuthor = true;
                shareParams.canReport = false;
            } else {
                shareParams.isAuthor = false;
                shareParams.canReport = true;
            }
        } else {
            // Other types are neither owned nor reportable.
            shareParams.isAuthor = false;
            shareParams.canReport = false;
        }

        // The helper receives the raw objId string and the type for every share type, not only
        // type 2, before the dialog is shown.
        ShareHelper shareHelper = ShareHelper.getInstance(activity, 256);
        shareHelper.setReportTarget(shareModel.objId);
        shareHelper.setReportType(shareModel.type);
        shareHelper.showDialog(shareParams);
    }

    /**
     * The returned string reaches the script directly. Gson skips null fields by default, so keys
     * for a missing avatar, token or password are absent; userId is a primitive long and is always
     * written, 0 when none is cached.
     */
    @JavascriptInterface
    public String getUserName() {
        LogUtils.debug(TAG, "getUserName");
        JSGetUser jsGetUser = new JSGetUser();
        jsGetUser.userId = getUserId();
        // Session values are attached only when the current page url passes ApiUrls.isAppPage; any
        // other page gets just the id and avatar.
        if (ApiUrls.isAppPage(pageUrl)) {
            jsGetUser.token = getToken();
            jsGetUser.randomPwd = getRandomPwd();
        }
        jsGetUser.userAvatar = getUserAvatar();
        String sendVal = new Gson().toJson(jsGetUser);
        LogUtils.debug(TAG, "getUserName userId =" + jsGetUser.userId);
        return sendVal;
    }

    @JavascriptInterface
    public void getMyHome(String sendVal) {
        LogUtils.debug(TAG, "getMyHome sendVal =" + sendVal);

        Gson gson = new Gson();
        JSGotoUserIndex jsGotoUserIndex = gson.fromJson(sendVal, JSGotoUserIndex.class);
        if (jsGotoUserIndex == null) {
            return;
        }

        Navigator.getInstance().openUserIndex(activity, jsGotoUserIndex.userId);
    }

    @JavascriptInterface
    public void jumpLink(String sendVal) {
        LogUtils.debug(TAG, "jumpLink sendVal =" + sendVal);
        Gson gson = new Gson();
        JSJumpLink goodsLink = gson.fromJson(sendVal, JSJumpLink.class);
        if (goodsLink != null) {
            Navigator.getInstance().openWebTitled(activity, goodsLink.title, goodsLink.link);
        }

    }

    @JavascriptInterface
    public void jumpCps(String sendVal) {
        LogUtils.debug(TAG, "jumpCps sendVal =" + sendVal);
        Gson gson = new Gson();
        ProductModel productModel = gson.fromJson(sendVal, ProductModel.class);
        if (productModel != null) {
            // jumpCps and openProduct parse the same ProductModel but open different screens: here
            // the id is turned into a string for openItemDetail, while openProduct passes it to
            // openGoodsDetails as is.
            Navigator.getInstance().openItemDetail(activity, productModel.id + "");
        }
    }

    /**
     * Falls back to 0 when the application or its cache manager is unavailable or no userId is
     * stored, so 0 stands for no user here and in getUserName.
     */
    private long getUserId() {
        long userId = 0L;
        if (AndroidApplication.getInstance() != null && AndroidApplication.getInstance().getCacheManager() != null) {
            userId = AndroidApplication.getInstance().getCacheManager().getLong2("userId", 0L);
        }
        LogUtils.debug(TAG, "getUserId userId =" + userId);
        return userId;
    }

    @JavascriptInterface
    public void Login() {
        LogUtils.debug(TAG, "Login");
        Navigator.getInstance().openLogin(activity);
    }

    /**
     * 通知发现页刷新帖子数据
     */
    @JavascriptInterface
    public void changePostDetail(String sendVal) {
        LogUtils.debug(TAG, "changePostDetail sendVal =" + sendVal);
        Gson gson = new Gson();
        JSChangePostDetailModel jsChangePostDetailModel = gson.fromJson(sendVal, JSChangePostDetailModel.class);
        if (jsChangePostDetailModel != null) {
            // The event always has isDel 0 and carries the page's postData; EventBus delivers it
            // to DiscoverRefresh subscribers, and those using the default posting mode run on this
            // bridge thread.
            DiscoverRefresh discoverRefresh = new DiscoverRefresh();
            RefreshDiscoverModel refreshDiscoverModel = new RefreshDiscoverModel();
            refreshDiscoverModel.isDel = 0;
            refreshDiscoverModel.postData = jsChangePostDetailModel.postData;
            discoverRefresh.setRefreshData(refreshDiscoverModel);
            EventBus.getDefault().post(discoverRefresh);
        }
    }

    /**
     * 播放音频
     */
    @JavascriptInterface
    public void playAudio(String sendVal) {
        LogUtils.debug(TAG, "playAudio sendVal =" + sendVal);
        Gson gson = new Gson();
        JSPlayAudio jsPlayAudio = gson.fromJson(sendVal, JSPlayAudio.class);
        // Requires the host to be a WebActivity, otherwise the cast throws ClassCastException; the
        // page's audioSrc is first converted by ApiUrls.toAudioUrl.
        if (jsPlayAudio != null) {
            ((WebActivity) activity).playAudio(ApiUrls.toAudioUrl(jsPlayAudio.audioSrc));
        }
    }

    @JavascriptInterface
    public void getComment(String sendVal) {
        LogUtils.debug(TAG, "getComment sendVal =" + sendVal);
        Gson gson = new Gson();
        JSCommentModel jsCommentModel = gson.fromJson(sendVal, JSCommentModel.class);
        // objId is required because it is parsed into a long below; a non-numeric value still
        // throws from Long.valueOf.
        if (jsCommentModel == null || jsCommentModel.objId == null) {
            return;
        }
        Navigator.getInstance().openNewsComments(activity, Long.valueOf(jsCommentModel.objId), jsCommentModel.typeId);
    }

    @JavascriptInterface
    public void getDataBySearch() {
        LogUtils.debug(TAG, "getDataBySearch");
        Navigator.getInstance().openProductSearch(activity);
    }

    @JavascriptInterface
    public void getProductByPic() {
        LogUtils.debug(TAG, "getProductByPic");
        // The shared picker is set for one cropped rectangular image with the camera option; focus
        // width and height are both the screen width, so the crop area is a square as wide as the
        // screen. All settings are placed before the grid activity starts.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setCropShape(CropImageView.CropShape.RECTANGLE);
        imagePicker.setFocusWidth(ScreenUtils.getWidthPixels(activity));
        imagePicker.setFocusHeight(ScreenUtils.getWidthPixels(activity));
        imagePicker.setPickType(5);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void openPost(String sendVal) {
        LogUtils.debug(TAG, "openPost sendVal =" + sendVal);
        Gson gson = new Gson();
        JSPostModel postModel = gson.fromJson(sendVal, JSPostModel.class);
        if (postModel != null) {
            Navigator.getInstance().openByType(activity, postModel.postType, postModel.title, postModel.id, "", 0);
        }

    }

    @JavascriptInterface
    public void openImgLists(String sendVal) {
        LogUtils.debug(TAG, "openImgLists sendVal =" + sendVal);
        Gson gson = new Gson();
        JSImgModel imgModel = gson.fromJson(sendVal, JSImgModel.class);
        if (imgModel != null) {
            Navigator.getInstance().openPicturePreview(activity, imgModel.index, imgModel.imgLists);
        }

    }

    @JavascriptInterface
    public void openProduct(String sendVal) {
        LogUtils.debug(TAG, "openProduct sendVal =" + sendVal);
        Gson gson = new Gson();
        ProductModel productModel = gson.fromJson(sendVal, ProductModel.class);
        if (productModel != null) {
            Navigator.getInstance().openGoodsDetails(activity, productModel.id);
        }

    }

    @JavascriptInterface
    public void openVideo(String sendVal) {
        LogUtils.debug(TAG, "openVideo sendVal =" + sendVal);
        Gson gson = new Gson();
        JSVideoModel videoModel = gson.fromJson(sendVal, JSVideoModel.class);
        if (videoModel != null) {
            // The video id is converted to a string, as in jumpCps.
            Navigator.getInstance().openNewsVideo(activity, videoModel.id + "");
        }
    }

    @JavascriptInterface
    public void close() {
        LogUtils.debug(TAG, "close");
        // Valid only when the host is a SplashInfoActivity; any other activity makes the cast
        // throw.
        SplashInfoActivity act = ((SplashInfoActivity) activity);
        act.closeSplash();
    }

    /**
     * The page the web view has started to show: only the app's own pages are handed the session
     * by getUserName.
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Read from the cache manager on each call, so a login finished after the page loaded is seen
     * by the next getUserName; null when the application, its cache manager or the value is
     * missing.
     */
    public String getToken() {
        String token = null;
        if (AndroidApplication.getInstance() != null && AndroidApplication.getInstance().getCacheManager() != null) {
            token = AndroidApplication.getInstance().getCacheManager().getString2("token", null);
        }
        return token;
    }

    /**
     * Same lookup as getToken but for the randomPwd key; the local named token holds the random
     * password.
     */
    public String getRandomPwd() {
        String token = null;
        if (AndroidApplication.getInstance() != null && AndroidApplication.getInstance().getCacheManager() != null) {
            token = AndroidApplication.getInstance().getCacheManager().getString2("randomPwd", null);
        }
        return token;
    }

    public String getUserAvatar() {
        String avatar = null;
        if (AndroidApplication.getInstance() != null && AndroidApplication.getInstance().getCacheManager() != null) {
            avatar = AndroidApplication.getInstance().getCacheManager().getString2("avatar", null);
        }
        return avatar;
    }

}
