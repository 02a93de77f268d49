/*
 * Holds the app's server endpoint URLs as static strings and turns bare media names into full
 * URLs. Each base URL is chosen once, while the class is initialized, between two host families by
 * AndroidApplication.getInstance().isStethoEnabled(), and most endpoints are a base plus a
 * relative path, so a later change of that flag moves no URL. toImageUrl, toVideoUrl and
 * toAudioUrl put their base in front of a name only when the private scheme checks don't find it
 * already absolute. isAppPage tests a page's host against both host families at once, whichever
 * one the flag picked.
 */
package com.renmeria.styleme.tools.image;

import android.net.Uri;
import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;

public class ApiUrls {

    /**
     * Whether a web page comes from one of the app's own hosts (the api, apiv2, paymentapi, image,
     * audio and video hosts above).
     */
    public static boolean isAppPage(String url) {
        // Uri.parse yields a host only when the string has an authority part, so a null url, a
        // relative path such as "img/a.png" or an opaque form such as "mailto:x" leaves host null
        // and the result false.
        String host = url == null ? null : Uri.parse(url).getHost();
        // The suffix includes the leading dot, so any subdomain of either family passes, e.g. the
        // image host, while a bare domain with nothing before it does not; the landmark and
        // third-party URLs further down never pass.
        return host != null && (host.endsWith(".apphost-cn.example") || host.endsWith(".apphost-net.example"));
    }

    private static boolean isHttpUrl(String url) {
        if (url.startsWith("http://"))//普通http类型图片
            return true;
        else
            return false;
    }

    private static boolean isHttpsUrl(String url) {
        // Unlike the http check this is a substring test, so a string with "https" anywhere, e.g.
        // "img/https_a.png", is treated as already absolute and left unprefixed.
        if (url.contains("https"))//https
            return true;
        else
            return false;
    }

    private static boolean isFileUrl(String url) {
        if (url.contains("file://"))//拍照类型图片
            return true;
        else
            return false;
    }

    private static boolean isDrawableUrl(String url) {
        if (url.contains("drawable://"))//本地图片
            return true;
        else
            return false;
    }

    private static boolean isResUrl(String url) {
        if (url.startsWith("res://"))//res图片
            return true;
        else
            return false;
    }

    /**
     * Static fields initialize in the order written, and these bases come from a method call, so
     * they are not compile-time constants; a field built on a base has to stay below it, since a
     * forward reference by simple name doesn't compile and one qualified by the class name reads
     * null. The first use of any member of this class runs every one of these calls to
     * AndroidApplication.getInstance().
     */
    private static final String audioUploadBaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://audioupload.apphost-net.example/" : "http://audioupload.apphost-cn.example/";

    /**
     * Image upload base; saveImageUrl, saveUploadImageUrl and batchSaveImageUrl are built on it.
     */
    private static final String imageUploadBaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://imageupload.apphost-net.example/" : "http://imageupload.apphost-cn.example/";

    /**
     * Image download base, read by toImageUrl and operateImageUrl.
     */
    private static final String imageBaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://image.apphost-net.example/" : "http://image.apphost-cn.example/";
    /**
     * Equal to saveUploadImageUrl further down; they are separate fields, so editing one path
     * leaves the other unchanged.
     */
    public static final String saveImageUrl = imageUploadBaseUrl + "save.do";
    public static final String operateImageUrl = imageBaseUrl + "operateImage.do";

    /**
     * Accepts either a name relative to the image host or any of the absolute forms the five
     * scheme checks recognize.
     */
    public static String toImageUrl(String image) {
        // TextUtils.isEmpty is true for null and for "", and it has to come first because each
        // scheme check calls a method on the string and would throw on null; the && chain stops at
        // the first check that finds a scheme.
        if (!TextUtils.isEmpty(image) && !isHttpsUrl(image) && !isHttpUrl(image) && !isFileUrl(image) && !isDrawableUrl(image) && !isResUrl(image)) {
            // The base already ends in '/', so a name such as "avatar/a.jpg" becomes imageBaseUrl
            // + "avatar/a.jpg" with one slash between host and path.
            return imageBaseUrl + image;
        }
        return image;
    }

    /**
     * Video base, read only by toVideoUrl.
     */
    private static final String videoBaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://video.apphost-net.example/" : "http://video.apphost-cn.example/";

