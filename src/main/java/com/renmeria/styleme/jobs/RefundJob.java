/*
 * Runs one refund operation against the server, picked by the action code, and reports it as a
 * RefundDetailState on the default EventBus. Codes 0 and 1 send refundRequest, with 1 also sending
 * refundId; codes 2 and 4 send only refundId, and code 3 sends refundId with waybillRequest. Each
 * method sends its map with HttpUtils.get, stores its action code through setStatus and requestTag
 * through setFooter, then maps the parsed reply the same way: msg becomes the title and code "200"
 * sets editable true. The fields the chosen action reads must be set before the job runs.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.RefundDetailState;
import com.renmeria.styleme.models.commerce.request.RefundRequestModel;
import com.renmeria.styleme.models.commerce.request.WaybillNumberRequestModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.RefundDetailGson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RefundJob extends UserJob {
    /**
     * Defaults to 0, so a job whose setAction was never called still runs applyRefund.
     */
    private int action;
    private String requestTag;
    private long refundId;
    private RefundRequestModel refundRequest;
    private WaybillNumberRequestModel waybillRequest;

    public RefundJob(){}

    @Override
    public void onAdded() {
        // Job has been added to your jobQueue
    }
    @Override
    public void onRun() {
        // Job logic goes here
        switch (action){
            case 0:
                applyRefund();
                break;
            case 1:
                updateRefund();
                break;
            case 2:
                cancelRefund();
                break;
            case 3:
                submitWaybillNumber();
                break;
            case 4:
                fetchRefundDetail();
                break;
            // Codes outside 0 to 4 post nothing.
            default:
                break;
        }
    }
    /**
     * These lines dereference refundRequest, so setRefundRequest must come before actions 0 and 1.
     * Numeric fields become text through string concatenation; refundReason, refundExplain and
     * refundImages go in as they are.
     */
    private void applyRefund(){
        Map<String, String> params=new HashMap<>();
        params.put("refundType", ""+refundRequest.refundType);
        params.put("refundReasonId", ""+refundRequest.refundReasonId);
        params.put("refundReason", refundRequest.refundReason);
        params.put("refundExplain", refundRequest.refundExplain);
        params.put("refundAmount", ""+refundRequest.refundAmount);
        params.put("refundImages", refundRequest.refundImages);
        params.put("orderId", ""+refundRequest.orderId);
        params.put("orderItemId", ""+refundRequest.orderItemId);
        String result=HttpUtils.getInstance().get(Constants.ApiUrls.refundAddUrl,params);
        RefundDetailState refundDetailState = new RefundDetailState();
        // The status equals the action code (0 here, 1 to 4 in the other methods), so one
        // subscriber can tell which operation a state answers; requestTag travels in the footer.
        refundDetailState.setStatus(0);
        refundDetailState.setFooter(requestTag);
        // A null response, or one that parses to nothing, counts as a network error.
        RefundDetailGson refundDetailGson = GsonUtils.fromJson(result, RefundDetailGson.class);
        if (refundDetailGson != null) {
            refundDetailState.setTitle(refundDetailGson.msg);
            if("200".equals(refundDetailGson.code)){
                // A "200" reply without a result still counts as success: editable is true but no
                // detail is attached, so subscribers must handle a missing detail.
                if(refundDetailGson.result!=null){
                    refundDetailState.setRefundDetail(refundDetailGson.result);
                }
                refundDetailState.setEditable(true);
            }else{
                refundDetailState.setEditable(false);
            }
        }else{
            refundDetailState.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            refundDetailState.setEditable(false);
        }
        EventBus.getDefault().post(refundDetailState);
    }
    /**
     * Sends the same fields as applyRefund plus refundId, but parses only BaseJson, so the posted
     * state never carries a refund detail.
     */
    private void updateRefund(){
        Map<String, String> params=new HashMap<>();
        params.put("refundId", ""+refundId);
        params.put("refundType", ""+refundRequest.refundType);
        params.put("refundReasonId", ""+refundRequest.refundReasonId);
        params.put("refundReason", refundRequest.refundReason);
        params.put("refundExplain", refundRequest.refundExplain);
        params.put("refundAmount", ""+refundRequest.refundAmount);
        params.put("refundImages", refundRequest.refundImages);
        params.put("orderId", ""+refundRequest.orderId);
        params.put("orderItemId", ""+refundRequest.orderItemId);
        String result=HttpUtils.getInstance().get(Constants.ApiUrls.refundUpdateUrl,params);
        RefundDetailState refundDetailState = new RefundDetailState();
        refundDetailState.setStatus(1);
        refundDetailState.setFooter(requestTag);
        BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
        if (baseJson != null) {
            refundDetailState.setTitle(baseJson.msg);
            if("200".equals(baseJson.code)){
                refundDetailState.setEditable(true);
            }else{
                refundDetailState.setEditable(false);
            }
        }else{
            refundDetailState.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            refundDetailState.setEditable(false);
        }
        EventBus.getDefault().post(refundDetailState);
    }
    /**
     * Reads only refundId, so refundRequest may be left unset for this action.
     */
    private void cancelRefund(){
        Map<String, String> params=new HashMap<>();
        params.put("refundId", ""+refundId);
        String result=HttpUtils.getInstance().get(Constants.ApiUrls.refundCancelUrl,params);
        RefundDetailState refundDetailState = new RefundDetailState();
        refundDetailState.setStatus(2);
        refundDetailState.setFooter(requestTag);
        BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
        if (baseJson != null) {
            refundDetailState.setTitle(baseJson.msg);
            if("200".equals(baseJson.code)){
                refundDetailState.setEditable(true);
            }else{
                refundDetailState.setEditable(false);
            }
        }else{
            refundDetailState.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            refundDetailState.setEditable(false);
        }
        EventBus.getDefault().post(refundDetailState);
    }
    /**
     * Handles the reply like applyRefund, attaching the detail only when result is non-null.
     */
    private void fetchRefundDetail(){
        Map<String, String> params=new HashMap<>();
        params.put("refundId", ""+refundId);
        String result=HttpUtils.getInstance().get(Constants.ApiUrls.refundDetailUrl,params);
        RefundDetailState refundDetailState = new RefundDetailState();
        refundDetailState.setStatus(4);
        refundDetailState.setFooter(requestTag);
        RefundDetailGson refundDetailGson = GsonUtils.fromJson(result, RefundDetailGson.class);
        if (refundDetailGson != null) {
            refundDetailState.setTitle(refundDetailGson.msg);
            if("200".equals(refundDetailGson.code)){
                if(refundDetailGson.result!=null){
                    refundDetailState.setRefundDetail(refundDetailGson.result);
                }
                refundDetailState.setEditable(true);
            }else{
                refundDetailState.setEditable(false);
            }
        }else{
            refundDetailState.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            refundDetailState.setEditable(false);
        }
        EventBus.getDefault().post(refundDetailState);
    }
    /**
     * Dereferences waybillRequest, so setWaybillRequest must come first for action 3; shippingSn
     * and shippingCompanyId are turned into text by concatenation.
     */
    private void submitWaybillNumber(){
        Map<String, String> params=new HashMap<>();
        params.put("refundId", ""+refundId);
        params.put("shippingSn", ""+waybillRequest.shippingSn);
        params.put("shippingCompanyId", ""+waybillRequest.shippingCompanyId);
        params.put("shippingCompany", waybillRequest.shippingCompany);
        params.put("shippingRemark", waybillRequest.shippingRemark);
        String result=HttpUtils.getInstance().get(Constants.ApiUrls.refundShippingUrl,params);
        RefundDetailState refundDetailState = new RefundDetailState();
        refundDetailState.setStatus(3);
        refundDetailState.setFooter(requestTag);
        BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
        if (baseJson != null) {
            refundDetailState.setTitle(baseJson.msg);
            if("200".equals(baseJson.code)){
                refundDetailState.setEditable(true);
            }else{
                refundDetailState.setEditable(false);
            }
        }else{
            refundDetailState.setTitle(AndroidApplication.getInstance().getString(R.string.str_network_error));
            refundDetailState.setEditable(false);
        }
        EventBus.getDefault().post(refundDetailState);
    }
    public void setAction(int action) {
        this.action = action;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefundRequest(RefundRequestModel refundRequest) {
        this.refundRequest = refundRequest;
    }

    public void setWaybillRequest(WaybillNumberRequestModel waybillRequest) {
        this.waybillRequest = waybillRequest;
    }
}
