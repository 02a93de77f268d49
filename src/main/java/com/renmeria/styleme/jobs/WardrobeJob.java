/*
 * Performs wardrobe and category requests from a background job that is configured through setters
 * before it is queued: setAction picks the request and the other setters supply its inputs. Each
 * request method posts form parameters through HttpUtils, parses the reply with GsonUtils and
 * fills a fresh WardrobeState, setting loading to true only when the server code equals "200". A
 * null parse result gets the app's network-error string. Uploading takes two steps: UploadFile
 * sends the image file, and on success it hands the returned server path to addWardrobe, which
 * posts the event.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.WardrobeState;
import com.renmeria.styleme.models.ImgModel;
import com.renmeria.styleme.models.WardrobeCategoryModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.ImageServerGson;
import com.renmeria.styleme.net.gson.WardrobeCategoryGson;
import com.renmeria.styleme.net.gson.WardrobeCategoryListGson;
import com.renmeria.styleme.net.gson.WardrobeDataGson;
import com.renmeria.styleme.net.gson.WardrobeDataListGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs one of six wardrobe requests chosen by action. Each posts a WardrobeState carrying the same
 * action number as its page, the caller's tag as its sort order, success as loading and the
 * server's message as keyword.
 */
public class WardrobeJob extends UserJob {
    private int action;
    /**
     * Sent as a decimal string by addWardrobe and delCategory; it stays 0 if setCategoryId is
     * never called.
     */
    private long categoryId;
    private String categoryName;
    private String tag;
    private String imagePath;
    private String wardrobeIdList;

    /**
     * Only addCategory reads this model. It goes on the event first and stays there unless a 200
     * reply with a result replaces it.
     */
    private WardrobeCategoryModel categoryModel;