    public static String toVideoUrl(String video) {
        if (!TextUtils.isEmpty(video) && !isHttpsUrl(video) && !isHttpUrl(video)) {
            return videoBaseUrl + video;
        }
        // null and "" return unchanged, as in toImageUrl.
        return video;
    }

    /**
     * Audio base, read only by toAudioUrl.
     */
    private static final String audioBaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://audio.apphost-net.example/" : "http://audios.apphost-cn.example/";

    public static String toAudioUrl(String audio) {
        // Same rule as toVideoUrl: "voice/m1.amr" becomes audioBaseUrl + "voice/m1.amr", while
        // http or https strings, null and "" pass through.
        if (!TextUtils.isEmpty(audio) && !isHttpsUrl(audio) && !isHttpUrl(audio)) {
            return audioBaseUrl + audio;
        }
        return audio;
    }


    /**
     * Payment service base; goodsListByIdUrl is the only field built on it.
     */
    private static final String paymentApiBaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://paymentapi.apphost-net.example/" : "http://paymentapi.apphost-cn.example/";

    /**
     * Main API base behind most endpoints below; it ends in '/', so appending a relative path such
     * as "login.do" gives the full endpoint.
     */
    private static final String apiBaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://apiv2.apphost-net.example/" : "http://apiv2.apphost-cn.example/";

    /**
     * The payment-info, order, goods and exchange endpoints here use the main API base, not the
     * payment base above.
     */
    public static final String alipayPayInfoUrl = apiBaseUrl + "payinfo/alipay.do";
    public static final String addOrderUrl = apiBaseUrl + "order/add.do";
    public static final String goodsDetailUrl = apiBaseUrl + "goods/detail.do";
    public static final String verifyExchangeUrl = apiBaseUrl + "exchange/verify.do";
    public static final String verifyExchangeCodeUrl = apiBaseUrl + "exchange/verifycode.do";

    /** 投诉列表 */
    public static final String criticismsListUrl = apiBaseUrl + "criticisms/list.do";

    public static final String signUrl = apiBaseUrl + "sign.do";
    public static final String loginUrl = apiBaseUrl + "login.do";
    /**
     * Built from the same base and path as loginUrl, so the two fields hold equal strings.
     */
    public static final String loginAltUrl = apiBaseUrl + "login.do";
    public static final String sendValidationCodeUrl = apiBaseUrl + "sendValidationCode.do";
    public static final String checkValidationCodeUrl = apiBaseUrl + "checkValidationCode.do";
    public static final String resetPwdUrl = apiBaseUrl + "resetPwd.do";

    public static final String myTagUrl = apiBaseUrl + "getMyTag.do";
    public static final String createTagUrl = apiBaseUrl + "createTag.do";

    public static final String createPostUrl = apiBaseUrl + "createPost.do";
    public static final String postDetailUrl = apiBaseUrl + "getPostDetail.do";

    /**
     * Goes to the audio upload base rather than the main API base, unlike the fields around it.
     */
    public static final String audioSaveUrl = audioUploadBaseUrl + "audioSave.do";
    public static final String queryResultUrl = apiBaseUrl + "getQueryResultByid.do";

    public static final String searchUrl = apiBaseUrl + "search.do";
    //------微信------
    public static String weixinAccessTokenUrl =
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    /**
     * Like the access-token URL above, this field and the Weibo one below are absolute, ignore
     * isStethoEnabled and are not final, so any code can reassign them at run time. The
     * access-token URL keeps literal upper-case words as its query values, and nothing in this
     * class replaces them.
     */
    public static String weixinUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
    //-----新浪----
    public static String weiboUserShowUrl = "https://api.weibo.com/2/users/show.json";
    /**
     * A fixed absolute address with its own host and port, also non-final and not switched by the
     * flag; isAppPage returns false for it.
     */
    public static String landmarkDetectUrl = "http://www.analysis-host.example:9995/v2.1/other/det_landm_attr_494comp";

    /**
     * Every field from here down to logoutUrl is apiBaseUrl plus a path, so all of them move
     * together when the flag picks the other host family.
     */
    public static final String personalizedShowsUrl = apiBaseUrl +"getPersonalizedShows.do";
    public static final String queryUsersUrl = apiBaseUrl +"queryUsers.do";
    public static final String searchHistoryUrl = apiBaseUrl + "getSearchHistory.do";
    public static final String deleteSearchHistoryUrl =  apiBaseUrl + "deleteSearchHistory.do";
    public static final String hotSearchUrl  = apiBaseUrl + "getHotSearch.do";



