/*
 * Fetches user data from the app's HTTP API and reports each outcome as a UserListState event on
 * the default EventBus. Callers set type, tag and, for type 1, userId before the job runs. Type 0
 * GETs the contact list and attaches the parsed users. Type 1 GETs ApiUrls.signEasemobUserUrl with
 * the user's id and reports only success and message. For any other type no request is made and no
 * event is posted.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.UserListState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.FindUserGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 找人job
 */
public class FindUserJob extends UserJob {
    private int type;
    private String tag;
    /**
     * Read only by type 1, which sends it as the id parameter and echoes it in the event.
     */
    private long userId;

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        switch (type) {
            case 0:
                findUser();
                break;
            case 1:
                fetchUserDetail();
                break;
            case 2:
                reservedOp2();
                break;
            case 3:
                reservedOp3();
                break;
            case 4:
                reservedOp4();
                break;
            case 5:
                reservedOp5();
                break;
            case 6:
                reservedOp6();
                break;
            case 7:
                reservedOp7();
                break;
            case 8:
                reservedOp8();
                break;
            case 9:
                reservedOp9();
                break;
            default:
                break;
        }
    }

    private void reservedOp2() {

    }

    private void reservedOp3() {

    }

    private void reservedOp4() {

    }

    private void reservedOp5() {

    }

    private void reservedOp6() {

    }

    private void reservedOp7() {

    }

    private void reservedOp8() {

    }

    private void reservedOp9() {

    }

    private void findUser() {
        String result = HttpUtils.getInstance().get(ApiUrls.contactListUrl);
        UserListState state = new UserListState();
        state.setType(0);
        state.setTag(tag);
        // A null parse result is treated as a network failure below. Otherwise the server msg is
        // passed on whether or not the call succeeded.
        FindUserGson response = GsonUtils.fromJson(result, FindUserGson.class);
        if (response != null) {
            state.setMsg(response.msg);
            // Success means the code string is exactly "200". A success whose result is null still
            // reports true and leaves the user list unset.
            if ("200".equals(response.code)) {
                if (response.result != null) {
                    state.setUserList(response.result);
                }
                state.setSuccess(true);
            } else {
                state.setSuccess(false);
            }
        } else {
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
        }

        EventBus.getDefault().post(state);
    }

    private void fetchUserDetail() {
        Map<String, String> params = new HashMap<>();
        // Concatenation turns the long into its decimal text, so userId 42 is sent as "42".
        params.put("id", "" + userId);
        String result = HttpUtils.getInstance().get(ApiUrls.signEasemobUserUrl, params);
        UserListState state = new UserListState();
        state.setType(1);
        state.setTag(tag);
        // The id is echoed so a subscriber knows which user the result belongs to.
        state.setUserId(userId);
        // Only code and msg are read from the reply, since it is parsed as BaseJson and no result
        // body is taken.
        BaseJson response = GsonUtils.fromJson(result, BaseJson.class);
        if (response != null) {
            state.setMsg(response.msg);
            if ("200".equals(response.code)) {
                state.setSuccess(true);
            } else {
                state.setSuccess(false);
            }
        } else {
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
        }

        EventBus.getDefault().post(state);
    }
}