    /**
     * Sent by requestAllWardrobe as the userId parameter and also returned by getUserId.
     */
    private long userId;
    /**
     * Never sent to the server. delWardrobe copies it into the event's total on success, so a
     * position of 3 comes back as total 3.
     */
    private int position;
    /**
     * A single id, which delWardrobe sends as its decimal string, so 42 becomes "42".
     */
    private long ids;

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // The mapping is 0 list categories, 1 add a category, 2 delete a category, 3 fetch the
        // whole wardrobe, 4 upload and add an item, 5 delete an item. Any other value runs nothing
        // and posts no event.
        switch (action) {
            case 0:
                this.requestCategoryList();
                break;
            case 1:
                this.addCategory();
                break;
            case 2:
                this.delCategory();
                break;
            case 3:
                this.requestAllWardrobe();
                break;
            case 4:
                this.UploadFile();
                break;
            case 5:
                this.delWardrobe();
                break;
        }
    }

    private void UploadFile() {
        // new File throws NullPointerException when imagePath was never set, so the job throws
        // before any event is posted.
        String resp = HttpUtils.getInstance().requestContainsFile(ApiUrls.saveImageUrl, null, null, "imageFile", new File(imagePath));
        WardrobeState event = new WardrobeState();
        event.setPage(4);
        event.setSortOrder(tag);
        ImageServerGson gson = GsonUtils.fromJson(resp, ImageServerGson.class);
        // On a 200 code with a non-null result this method posts nothing itself. Instead
        // addWardrobe sends the second request and posts its own page-4 event, so the caller still
        // receives one event.
        if (gson != null) {
            if ("200".equalsIgnoreCase(gson.code) && gson.result != null) {
                ImgModel imageServerModel = gson.result;
                String pathName = imageServerModel.imageServer;
                addWardrobe(pathName);
                return;
            } else {
                // A non-200 reply here sets no keyword, so the event carries neither the server's
                // message nor the network-error text.
                event.setLoading(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        }
        EventBus.getDefault().post(event);
    }

    //删除衣橱
    private void delWardrobe() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids + "");
        LogUtils.e("URL:" + ApiUrls.deleteWardrobeUrl + params.toString());
        String resp = HttpUtils.getInstance().post(ApiUrls.deleteWardrobeUrl, params);
        LogUtils.e(resp);
        WardrobeState event = new WardrobeState();
        event.setPage(5);
        event.setSortOrder(tag);
        BaseJson gson = GsonUtils.fromJson(resp, BaseJson.class);
        if (gson != null) {
            event.setKeyword(gson.msg);
            if ("200".equals(gson.code)) {
                event.setLoading(true);
                // On success, total holds the caller's list position, not a count of items.
                event.setTotal(position);
            } else {
                event.setLoading(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        }
        EventBus.getDefault().post(event);
    }

    private void addWardrobe(String uri) {
        Map<String, String> params = new HashMap<>();
        // uri is the image server path that UploadFile obtained, and it is sent as imgSrc together
        // with the category id.
        params.put("categoryId", String.valueOf(categoryId));
        params.put("imgSrc", uri);
        String resp = HttpUtils.getInstance().post(ApiUrls.addWardrobeUrl, params);
        WardrobeState event = new WardrobeState();
        event.setPage(4);
        event.setSortOrder(tag);
        WardrobeDataGson gson = GsonUtils.fromJson(resp, WardrobeDataGson.class);
        if (gson != null) {
            event.setKeyword(gson.msg);
            if ("200".equals(gson.code)) {
                // A 200 reply without a result still counts as success, with no data on the event.
                // The other requests treat a missing result the same way.
                if (gson.result != null) {
                    event.setData(gson.result);
                }
                event.setLoading(true);
            } else {
                event.setLoading(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        }
        EventBus.getDefault().post(event);

    }

    // 拿到完整的衣橱信息
    private void requestAllWardrobe() {
        Map<String, String> params = new HashMap<>();
        // The long is concatenated into a string, so userId 7 is sent as "7".
        params.put("userId", userId + "");
        LogUtils.e("URL:" + ApiUrls.wardrobeUrl + params.toString());
        String resp = HttpUtils.getInstance().post(ApiUrls.wardrobeUrl, params);
        LogUtils.e("getWardrobe" + resp);
        WardrobeState event = new WardrobeState();
        event.setPage(3);
        event.setSortOrder(tag);
        WardrobeDataListGson wardJson = GsonUtils.fromJson(resp, WardrobeDataListGson.class);
        if (wardJson != null) {
            LogUtils.e("wardJson");
            event.setKeyword(wardJson.msg);
            if ("200".equals(wardJson.code)) {
                if (wardJson.result != null) {
                    LogUtils.e("wardJson" + wardJson.msg);
                    LogUtils.e("wardJson" + wardJson.code);
                    LogUtils.e("wardJson" + wardJson.result.toString());
                    event.setCategories(wardJson.result);
                }
                event.setLoading(true);
            } else {
                event.setLoading(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        }

        EventBus.getDefault().post(event);
    }

    private void delCategory() {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", String.valueOf(categoryId));
        String resp = HttpUtils.getInstance().post(ApiUrls.deleteWardrobeCategoryUrl, params);
        WardrobeState event = new WardrobeState();
        event.setPage(2);
        event.setSortOrder(tag);

        // On success the event carries the category returned by the delete call, not a category
        // from the caller.
        WardrobeCategoryGson gson = GsonUtils.fromJson(resp, WardrobeCategoryGson.class);
        if (gson != null) {
            event.setKeyword(gson.msg);
            if ("200".equals(gson.code)) {
                if (gson.result != null) {
                    event.setCategory(gson.result);
                }
                event.setLoading(true);
            } else {
                event.setLoading(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        }
        EventBus.getDefault().post(event);
    }

    private void addCategory() {
        Map<String, String> params = new HashMap<>();
        params.put("categoryName", categoryName);
        String resp = HttpUtils.getInstance().post(ApiUrls.createWardrobeCategoryUrl, params);
        WardrobeState event = new WardrobeState();
        event.setPage(1);
        event.setSortOrder(tag);
        // The caller's model is set before the request, so a failed reply still returns it on the
        // event.
        event.setCategory(categoryModel);

        WardrobeCategoryGson gson = GsonUtils.fromJson(resp, WardrobeCategoryGson.class);
        if (gson != null) {
            event.setKeyword(gson.msg);
            if ("200".equals(gson.code)) {
                if (gson.result != null) {
                    event.setCategory(gson.result);
                }
                event.setLoading(true);
            } else {
                event.setLoading(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        }
        EventBus.getDefault().post(event);
    }

    private void requestCategoryList() {
        // Sends no parameters, and the parsed list is placed on the page-0 event's categories.
        String resp = HttpUtils.getInstance().post(ApiUrls.wardrobeCategoryUrl, null);
        WardrobeState event = new WardrobeState();
        event.setPage(0);
        event.setSortOrder(tag);

        WardrobeCategoryListGson gson = GsonUtils.fromJson(resp, WardrobeCategoryListGson.class);
        if (gson != null) {
            event.setKeyword(gson.msg);
            if ("200".equals(gson.code)) {
                if (gson.result != null) {
                    event.setCategories(gson.result);
                }
                event.setLoading(true);
            } else {
                event.setLoading(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        }
        EventBus.getDefault().post(event);
    }


    // getter and setter=====================================

    public void setAction(int action) {
        // Must be set before the job runs, because the default 0 runs the category-list request.
        this.action = action;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setWardrobeIdList(String wardrobeIdList) {
        this.wardrobeIdList = wardrobeIdList;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCategoryModel(WardrobeCategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    /**
     * Returns the userId set through setUserId, 0 if it was never set.
     */
    @Override
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Logs the throwable, then leaves the retry decision to UserJob.
        LogUtils.e("WardrobeJob", throwable.toString());
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);

    }

    public long getIds() {
        return ids;
    }

    public void setIds(long ids) {
        this.ids = ids;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