    public static final String messageListIfHaveUrl = apiBaseUrl + "message/listIfHave.do";
    public static final String messageListTradeUrl = apiBaseUrl + "message/listTrade.do";
    public static final String messageListNoticeUrl = apiBaseUrl + "message/listNotice.do";

    public static final String notificationUrl = apiBaseUrl + "getNotification.do";
    public static final String deleteNoticeUrl = apiBaseUrl + "deleteNotice.do";

    public static final String signEasemobUserUrl = apiBaseUrl + "signEasemobUser.do";
    public static final String removeEaseMobUserUrl = apiBaseUrl + "removeEaseMobUser.do";
    public static final String contactListUrl = apiBaseUrl + "getContactList.do";
    public static final String updateMemoUrl = apiBaseUrl + "updateMemo.do";
    public static final String updateBlackListUrl = apiBaseUrl + "updateBlackList.do";
    public static final String blackListUrl = apiBaseUrl + "getBlackList.do";
    public static final String createChatgroupUrl = apiBaseUrl + "createChatgroup.do";
    public static final String updateChatgroupUrl = apiBaseUrl + "updateChatgroup.do";
    public static final String chatgroupUrl = apiBaseUrl + "getChatgroup.do";
    public static final String chatgroupMembersUrl = apiBaseUrl + "getChatgroupMembers.do";
    public static final String addChatgroupMembersUrl = apiBaseUrl + "addChatgroupMembers1.do";
    public static final String removeChatgroupMemberUrl = apiBaseUrl + "removeChatgroupMember.do";
    public static final String userChatgroupListUrl = apiBaseUrl + "getUserChatgroupList.do";
    public static final String sendMsgAuthUrl = apiBaseUrl + "sendMsgAuth.do";
    public static final String updateUserStatusUrl = apiBaseUrl + "updateUserStatus.do";
    public static final String updateUserMuteUrl = apiBaseUrl + "updateUserMute.do";
    public static final String updateUserStrangerBlockUrl = apiBaseUrl + "updateUserStrangerBlock.do";
    public static final String chatgroupSendMsgAuthUrl = apiBaseUrl + "chatgroupSendMsgAuth1.do";
    public static final String addChatroomMemberUrl = apiBaseUrl + "addChatroomMember.do";
    public static final String removeChatroomMemberUrl = apiBaseUrl + "removeChatroomMember.do";


    public static final String queryProductsUrl = apiBaseUrl + "queryProducts.do";
    public static final String queryUserByTagIdUrl = apiBaseUrl + "queryUserByTagId.do";
    public static final String userIndexUrl = apiBaseUrl + "getUserIndex.do";

    public static final String wardrobeCategoryUrl = apiBaseUrl + "getWardrobeCategory.do";
    public static final String wardrobeUrl = apiBaseUrl + "getWardrobe.do";
    public static final String createWardrobeCategoryUrl = apiBaseUrl + "createWardrobeCategory.do";

    public static final String deleteWardrobeCategoryUrl = apiBaseUrl + "deleteWardrobeCategory.do";

    public static final String addWardrobeUrl = apiBaseUrl + "addWardrobe.do";
    public static final String deleteWardrobeUrl = apiBaseUrl + "deleteWardrobe.do";
    public static final String commentsUrl = apiBaseUrl + "getComments.do";
    public static final String createCommentUrl = apiBaseUrl + "createComment.do";
    public static final String cancelCommentUrl = apiBaseUrl + "cancelComment.do";
    public static final String addReportUrl = apiBaseUrl + "addReport.do";

    public static final String templateCountUrl = apiBaseUrl + "getTemplateCount.do";
    public static final String indexContentUrl = apiBaseUrl + "getIndexContent.do";
    public static final String recommendGroupListUrl = apiBaseUrl + "getRecommendGroupList.do";
    public static final String postsListByIndexColumnUrl = apiBaseUrl + "getPostsListByIndexColumn.do";


