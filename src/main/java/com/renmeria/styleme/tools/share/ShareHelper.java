/*
 * Shares a post to QQ, Qzone, WeChat (chat or timeline) and Weibo, and offers report and delete
 * actions, all from one dialog. A caller gets the shared instance with getInstance, which stores
 * the activity and flags in static fields. It may set the report target and type, then calls
 * showDialog with ShareParams. The click handler fills in a default title and summary and
 * dispatches on the button id. QQ and Qzone build a Bundle and post the SDK call to a main
 * handler, while WeChat and Weibo load a thumbnail in an AsyncTask and send from onPostExecute, so
 * every path reads the shareInfo saved by showDialog.
 */
package com.renmeria.styleme.tools.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    private static final String TAG = ShareHelper.class.getSimpleName();
    /**
     * Only one helper exists, but activity and shareFlags are static and replaced on every
     * getInstance call, so later dialogs and SDK calls use the most recent caller's activity.
     */
    private static ShareHelper instance = null;
    private ShareDialog shareDialog;
    private static Activity activity;
    /**
     * Parameters from the last showDialog call. The share methods and both tasks read and also
     * rewrite its title, summary, url and imageUrl, so showDialog must run before any of them.
     */
    private ShareParams shareInfo;
    public Tencent tencent = null;
    private IWXAPI wxApi = null;
    /**
     * Read by sendWeChatMessage to pick the scene: true sends to the timeline, false to a chat
     * session. The click handler sets it just before shareWeChat.
     */
    public boolean isWxTimeline = false;
    public IWeiboShareAPI weiboApi = null;
    /**
     * Dialog mode given to getInstance. showDialog switches the dialog to share type 256 when this
     * is anything other than 256 or 0.
     */
    private static int shareFlags;
    /**
     * Passed to Navigator.openReport. Because the instance is reused, the values stay from earlier
     * calls (null and 0 at first) until the setters are called again.
     */
    private String reportTarget;
    private int reportType;

    private ShareHelper() {
    }

    /**
     * Runs under the class lock, so concurrent first calls create just one instance; the activity
     * and flags are overwritten even when the instance already exists.
     */
    public static synchronized ShareHelper getInstance(Activity act, int flags) {
        activity = act;
        shareFlags = flags;
        if (instance == null)
            instance = new ShareHelper();
        return instance;
    }

    /**
     * Saves the parameters, builds a dialog whose click handler routes each button to a share,
     * report or delete path, applies the flag rule and shows it.
     */
    public void showDialog(final ShareParams shareParams) {
        shareInfo = shareParams;
        shareDialog = new ShareDialog(activity, shareParams.dialogTitle, shareParams.dialogMessage) {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before any branch runs, so a missing app only produces a
                // toast and the user must reopen the dialog.
                shareDialog.dismiss();
                // If the title is empty it gets the default title, then either both get defaults
                // (empty summary) or the title copies the summary. Example: title "" and summary
                // "Spring look" end as both "Spring look"; title "A" and summary "" end as both
                // "A".
                if (TextUtils.isEmpty(shareParams.title)) {
                    shareParams.title = activity.getString(R.string.default_qq_title);
                    if (TextUtils.isEmpty(shareParams.summary)) {
                        shareParams.summary = activity.getString(R.string.default_qq_message);
                    } else {
                        shareParams.title = shareParams.summary;
                    }
                } else {
                    if (TextUtils.isEmpty(shareParams.summary))
                        shareParams.summary = shareParams.title;
                }
                switch (v.getId()) {
                    case R.id.share_detail_qq:    // 对好友分享
                        // A new QQ client is created on every click; shareToQQ and shareToQzone
                        // create one themselves only if this field is still null.
                        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                        // QQ presence is checked by the package name stored in resources; without
                        // it the user sees a toast and nothing is shared.
                        if (isAppInstalled(activity, activity.getString(R.string.qq_pagename))) {
                            shareToTencent(false);
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResId(activity, R.string.no_have_qq);
                                }
                            });
                        }
                        break;
                    case R.id.share_detail_qqzone:    //对QQ空间进行分享
                        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                        if (isAppInstalled(activity, activity.getString(R.string.qq_pagename))) {
                            shareToTencent(true);
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResId(activity, R.string.no_have_qq);
                                }
                            });
                        }
                        break;
                    case R.id.share_detail_weixin:
                        // The chat path checks readiness first and shares only if registerApp
                        // returns true, while the timeline path below registers first and shares
                        // whenever readiness passes.
                        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                        if (isWeChatReady()) {
                            boolean bRet = wxApi.registerApp("YOUR_WECHAT_APP_ID");
                            LogUtils.error(TAG, "IS" + bRet);
                            if (bRet) {
                                isWxTimeline = false;
                                shareWeChat();
                            }
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResId(activity, R.string.no_have_weixin);
                                }
                            });
                        }
                        break;
                    case R.id.share_detail_weixinquan:
                        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                        wxApi.registerApp("YOUR_WECHAT_APP_ID");
                        if(isWeChatReady()) {
                            isWxTimeline = true;
                            shareWeChat();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResId(activity, R.string.no_have_weixin);
                                }
                            });
                        }
                        break;
                    case R.id.share_detail_sine:
                        // The Weibo client is registered before the install check;
                        // sendWeiboMessage checks installation again once the thumbnail has
                        // loaded.
                        weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
                        weiboApi.registerApp();
                        boolean is = weiboApi.isWeiboAppInstalled();
                        if (is) {
                            shareWeibo();
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResId(activity, R.string.no_have_weibo);
                                }
                            });
                        }
                        break;
                    case R.id.share_detail_report:
                        reportContent();
                        break;
                    case R.id.share_detail_delete:
                        deleteContent();
                        break;
                    default:
                        break;
                }
            }
        };
        // Flags 0 and 256 leave the dialog at its own default type; any other value, for example
        // 1, sets type 256.
        if (256 != shareFlags && 0 != shareFlags) {
            shareDialog.setShareType(256);
        }
        shareDialog.show();
    }

    private void reportContent() {
        Navigator.getInstance().openReport(activity,reportTarget,reportType);
    }

    /**
     * 新浪微博分享
     */
    public void shareWeibo() {
        // The thumbnail is fetched off the main thread by BitmapTask, and the message is sent from
        // its onPostExecute.
        new BitmapTask().execute();
    }

    public void shareWeChat() {
        // ThumbTask loads the thumbnail bytes in the background and sends the WeChat request from
        // onPostExecute.
        new ThumbTask().execute();
    }

    /**
     * @param isCircleFriend 是否对空间分享
     */
    public void shareToTencent(final boolean isCircleFriend) {
        final Bundle params = new Bundle();
        // Repeats the dialog's default rule because this public method can be called without
        // showDialog, then also fills an empty url and imageUrl from string resources.
        if (TextUtils.isEmpty(shareInfo.title)) {
            shareInfo.title = activity.getString(R.string.default_qq_title);
            if (TextUtils.isEmpty(shareInfo.summary)) {
                shareInfo.summary = activity.getString(R.string.default_qq_message);
            } else {
                shareInfo.title = shareInfo.summary;
            }
        } else {
            if (TextUtils.isEmpty(shareInfo.summary))
                shareInfo.summary = shareInfo.title;
        }
        if (TextUtils.isEmpty(shareInfo.url))
            shareInfo.url = activity.getString(R.string.default_qq_url);
        if (TextUtils.isEmpty(shareInfo.imageUrl))
            shareInfo.imageUrl = activity.getString(R.string.default_qq_imgUrl);
        // Both targets use req_type 1, but Qzone takes the image as a one-element list under
        // "imageUrl" while QQ takes a single string under the same key.
        if (isCircleFriend) {
            params.putInt("req_type", 1);
            params.putString("title", shareInfo.title);
            params.putString("summary", shareInfo.summary);
            params.putString("targetUrl", shareInfo.url);
            ArrayList<String> imageUrls = new ArrayList<String>() {
            };
            // The stored image value is passed through ApiUrls.toImageUrl before it is handed to
            // the SDK.
            String url = ApiUrls.toImageUrl(shareInfo.imageUrl);
            imageUrls.add(url);
            params.putStringArrayList("imageUrl", imageUrls);
            shareToQzone(params);
        } else {
            params.putString("title", shareInfo.title);
            params.putString("targetUrl", shareInfo.url);
            params.putString("summary", shareInfo.summary);
            params.putString("imageUrl", ApiUrls.toImageUrl(shareInfo.imageUrl));
            params.putInt("req_type", 1);
            // A fixed application name is sent only in the QQ friend request.
            params.putString("appName", "Lata兔");
            shareToQQ(params);
        }
    }

    private void shareToQzone(final Bundle params) {
        // The SDK call is posted to the SDK's main handler, so it runs on the main thread
        // whichever thread called shareToTencent. A null client, as when this runs without the
        // dialog, is created first.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != tencent) {
                    tencent.shareToQzone(activity, params, null);
                } else {
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                    tencent.shareToQzone(activity, params, null);
                }
            }
        });
    }

    private void shareToQQ(final Bundle params) {
        // Same as shareToQzone but for a QQ friend share; the listener passed is null, so the
        // result of the share is not observed here.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != tencent) {
                    tencent.shareToQQ(activity, params, null);
                } else {
                    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                    tencent.shareToQQ(activity, params, null);
                }
            }
        });
    }

    /**
     * Asks for confirmation first. A postId of 0 means there is no post, so only a toast is shown;
     * otherwise a SocialActionJob with action code 14 and the post's tag, attention id and post id
     * is queued on the account manager.
     */
    public void deleteContent() {
        CommonDialogs.showTextDialog(activity, R.string.is_sure_del,
                new CommonDialogs.TextDialogListener() {
                    @Override
                    public void onConfirm() {
                        if (0L == shareInfo.postId) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showResId(activity, R.string.topic_id_empty);
                                }
                            });
                        } else {
                            SocialActionJob job = new SocialActionJob();
                            job.setActionAndTag(14, shareInfo.tag);
                            job.setAttentionId(shareInfo.attentionId);
                            job.setPostIds(shareInfo.postId);
                            AndroidApplication.getInstance().getAccountManager().addJob(job);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public boolean isWeChatReady() {
        // The null check comes first, so calling this before a WeChat API is created returns false
        // instead of throwing.
        return null != wxApi && wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
    }

    private String buildTransaction(final String type) {
        // Produces a unique-enough id by appending the current time in milliseconds, e.g.
        // "webpage" at time 123456 gives "webpage123456"; a null type gives just "123456".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Scans every installed package and compares names ignoring case, stopping at the first match;
     * an empty package list gives false.
     */
    private boolean isAppInstalled(Context context, String pagename) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(pagename)) {
                installed = true;
                break;
            } else
                installed = false;
        }
        return installed;
    }

    public void setReportTarget(String reportTarget) {
        this.reportTarget = reportTarget;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * Loads WeChat thumbnail bytes in the background and sends the request on the main thread
     * afterwards.
     */
    private class ThumbTask extends AsyncTask<Void, Void, byte[]> {
        @Override
        protected byte[] doInBackground(Void... params) {
            return loadThumbData(params);
        }

        @Override
        protected void onPostExecute(byte[] bitmapBytes) {
            sendWeChatMessage(bitmapBytes);
        }

        protected byte[] loadThumbData(Void... params) {
            byte[] thumbData;
            // Three sources: an empty imageUrl uses the launcher icon; a path under external
            // storage reads the file named by filePath (not imageUrl), falling back to the icon if
            // it is missing; anything else is downloaded.
            if (TextUtils.isEmpty(shareInfo.imageUrl)) {
                thumbData = ImageUtils.bitmapToBytes(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher), true);
            } else {
                if(shareInfo.imageUrl.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+shareInfo.filePath);
                    if (file.exists()) {
                        thumbData = ImageUtils.readFileBytes(file.getAbsolutePath(), 0, (int)file.length());
                    } else {
                        thumbData = ImageUtils.bitmapToBytes(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher), true);
                    }
                } else {
                    // A fixed size suffix is appended to the converted URL; whatever downloadBytes
                    // returns, including null, becomes the thumbnail unchanged.
                    String url = ApiUrls.toImageUrl(shareInfo.imageUrl) + "!m300x300.jpg";
                    thumbData = ImageUtils.downloadBytes(url);
                }

            }
            return thumbData;
        }

        protected void sendWeChatMessage(byte[] bitmapBytes) {
            // AsyncTask's base onPostExecute does nothing, so this call has no effect.
            super.onPostExecute(bitmapBytes);
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareInfo.url;
            // Defaults are applied once more because shareWeChat is public and may run without the
            // dialog or shareToTencent filling them.
            if (TextUtils.isEmpty(shareInfo.title)) {
                shareInfo.title = activity.getString(R.string.default_qq_title);
                if (TextUtils.isEmpty(shareInfo.summary)) {
                    shareInfo.summary = activity.getString(R.string.default_qq_message);
                } else {
                    shareInfo.title = shareInfo.summary;
                }
            } else {
                if (TextUtils.isEmpty(shareInfo.summary))
                    shareInfo.summary = shareInfo.title;
            }
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.description = shareInfo.summary;
            msg.title = shareInfo.title;
            msg.thumbData = bitmapBytes;

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // The scene chosen by isWxTimeline decides whether WeChat opens the timeline or the
            // chat picker.
            if (isWxTimeline)
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            else
                req.scene = SendMessageToWX.Req.WXSceneSession;
            // The result of sendReq is only logged; a failed send gives the user no message.
            Boolean sent = wxApi.sendReq(req);
            LogUtils.error(TAG, "IM " + sent);
        }
    }

    /**
     * Loads a Weibo thumbnail Bitmap in the background and sends the Weibo request on the main
     * thread afterwards.
     */
    private class BitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            return loadThumbnail(params);
        }
        @Override
        protected void onPostExecute(Bitmap thumb) {
            sendWeiboMessage(thumb);
        }

        protected Bitmap loadThumbnail(Void... params) {
            Bitmap thumb;
            // An empty imageUrl uses the launcher icon; otherwise the image is downloaded and
            // decoded.
            if (TextUtils.isEmpty(shareInfo.imageUrl)) {
                thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
            } else {
                byte[] imageBytes;
                // URLs on one fixed image host are downloaded as they are; all others are
                // converted by ApiUrls and given the fixed size suffix.
                if (shareInfo.imageUrl.contains("http://www.share-images.example/doppelgangerImages/")) {
                    imageBytes = ImageUtils.downloadBytes(shareInfo.imageUrl);
                } else {
                    String url = ApiUrls.toImageUrl(shareInfo.imageUrl) + "!m300x300.jpg";
                    imageBytes = ImageUtils.downloadBytes(url);
                }
                // Null or empty bytes give a null thumbnail instead of a decode attempt, and that
                // null is passed on to setThumbImage.
                if (null == imageBytes || 0 >= imageBytes.length)
                    thumb = null;
                else
                    thumb = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            }
            return thumb;
        }

        protected void sendWeiboMessage(Bitmap thumb) {
            super.onPostExecute(thumb);
            // Applies the same title and summary defaults as the other paths, since the task may
            // finish after other code changed shareInfo.
            if (TextUtils.isEmpty(shareInfo.title)) {
                shareInfo.title = activity.getString(R.string.default_qq_title);
                if (TextUtils.isEmpty(shareInfo.summary)) {
                    shareInfo.summary = activity.getString(R.string.default_qq_message);
                } else {
                    shareInfo.title = shareInfo.summary;
                }
            } else {
                if (TextUtils.isEmpty(shareInfo.summary))
                    shareInfo.summary = shareInfo.title;
            }
            //用于分享文本，图片，网页
            com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
            //分享网页
            WebpageObject mediaObject = new WebpageObject();
            // Each send gets a freshly generated GUID as the media object's identity.
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = shareInfo.title;
            mediaObject.description = shareInfo.summary;
            mediaObject.setThumbImage(thumb);
            mediaObject.actionUrl = shareInfo.url;
            // A fixed default text accompanies the web page card.
            mediaObject.defaultText = "Late兔";
            weiboMessage.mediaObject = mediaObject;
            // Installation is checked again because the app may have been removed while the
            // thumbnail was downloading.
            boolean is = weiboApi.isWeiboAppInstalled();
            if (is) {
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds serves as the transaction id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                weiboApi.sendRequest(activity, request);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showResId(activity, R.string.no_have_weibo);
                    }
                });
            }
        }
    }
}
