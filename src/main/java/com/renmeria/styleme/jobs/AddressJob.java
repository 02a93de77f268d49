/*
 * Runs one of five address-book requests against the server, chosen by the type code passed to
 * setTypeAndTag, and reports the outcome as an AddressListState posted on the default EventBus.
 * Callers set the type and tag, plus whichever fields the chosen request reads, before the job
 * runs; onRun then dispatches to exactly one request method. Each request method builds form
 * parameters, posts them, parses the reply, and fills the state with the type code, tag, server
 * code and message. An empty reply or an unparseable body is reported with code "-1" and the
 * network-error string, and only code "200" counts as success.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.AddressListState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.PersionAddListJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressJob extends UserJob {
    /**
     * Request selector read by onRun: 4301 loads the list, 4302 updates, 4303 adds, 4304 deletes
     * and 4305 sets the default; any other value makes the job do nothing and post nothing.
     */
    private int jobType;
    /**
     * Copied into every posted state alongside the type code, and prefixed to the logged reply.
     */
    private String tag;
    private long personalAddId;
    /**
     * List index that is returned through setStatus after a successful set-default, add or delete;
     * it is never sent to the server.
     */
    private int position;
    private String address;//收货具体地址
    private String provinceName;//省
    private String consignee;//收货人姓名
    private int ifDefault;//0:非默认，1:默认
    private String consigneePhone;//收货人电话

    public void setTypeAndTag(int type, String tag) {
        this.jobType = type;
        this.tag = tag;
    }

    public void setPersonalAddId(long personalAddId) {
        this.personalAddId = personalAddId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setIfDefault(int ifDefault) {
        this.ifDefault = ifDefault;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // Fields not set for the chosen type keep their Java defaults and are still sent where the
        // method reads them; for example, an unset personalAddId goes out as "0".
        switch (jobType) {
            case 4301:
                loadAddressList();
                break;
            case 4302:
                updateAddress();
                break;
            case 4303:
                addAddress();
                break;
            case 4304:
                deleteAddress();
                break;
            case 4305:
                setDefaultAddress();
                break;
            default:
                break;
        }

    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress() {
        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns the long into its decimal text, e.g. 57 becomes
        // "57".
        params.put("personalAddId", personalAddId + "");
        LogUtils.error("URL:" + Constants.ApiUrls.defaultPersonalUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.defaultPersonalUrl, null, params);
        LogUtils.error(tag + ":" + result);
        AddressListState als = new AddressListState();
        // TextUtils.isEmpty is true for both null and "", so a missing reply and an empty body
        // take the same failure path.
        if (TextUtils.isEmpty(result)) {
            als.setPageInfo(4305, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            als.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            // If the body does not parse, json is null and the same "-1" code and network-error
            // text are used, so subscribers see one failure shape either way.
            als.setPageInfo(4305, tag, json != null ? json.code : "-1", json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Calling equals on the constant avoids a NullPointerException when the parsed reply
            // has no code.
            if (json != null && "200".equals(json.code)) {
                als.setLoading(true);
                // Only on success is the caller's position handed back, so the state names the row
                // the change applies to.
                als.setStatus(position);
            } else {
                als.setLoading(false);
            }
        }
        EventBus.getDefault().post(als);
    }

    /**
     * 更新地址
     */
    private void updateAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("personalAddId", personalAddId + "");
        params.put("address", address);
        params.put("provinceName", provinceName);
        params.put("consignee", consignee);
        params.put("ifDefault", ifDefault + "");
        params.put("consigneePhone", consigneePhone);
        // The zip code is fixed at "100000" rather than taken from a field.
        params.put("zipCode", "100000");
        LogUtils.error("URL:" + Constants.ApiUrls.updatePersonalUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.updatePersonalUrl, null, params);
        LogUtils.error(tag + ":" + result);
        AddressListState als = new AddressListState();
        if (TextUtils.isEmpty(result)) {
            als.setPageInfo(4302, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            als.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            als.setPageInfo(4302, tag, json != null ? json.code : "-1", json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Unlike add, delete and set-default, a successful update does not return position
            // through setStatus.
            if (json != null && "200".equals(json.code)) {
                als.setLoading(true);
            } else {
                als.setLoading(false);
            }
        }
        EventBus.getDefault().post(als);
    }

    /**
     * 添加地址
     */
    private void addAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("address", address);
        params.put("provinceName", provinceName);
        params.put("consignee", consignee);
        params.put("ifDefault", ifDefault + "");
        params.put("consigneePhone", consigneePhone);
        // Add sends the same fields as update except personalAddId, which the server has not
        // assigned yet.
        params.put("zipCode", "100000");
        LogUtils.error("URL:" + Constants.ApiUrls.addPersonalUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.addPersonalUrl, null, params);
        LogUtils.error(tag + ":" + result);
        AddressListState als = new AddressListState();
        if (TextUtils.isEmpty(result)) {
            als.setPageInfo(4303, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            als.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            als.setPageInfo(4303, tag, json != null ? json.code : "-1", json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                als.setLoading(true);
                als.setStatus(position);
            } else {
                als.setLoading(false);
            }
        }
        EventBus.getDefault().post(als);
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("personalAddId", personalAddId + "");
        LogUtils.error("URL:" + Constants.ApiUrls.deletePersonalUrl + params.toString());
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.deletePersonalUrl, null, params);
        LogUtils.error(tag + ":" + result);
        AddressListState als = new AddressListState();
        if (TextUtils.isEmpty(result)) {
            als.setPageInfo(4304, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            als.setLoading(false);
        } else {
            BaseJson json = GsonUtils.fromJson(result, BaseJson.class);
            als.setPageInfo(4304, tag, json != null ? json.code : "-1", json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                als.setLoading(true);
                als.setStatus(position);
            } else {
                als.setLoading(false);
            }
        }
        EventBus.getDefault().post(als);
    }

    /**
     * 获取地址列表
     */
    private void loadAddressList() {
        LogUtils.error("URL:" + Constants.ApiUrls.personalListUrl);
        // The list request has no parameters, so null is passed in place of the parameter map.
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.personalListUrl, null, null);
        LogUtils.error(tag + ":" + result);
        AddressListState als = new AddressListState();
        if (TextUtils.isEmpty(result)) {
            als.setPageInfo(4301, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            als.setLoading(false);
        } else {
            PersionAddListJson json = GsonUtils.fromJson(result, PersionAddListJson.class);
            als.setPageInfo(4301, tag, json != null ? json.code : "-1", json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                als.setLoading(true);
                // The parsed address list is attached only on success; a failed state carries no
                // addresses.
                als.setAddresses(json.result);
            } else {
                als.setLoading(false);
            }
        }
        EventBus.getDefault().post(als);
    }
}