    /**
     * Mall and shop endpoints sit under "mallpage/" and "shopsHomepage/" paths; the shop
     * collection endpoints further down use the same "shopsHomepage/" prefix.
     */
    public static final String mallPageListUrl = apiBaseUrl + "mallpage/list.do";
    public static final String mallPageRecommendGoodsUrl = apiBaseUrl + "mallpage/listRecommendGoods.do";
    public static final String mallPageClassifyGoodsUrl = apiBaseUrl + "mallpage/listClassifyGoods.do";
    public static final String mallPageBannerDetailUrl = apiBaseUrl + "mallpage/listBannerDetail.do";
    public static final String shopsHomepageListUrl = apiBaseUrl + "shopsHomepage/list.do";
    public static final String shopsHomepageGoodsUrl = apiBaseUrl + "shopsHomepage/listGoods.do";

    public static final String circleIndexUrl = apiBaseUrl + "/circle/index.do";
    public static final String circleIndexPostsListUrl = apiBaseUrl + "/circle/indexPostsList.do";

    public static final String circleGroupListUrl = apiBaseUrl + "getCircleGroupList.do";

    public static final String queryCircleByGroupIdUrl = apiBaseUrl + "queryCircleByGorpId.do";
    public static final String refundAddUrl = apiBaseUrl + "/refund/add.do";
    public static final String refundUpdateUrl = apiBaseUrl + "/refund/update.do";
    public static final String refundCancelUrl = apiBaseUrl + "/refund/cancel.do";
    public static final String refundShippingUrl = apiBaseUrl + "/refund/shipping.do";
    public static final String refundDetailUrl = apiBaseUrl + "/refund/detail.do";


    /**
     * These search endpoints live under "search/", apart from searchUrl, searchHistoryUrl,
     * deleteSearchHistoryUrl and hotSearchUrl higher up, which use top-level paths.
     */
    public static final String searchListUrl = apiBaseUrl + "/search/list.do";
    public static final String searchHistoryListUrl = apiBaseUrl + "/search/historyList.do";
    public static final String searchDeleteHistoryUrl = apiBaseUrl + "/search/deleteHistory.do";
    public static final String searchHotListUrl = apiBaseUrl + "/search/hotList.do";

    public static final String splashInfoUrl = apiBaseUrl + "getSplashInfo.do";
    public static final String updatePwdUrl = apiBaseUrl + "updatePwd.do";
    public static final String addFeedbackUrl = apiBaseUrl + "addFeedback.do";
    /**
     * wardrobeItemsUrl equals wardrobeUrl, and deleteWardrobeItemUrl two lines down equals
     * deleteWardrobeUrl; each is its own field, so changing one path leaves its twin unchanged.
     */
    public static final String wardrobeItemsUrl = apiBaseUrl + "getWardrobe.do";
    public static final String deletePostUrl = apiBaseUrl + "deletePost.do";
    public static final String deleteWardrobeItemUrl = apiBaseUrl + "deleteWardrobe.do";
    public static final String checkVersionUrl = apiBaseUrl + "checkVersion.do";
    public static final String setBackgroundUrl = apiBaseUrl + "setBackground.do";


    public static final String userBindsUrl = apiBaseUrl + "getUserBinds.do";
    public static final String bindOAuthUrl = apiBaseUrl + "bindOAuth.do";
    public static final String unbindOAuthUrl = apiBaseUrl + "unbindOAuth.do";
    public static final String bindTelUrl = apiBaseUrl + "bindTel.do";
    public static final String newsGroupListUrl = apiBaseUrl + "getNewsGroupList.do";
    public static final String logoutUrl = apiBaseUrl + "logout.do";
    /**
     * saveUploadImageUrl and batchSaveImageUrl go to the image upload base, not the main API base.
     */
    public static final String saveUploadImageUrl = imageUploadBaseUrl + "save.do";
    public static final String batchSaveImageUrl = imageUploadBaseUrl + "imgSaveBatch.do";
    /**
     * The one endpoint on the payment base; goodsDetailUrl and skuUrl for goods use the main API
     * base.
     */
    public static final String goodsListByIdUrl = paymentApiBaseUrl + "goods/listid.do";

    /**
     * From here to skuUrl every field is again apiBaseUrl plus a path.
     */
    public static final String addAttentionUrl = apiBaseUrl + "addAttention.do";

