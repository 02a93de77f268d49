/*
 * Carries out one social request per run, chosen by an action code. The codes cover attention,
 * praise, collection, circle join or quit, shop, goods and product favourites, and post deletion.
 * A caller sets the code and tag with setActionAndTag, and the needed ids with the other setters,
 * before the job runs. Each request method posts a form map to one API url, logs the url and
 * reply, and posts a TaskState on the default EventBus. That TaskState is updated with the action
 * code, tag, server code and message. Done is true only for code "200", and only then is
 * resultType copied into total.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.RelateDataJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SocialActionJob extends UserJob {

    /**
     * Action code read by onRun. Codes 1 to 6 and 11 to 18 map to request methods, and any other
     * value posts no event.
     */
    private int actionType;
    /**
     * This value is never sent to the server. It only comes back through setTotal, and only after
     * a successful reply.
     */
    private int resultType = 0;
    /**
     * Passed to every TaskState as its second update argument, so subscribers can tell whose
     * request finished.
     */
    private String tag;
    /**
     * Used only by codes 1 and 2.
     */
    private long attentionId;
    /**
     * Sent under a different key per action: objId for 3 to 5, postsIds for 6, shopId for 15 and
     * 16, productId for 17, and goodsId for 18.
     */
    private long objectId; //对象id
    /**
     * Sent only by codes 3, 4 and 5, paired with objectId.
     */
    private int objectTypeId;
    /**
     * Used by codes 11 and 12. After a successful code-12 request it also names the chat group
     * conversation to delete.
     */
    private long circleId;
    /**
     * Used only by code 14, which also echoes it back through setSize.
     */
    private long postIds;


    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // Each method reports with the same code it is dispatched on, so a subscriber can read the
        // action from the TaskState.
        switch (actionType) {
            case 1:
                requestFollow();
                break;
            case 2:
                requestUnfollow();
                break;
            case 3:
                requestObjectCancel();
                break;
            case 4:
                requestObjectUnlike();
                break;
            case 5:
                requestObjectLike();
                break;
            case 6:
                requestPostIds();
                break;
            case 11:
                requestCircleJoin();
                break;
            case 12:
                requestCircleFollow();
                break;
            case 13:
                noop();
                break;
            case 14:
                requestPostsUnlike();
                break;
            case 15:
                requestShopFollow();
                break;
            case 16:
                requestShopLike();
                break;
            case 17:
                requestProductLike();
                break;
            case 18:
                requestGoodsLike();
                break;
            // Unknown codes fall through silently, so a subscriber waiting on this tag receives
            // nothing.
            default:
                break;
        }
    }

    /**
     * Code 6 sends objectId, not the postIds field, under the key postsIds to the
     * cancel-collection url.
     */
    private void requestPostIds() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("postsIds", "" + objectId);
        // The url and parameters are logged at error level before the request goes out.
        LogUtils.error("URL:" + Constants.ApiUrls.cancelCollectionUrl + map.toString());
        String url = Constants.ApiUrls.cancelCollectionUrl;
        // Every action except 14 uses this three-argument post with null as its second argument.
        String result = HttpUtils.getInstance().post(url, null, map);
        // The raw reply is logged as is, so an empty or null body shows up in the log.
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            // An empty body counts as a network failure: code "-1" and the localized network-error
            // message.
            taskState.update(6, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            // RelateDataJson is parsed here, although only code and msg are read. Code 1 is the
            // one action that also reads its result.
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            // A body that does not parse falls back to "-1" and the network-error message. A
            // parsed body passes the server's code and message through even on failure. For
            // example, code "500" with msg "x" gives update(6, tag, "500", "x") and then done
            // false.
            taskState.update(6, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Calling equals on the literal treats a null code as a failure instead of throwing.
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                // resultType is copied only on success, so a failed event keeps whatever total
                // TaskState starts with.
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 11 posts circleId to the join-circle url and reports with the same success rule as the
     * other actions.
     */
    private void requestCircleJoin() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("circleId", "" + circleId);
        LogUtils.error("URL:" + Constants.ApiUrls.joinCircleUrl + map.toString());
        String url = Constants.ApiUrls.joinCircleUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(11, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(11, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 12 posts circleId to the quit-circle url. For example, circleId 7 with a "200" reply
     * gives update(12, tag, "200", msg) and done true, and the group conversation for 7 is
     * removed.
     */
    private void requestCircleFollow() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("circleId", "" + circleId);
        LogUtils.error("URL:" + Constants.ApiUrls.quitCircleUrl + map.toString());
        String url = Constants.ApiUrls.quitCircleUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(12, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(12, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
                // The conversation is deleted before the event is posted, so subscribers reacting
                // to success already see it gone. A failed reply leaves it in place.
                ChatManager.getInstance().deleteGroupConversation(circleId);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 5 sends objectId and objectTypeId as objId and objTypeId to the add-collection url.
     */
    private void requestObjectLike() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("objId", "" + objectId);
        map.put("objTypeId", "" + objectTypeId);
        LogUtils.error("URL:" + Constants.ApiUrls.addCollectionUrl + map.toString());
        String url = Constants.ApiUrls.addCollectionUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(5, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(5, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 16 sends objectId as shopId to the cancel-shop-collection url.
     */
    private void requestShopLike() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("shopId", "" + objectId);
        LogUtils.error("URL:" + Constants.ApiUrls.cancelShopCollectionUrl + map.toString());
        String url = Constants.ApiUrls.cancelShopCollectionUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(16, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(16, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 15 sends objectId as shopId to the shop-collection url.
     */
    private void requestShopFollow() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("shopId", "" + objectId);
        LogUtils.error("URL:" + Constants.ApiUrls.shopCollectionUrl + map.toString());
        String url = Constants.ApiUrls.shopCollectionUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(15, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(15, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 18 sends objectId as goodsId to the cancel-favorite-goods url.
     */
    private void requestGoodsLike() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsId", "" + objectId);
        LogUtils.error("URL:" + Constants.ApiUrls.cancelFavoriteGoodsUrl + map.toString());
        String url = Constants.ApiUrls.cancelFavoriteGoodsUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(18, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(18, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 17 sends objectId as productId to the add-favorite-product url.
     */
    private void requestProductLike() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", "" + objectId);
        LogUtils.error("URL:" + Constants.ApiUrls.addFavoriteProductUrl + map.toString());
        String url = Constants.ApiUrls.addFavoriteProductUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(17, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(17, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 4 sends objId and objTypeId to the cancel-praise url.
     */
    private void requestObjectUnlike() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("objId", "" + objectId);
        map.put("objTypeId", "" + objectTypeId);
        LogUtils.error("URL:" + Constants.ApiUrls.cancelPraiseUrl + map.toString());
        String url = Constants.ApiUrls.cancelPraiseUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(4, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(4, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 3 sends objId and objTypeId to the add-praise url.
     */
    private void requestObjectCancel() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("objId", "" + objectId);
        map.put("objTypeId", "" + objectTypeId);
        LogUtils.error("URL:" + Constants.ApiUrls.addPraiseUrl + map.toString());
        String url = Constants.ApiUrls.addPraiseUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(3, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(3, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }


    /**
     * Code 2 sends attentionId to the delete-attention url.
     */
    private void requestUnfollow() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("attentionId", "" + attentionId);
        LogUtils.error("URL:" + Constants.ApiUrls.deleteAttentionUrl + map.toString());
        String url = Constants.ApiUrls.deleteAttentionUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(2, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(2, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 1 sends attentionId to the add-attention url. Unlike the other actions, it also reads a
     * value from the parsed reply body.
     */
    private void requestFollow() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("attentionId", "" + attentionId);
        LogUtils.error("URL:" + Constants.ApiUrls.addAttentionUrl + map.toString());
        String url = Constants.ApiUrls.addAttentionUrl;
        String result = HttpUtils.getInstance().post(url, null, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(1, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            RelateDataJson baseJson = GsonUtils.fromJson(result, RelateDataJson.class);
            taskState.update(1, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Success here also needs a non-null result object, because its isAttention value is
            // read next. A "200" reply without one is reported as not done.
            if (baseJson != null && "200".equals(baseJson.code) && baseJson.result != null) {
                taskState.setDone(true);
                taskState.setProgress(baseJson.result.isAttention); // progress carries the attention state
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        EventBus.getDefault().post(taskState);
    }

    /**
     * Code 14 sends the postIds field to the delete-post url.
     */
    private void requestPostsUnlike() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("postsIds", "" + postIds);
        LogUtils.error("URL:" + Constants.ApiUrls.deletePostUrl + map.toString());
        String url = Constants.ApiUrls.deletePostUrl;
        // This is the two-argument post, the same form the SKU and safeguard jobs use.
        String result = HttpUtils.getInstance().post(url, map);
        LogUtils.error(tag + ":" + result);
        TaskState taskState = new TaskState();
        if (TextUtils.isEmpty(result)) {
            taskState.update(14, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            taskState.setDone(false);
        } else {
            // BaseJson is enough here, since only code and msg are read.
            BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
            taskState.update(14, tag, baseJson != null ? baseJson.code : "-1", baseJson != null ? baseJson.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (baseJson != null && "200".equals(baseJson.code)) {
                taskState.setDone(true);
                taskState.setTotal(resultType);
            } else {
                taskState.setDone(false);
            }
        }
        // Set on every outcome, failures included, so a subscriber can tell which post the event
        // concerns.
        taskState.setSize(postIds);
        EventBus.getDefault().post(taskState);
    }


    /**
     * Target of code 13. It does nothing, so that code posts no event.
     */
    private void noop() {

    }

    /**
     * 设置任务类型和标识
     */
    public void setActionAndTag(int actionType, String tag) {
        // Without this call actionType stays 0, which onRun ignores, and tag stays null.
        this.actionType = actionType;
        this.tag = tag;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setAttentionId(long attentionId) {
        this.attentionId = attentionId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setObjectTypeId(int objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setPostIds(long postIds) {
        this.postIds = postIds;
    }
}
