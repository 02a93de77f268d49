/*
 * Runs one of eight request kinds chosen by action. Each calls the shared HttpUtils instance,
 * parses the reply with GsonUtils and posts exactly one HomeState on the default EventBus. The
 * event's page mirrors the action code (0 to 7), and its bannerUrl echoes requestTag so
 * subscribers can match replies to requests. Its keyword carries the server msg or the
 * network-error string, and refreshing is true only when the reply code is "200". Callers must set
 * action and that action's inputs through the setters before the job runs; action 2 chains an
 * optional image upload into the report post.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.HomeState;
import com.renmeria.styleme.models.ReportModel;
import com.renmeria.styleme.models.TemplateModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.FindUserGson;
import com.renmeria.styleme.net.gson.ImageServerGson;
import com.renmeria.styleme.net.gson.PersonalizedShowsGson;
import com.renmeria.styleme.net.gson.ProductSearchGson;
import com.renmeria.styleme.net.gson.ReportGson;
import com.renmeria.styleme.net.gson.SplashInfoGson;
import com.renmeria.styleme.net.gson.TemplateGson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MiscRequestJob extends UserJob {

    /**
     * Selects the branch in onRun; an int defaults to 0, so a job whose action was never set runs
     * findUser.
     */
    private int action;
    /**
     * Echoed into every posted event's bannerUrl and never sent to the server.
     */
    private String requestTag;
    /**
     * Required for action 2: reportObject reads its fields directly, so a null report throws
     * NullPointerException there.
     */
    private ReportModel report;
    /**
     * For action 2, a non-null path makes onRun upload that file before the report is posted.
     */
    private String imagePath;
    private String condition;
    private int count;
    /**
     * Sent as the templateId query parameter and stamped onto the returned template's type.
     */
    private int templateId;

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // Values outside 0 to 7 fall to default and post nothing, so a subscriber waiting on that
        // tag never receives a reply.
        switch (action) {
            case 0:
                findUser();
                break;
            case 1:
                loadPersonalizedShows();
                break;
            case 2:
                // Upload the image first when one is attached; the report is sent afterwards
                if (imagePath != null) {
                    uploadImage();
                } else {
                    reportObject(null);
                }
                break;
            case 3:
                loadTemplate();
                break;
            case 4:
                loadProductSearch();
                break;
            case 5:
                loadBaseInfo();
                break;
            case 6:
                loadProductList();
                break;
            case 7:
                loadSplashInfo();
                break;
            default:
                break;
        }
    }

    private void loadSplashInfo() {
        // GET with no parameters; on success both the parsed result and the raw response text go
        // into the event.
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.splashInfoUrl);
        HomeState event = new HomeState();
        event.setPage(7);
        event.setBannerUrl(requestTag);
        // A null parse result, from an absent or unparsable reply, takes the network-error branch
        // below.
        SplashInfoGson temp = GsonUtils.fromJson(response, SplashInfoGson.class);
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                if (null != temp.result) {
                    // The unparsed response string rides in title next to the parsed splash
                    // result.
                    event.setTitle(response);
                    event.setSplash(temp.result);
                }
                // Code "200" sets refreshing to true even when result is null, so success does not
                // guarantee splash data in the event.
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Same flow as loadSplashInfo against the search-history endpoint, posting page 4 with the
     * parsed entries in searches and the raw text in title.
     */
    private void loadProductSearch() {
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.searchHistoryUrl);
        HomeState event = new HomeState();
        event.setPage(4);
        event.setBannerUrl(requestTag);
        ProductSearchGson temp = GsonUtils.fromJson(response, ProductSearchGson.class);
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                if (null != temp.result) {
                    event.setTitle(response);
                    event.setSearches(temp.result);
                }
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Posts page 5 carrying only msg and the success flag; the reply is parsed as BaseJson, so
     * there is no result to forward.
     */
    private void loadBaseInfo() {
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.deleteSearchHistoryUrl);
        HomeState event = new HomeState();
        event.setPage(5);
        event.setBannerUrl(requestTag);
        BaseJson temp = GsonUtils.fromJson(response, BaseJson.class);
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Reuses ProductSearchGson against the hot-search endpoint and posts page 6, so subscribers
     * tell it apart from page 4 only by page number.
     */
    private void loadProductList() {
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.hotSearchUrl);
        HomeState event = new HomeState();
        event.setPage(6);
        event.setBannerUrl(requestTag);
        ProductSearchGson temp = GsonUtils.fromJson(response, ProductSearchGson.class);
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                if (null != temp.result) {
                    event.setTitle(response);
                    event.setSearches(temp.result);
                }
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    private void loadTemplate() {
        Map<String, String> params = new HashMap<>();
        // Concatenation turns the int into its decimal text, e.g. 12 becomes "12".
        params.put("templateId", "" + templateId);
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.templateCountUrl, params);
        HomeState event = new HomeState();
        event.setPage(3);
        event.setBannerUrl(requestTag);
        TemplateGson temp = GsonUtils.fromJson(response, TemplateGson.class);
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                if (null != temp.result) {
                    TemplateModel template = temp.result;
                    // Overwrites type with the requested id, so the posted template carries the id
                    // it was fetched for whatever the reply held in that field.
                    template.type = templateId;
                    event.setTemplate(template);
                }
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sends the file at imagePath as the multipart part named "file". On success it hands off to
     * reportObject and posts nothing itself; otherwise it posts the page-2 failure event.
     */
    private void uploadImage() {
        String response = HttpUtils.getInstance()
                .requestContainsFile(Constants.ApiUrls.saveImageUrl, null, null, "file",
                        new File(imagePath));
        HomeState event = new HomeState();
        event.setPage(2);
        event.setBannerUrl(requestTag);
        ImageServerGson temp = GsonUtils.fromJson(response, ImageServerGson.class);
        if (null != temp) {
            event.setKeyword(temp.msg);
            // Needs both a 200 code and a non-null result; a 200 with no result is treated as
            // failure, and the report is never sent.
            if ("200".equalsIgnoreCase(temp.code) && temp.result != null) {
                reportObject(temp.result.imageServer);
                // Returning skips the post below, so the chain emits a single event, the one from
                // reportObject.
                return;
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the report fields as form parameters and adds imgs only when an upload URL was
     * obtained. onRun calls it directly when no image path was set.
     */
    private void reportObject(String imagesUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("objectId", report.objectId);
        params.put("objectTypeId", "" + report.objectTypeId);
        params.put("reasonId", "" + report.reasonId);
        // Concatenation turns a null description into the literal text "null", whereas objectId is
        // put as is.
        params.put("description", "" + report.description);
        if (imagesUrl != null) {
            params.put("imgs", imagesUrl);
        }
        String response = HttpUtils.getInstance().post(Constants.ApiUrls.addReportUrl, params);
        HomeState event = new HomeState();
        // Uses page 2 like uploadImage, so subscribers see the same page for an upload failure and
        // for the report outcome and must read refreshing and keyword to tell them apart.
        event.setPage(2);
        event.setBannerUrl(requestTag);
        ReportGson temp = GsonUtils.fromJson(response, ReportGson.class);
        if (null != temp) {
            event.setKeyword(temp.msg);
            if ("200".equals(temp.code)) {
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the search condition and forwards the returned users as recommendedUsers on page 0.
     */
    private void findUser() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("condition", this.condition);
        String response = HttpUtils.getInstance().post(Constants.ApiUrls.queryUsersUrl, params);
        HomeState event = new HomeState();
        event.setPage(0);
        event.setBannerUrl(requestTag);
        FindUserGson responseUsers = GsonUtils.fromJson(response, FindUserGson.class);
        if (null != responseUsers) {
            event.setKeyword(responseUsers.msg);
            if ("200".equals(responseUsers.code)) {
                if (null != responseUsers.result) {
                    event.setRecommendedUsers(responseUsers.result);
                }
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Asks for count items through the number parameter, e.g. count 10 sends number "10". Posts
     * the result on page 1 through the same recommendedUsers slot that findUser uses.
     */
    private void loadPersonalizedShows() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("number", String.valueOf(this.count));
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.personalizedShowsUrl, params);
        HomeState event = new HomeState();
        event.setPage(1);
        event.setBannerUrl(requestTag);
        PersonalizedShowsGson responseUsers = GsonUtils.fromJson(response, PersonalizedShowsGson.class);
        if (null != responseUsers) {
            event.setKeyword(responseUsers.msg);
            event.setBannerUrl(requestTag);
            if ("200".equals(responseUsers.code)) {
                if (null != responseUsers.result) {
                    event.setRecommendedUsers(responseUsers.result);
                }
                event.setRefreshing(true);
            } else {
                event.setRefreshing(false);
            }
        } else {
            event.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setRefreshing(false);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Must be called before the job runs; the dispatch in onRun gives the meaning of each value.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setReport(ReportModel report) {
        this.report = report;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
}