    public static final String deleteAttentionUrl = apiBaseUrl + "deleteAttention.do";
    //用户赞
    public static final String addPraiseUrl = apiBaseUrl + "addPraise.do";
    public static final String cancelPraiseUrl = apiBaseUrl + "cancelPraise.do";
    public static final String updateUserInfoUrl = apiBaseUrl + "updateUserInfo.do";
    public static final String joinCircleUrl = apiBaseUrl + "joinCircle.do";
    public static final String quitCircleUrl = apiBaseUrl + "quitCircle.do";
    public static final String hotCircleUsersUrl = apiBaseUrl + "circle/hotUsers.do";
    public static final String circleMemberListByRoleUrl = apiBaseUrl + "getCircleMemberListByRole.do";
    public static final String circleMemberListUrl = apiBaseUrl + "getCircleMemberList.do";
    public static final String attentionUrl = apiBaseUrl + "getAttention.do";
    public static final String followerUrl = apiBaseUrl + "getFollower.do";
    public static final String circleListByTagUrl = apiBaseUrl + "getCircleListByTag.do";
    public static final String postsByUserIdUrl = apiBaseUrl + "getPostsByUserId.do";
    public static final String postsListByCircleUrl = apiBaseUrl + "getPostsListByCircle.do";
    public static final String postsListByNewsGroupUrl  = apiBaseUrl + "getPostsListByNewsGroup.do";

    public static final String createCircleUrl = apiBaseUrl + "createCircle.do";
    public static final String deleteCircleUrl = apiBaseUrl + "delCircle.do";
    public static final String circleDetailUrl = apiBaseUrl + "circleDetail.do";
    public static final String modifyCircleUrl = apiBaseUrl + "modifyCircle.do";
    public static final String addCircleMemberUrl = apiBaseUrl + "addCircleMember.do";
    public static final String deleteCircleMemberUrl = apiBaseUrl + "delCircleMember.do";
    public static final String addCircleManagerUrl = apiBaseUrl + "addCircleManager.do";
    public static final String deleteCircleManagerUrl = apiBaseUrl + "delCircleManager.do";
    public static final String setCircleBlacklistUrl = apiBaseUrl + "setCircleBlacklist.do";
    public static final String createCircleTagsBatchUrl = apiBaseUrl + "createCircleTagsBatch.do";
    public static final String createCircleTagUrl = apiBaseUrl + "createCircleTag.do";

    public static final String updateUserSignatureUrl = apiBaseUrl + "updateUserSignature.do";
    public static final String myIndexUrl = apiBaseUrl + "getMyIndex.do";
    public static final String myPostUrl = apiBaseUrl + "getMyPost.do";


    public static final String buyerShowUrl = apiBaseUrl + "getBuyerShow.do";

    public static final String guessBuyerShowUrl = apiBaseUrl + "guessBuyerShow.do";
    public static final String circleByUserIdUrl = apiBaseUrl + "getCircleByUserId.do";
    public static final String circleByOwnerIdUrl = apiBaseUrl + "getCircleByOwnerId.do";
    public static final String guessCircleUrl = apiBaseUrl + "guessCircle.do";
    /**
     * These order endpoints and addOrderUrl near the top all share the "order/" path prefix.
     */
    public static final String deleteOrderUrl = apiBaseUrl + "order/delete.do";
    public static final String cancelOrderUrl = apiBaseUrl + "order/cancel.do";
    public static final String orderListUrl = apiBaseUrl + "order/list.do";
    public static final String orderListByStatusUrl = apiBaseUrl + "order/listByStatus.do";
    public static final String orderListDetailUrl = apiBaseUrl + "order/listDetail.do";
    public static final String receiveOrderUrl = apiBaseUrl + "order/receive.do";
    public static final String delayReceiveOrderUrl = apiBaseUrl + "order/delayreceive.do";
    public static final String cardPurchaseUrl  = apiBaseUrl + "order/cardPurchace.do";
    public static final String addPersonalUrl  = apiBaseUrl + "personaladd/add.do";
    public static final String updatePersonalUrl  = apiBaseUrl + "personaladd/update.do";
    public static final String deletePersonalUrl  = apiBaseUrl + "personaladd/delete.do";
    public static final String personalListUrl  = apiBaseUrl + "personaladd/list.do";
    public static final String defaultPersonalUrl = apiBaseUrl + "personaladd/default.do";
    public static final String addCriticismUrl = apiBaseUrl + "criticisms/add.do";
    public static final String shopCollectionUrl = apiBaseUrl + "shopsHomepage/collection.do";
    public static final String cancelShopCollectionUrl = apiBaseUrl + "shopsHomepage/cancelCollection.do";
    public static final String favoriteShopsListUrl  = apiBaseUrl + "favorite/listShops.do";
    public static final String addFavoriteProductUrl  = apiBaseUrl + "addFavoriteProduct.do";
    public static final String cancelFavoriteGoodsUrl  = apiBaseUrl + "favorite/cancelGoods.do";
    public static final String favoriteProductByUserIdUrl  = apiBaseUrl + "getFavoriteProductByUserId.do";
    public static final String addCollectionUrl  = apiBaseUrl + "addCollection.do";
    public static final String cancelCollectionUrl = apiBaseUrl + "cancelCollection.do";
    public static final String collectionUrl  = apiBaseUrl + "getCollection.do";
    public static final String footprintListUrl  = apiBaseUrl + "footprint/list.do";
    public static final String refundListUrl  = apiBaseUrl + "refund/list.do";

    public static final String cartListUrl  = apiBaseUrl + "shoppingcart/list.do";
    public static final String cartAddUrl  = apiBaseUrl + "shoppingcart/add.do";
    public static final String cartDeleteUrl  = apiBaseUrl + "shoppingcart/delete.do";
    public static final String cartUpdateUrl  = apiBaseUrl + "shoppingcart/update.do";

    public static final String adultsAddUrl = apiBaseUrl + "adults/add.do";
    public static final String adultsUpdateUrl  = apiBaseUrl + "adults/update.do";
    public static final String adultsCancelUrl  = apiBaseUrl + "adults/cancel.do";
    public static final String adultsDetailUrl  = apiBaseUrl + "adults/detail.do";

    public static final String skuUrl = apiBaseUrl + "goods/sku.do";


    //htmlUrl
    public static final String htmlBaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://apiv2.apphost-net.example/DemoAppHtml_1_5_3/" : "http://apiv2.apphost-cn.example/DemoAppHtml_1_5_3/";

    //apiURL
    public static final String apiV2BaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://apiv2.apphost-net.example/" : "http://apiv2.apphost-cn.example/";


    /**
     * Share pages build on apiV2BaseUrl, whose two branches hold the same strings as apiBaseUrl's;
     * being a separate field, it is not moved by edits to apiBaseUrl.
     */
    public static final String shareHtmlBaseUrl = apiV2BaseUrl + "DemoAppShareHtml/";
    /**
     * Another field repeating apiBaseUrl's two strings under the same flag; the three rich-text
     * pages further down build on it.
     */
    public static final String richTextBaseUrl =
            AndroidApplication.getInstance().isStethoEnabled()
                    ? "http://apiv2.apphost-net.example/" : "http://apiv2.apphost-cn.example/";
    /**
     * Page URLs here are htmlBaseUrl, the main API host plus a fixed page directory, followed by a
     * file name, so moving the pages means editing htmlBaseUrl alone; isAppPage returns true for
     * each of them.
     */
    public static final String homepageUrl = htmlBaseUrl + "homepage.html";
    public static final String discoverUrl = htmlBaseUrl + "discover.html";
    public static final String postPageUrl = htmlBaseUrl + "post.html";
    public static final String brandUrl = htmlBaseUrl + "brand.html";

    //专题页
    public static final String subjectPageUrl = htmlBaseUrl + "subject.html";
    public static final String pushPeopleUrl = htmlBaseUrl + "pushpeople.html";
    public static final String singlePageUrl = htmlBaseUrl + "single.html";
    /**
     * Rich-text pages use richTextBaseUrl plus their own directory, so they don't follow edits to
     * htmlBaseUrl.
     */
    public static final String informationPageUrl = richTextBaseUrl+"DemoAppRichTextHtml/information.html";
    public static final String richTextSubjectUrl = richTextBaseUrl+"DemoAppRichTextHtml/subject.html";
    public static final String richTextActivityUrl = richTextBaseUrl+"DemoAppRichTextHtml/activity.html";

    // Both branches resolve to the same host.
    private static final String apiRootUrl =
            AndroidApplication.getInstance().isStethoEnabled() ?
                    "http://api.apphost-cn.example/"
                    : "http://api.apphost-cn.example/";
}
