/*
 * Shows the message history of one refund and offers only the follow-up actions its current status
 * allows. The refund id comes from the launching intent. Each onResume queues a RefundJob to load
 * the detail, and the result comes back on the main thread through the EventBus handler, which
 * fills the list and chooses which action labels to show. A label click either opens another
 * screen through Navigator or queues a second RefundJob that cancels the refund, and that job's
 * result triggers a reload. Both jobs carry the class name as their tag, and the handler drops any
 * event whose footer does not match it.
 */
package com.renmeria.styleme.ui.activity.commerce.refund;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.RefundDetailState;
import com.renmeria.styleme.jobs.RefundJob;
import com.renmeria.styleme.models.commerce.refund.RefundDetailModel;
import com.renmeria.styleme.models.commerce.request.RefundRequestModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.commerce.CommerceBaseActivity;
import com.renmeria.styleme.ui.adapter.RefundMessageAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.kevin.wraprecyclerview.WrapAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultRefundActivity extends CommerceBaseActivity {

    private static final String CLASS_TAG = ConsultRefundActivity.class.getSimpleName();
    @Bind(R.id.content_rl)
    RelativeLayout contentRl;
    @Bind(R.id.safeguard_tv)
    TextView safeguardTv;
    @Bind(R.id.border_one)
    View borderOne;
    @Bind(R.id.update_refund_tv)
    TextView updateRefundTv;
    @Bind(R.id.input_waybill_number_tv)
    TextView inputWaybillNumberTv;
    @Bind(R.id.check_logistics_tv)
    TextView checkLogisticsTv;
    @Bind(R.id.border_two)
    View borderTwo;
    @Bind(R.id.cancel_refund_tv)
    TextView cancelRefundTv;
    @Bind(R.id.action_ll)
    LinearLayout actionLl;
    @Bind(R.id.consult_refund_rrv)
    RefreshRecylerView consultRefundRrv;
    /**
     * Holds the detail from the last successful status-4 event and stays null until the first load
     * succeeds. The update and check-logistics clicks read their values from it.
     */
    private RefundDetailModel refundDetail;
    /**
     * Set to -1 when the intent carries no refundId extra.
     */
    private long refundId;
    private RefundMessageAdapter adapter;
    /**
     * The wrapper, not the message adapter, is set on the RecyclerView, so change notifications go
     * to it.
     */
    private WrapAdapter<RefundMessageAdapter> wrapAdapter;
    private RecyclerView recyclerView;
    private MaterialDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_refund;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        parseIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadData();
    }

    @Override
    protected void onDestroy() {
        // The waiting dialog is dismissed before super.onDestroy, so it is not left showing on a
        // finishing activity.
        hideLoading();
        super.onDestroy();
    }

    private void initViews() {
        setTitle(R.string.str_consult_refund);

        initLoadingDialog();

        // The refresh view holds its own RecyclerView, and all the list setup below applies to
        // that inner view.
        recyclerView = consultRefundRrv.getRefreshableView();
        // Adds 44 dp of bottom padding, converted to pixels for the screen density, as space under
        // the last message.
        recyclerView.setPadding(0, 0, 0, ScreenUtils.dipToPx(this, 44.0F));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        consultRefundRrv.setScrollingWhileRefreshingEnabled(false);
        adapter = new RefundMessageAdapter(this, R.layout.recycler_item_consult_refund);
        wrapAdapter = new WrapAdapter<RefundMessageAdapter>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
    }

    private void initLoadingDialog() {
        loadingDialog = CommonDialogs.showWaitingDialog(this, R.string.str_cancel_applying);
    }

    private void showLoading() {
        // The dialog is rebuilt if it is absent, and show runs only when it is not already up, so
        // repeated calls never stack dialogs.
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void parseIntent() {
        refundId = -1;
        if (getIntent() != null) {
            refundId = getIntent().getLongExtra("refundId", -1);
        }
    }

    @Override
    protected void loadData() {
        if (NetworkUtils.isConnected(this)) {
            showLoading(contentRl);
            requestRefundDetail();
        } else {
            showLoadError(contentRl);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void requestRefundDetail() {
        RefundJob job = new RefundJob();
        job.setRequestTag(CLASS_TAG);
        // 4: load the refund detail
        job.setAction(4);
        job.setRefundId(refundId);
        // The job runs from the queue, and its outcome arrives later in onEventMainThread rather
        // than as a return value.
        getJobQueueManager().addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefundDetailState refundState) {
        // The footer check is case-insensitive. Status 4 carries the loaded detail, and status 2
        // carries the outcome of cancelRefund. isEditable marks success in both cases.
        if (refundState != null) {
            if (CLASS_TAG.equalsIgnoreCase(refundState.getFooter())) {
                switch (refundState.getStatus()) {
                    case 4:
                        if (refundState.isEditable()) {
                            showContent(contentRl);
                            refundDetail = refundState.getRefundDetail();
                            adapter.setItems(refundDetail.detail);
                            wrapAdapter.notifyDataSetChanged();
                            // Scrolls to the newest message; for example, with 5 messages the
                            // target position is 4.
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                            updateActionButtons();
                        } else {
                            showLoadError(contentRl);
                        }
                        break;
                    case 2:
                        // The dialog opened by the cancel click is hidden first. On success the
                        // detail is reloaded so the buttons follow the new status. Otherwise the
                        // state's title text is shown as a toast.
                        hideLoading();
                        if (refundState.isEditable()) {
                            loadData();
                            ToastUtils.showResId(this, R.string.str_cancel_apply_success);
                        } else {
                            ToastUtils.showText(this, refundState.getTitle());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void updateActionButtons() {
        // Every label, both borders and the action bar are hidden first, and the status then shows
        // only its own set, so a button from an earlier status never survives a reload. For
        // example, status 3 shows safeguard, update and cancel with both borders. Status 4 shows
        // the waybill and cancel labels only when refundType is 1, and any status not listed
        // leaves the whole bar hidden.
        if (refundDetail != null) {
            actionLl.setVisibility(View.GONE);
            borderOne.setVisibility(View.GONE);
            borderTwo.setVisibility(View.GONE);
            safeguardTv.setVisibility(View.GONE);
            updateRefundTv.setVisibility(View.GONE);
            inputWaybillNumberTv.setVisibility(View.GONE);
            checkLogisticsTv.setVisibility(View.GONE);
            cancelRefundTv.setVisibility(View.GONE);
            switch (refundDetail.refundStatus) {
                case 2:
                    actionLl.setVisibility(View.VISIBLE);
                    updateRefundTv.setVisibility(View.VISIBLE);
                    borderTwo.setVisibility(View.VISIBLE);
                    cancelRefundTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    actionLl.setVisibility(View.VISIBLE);
                    safeguardTv.setVisibility(View.VISIBLE);
                    borderOne.setVisibility(View.VISIBLE);
                    updateRefundTv.setVisibility(View.VISIBLE);
                    borderTwo.setVisibility(View.VISIBLE);
                    cancelRefundTv.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    if (1 == refundDetail.refundType) {
                        actionLl.setVisibility(View.VISIBLE);
                        inputWaybillNumberTv.setVisibility(View.VISIBLE);
                        borderTwo.setVisibility(View.VISIBLE);
                        cancelRefundTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    actionLl.setVisibility(View.VISIBLE);
                    safeguardTv.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    actionLl.setVisibility(View.VISIBLE);
                    checkLogisticsTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.safeguard_tv, R.id.update_refund_tv, R.id.input_waybill_number_tv, R.id.check_logistics_tv,
            R.id.cancel_refund_tv})
    public void onClick(View view) {
        // The update and check-logistics labels become visible only in updateActionButtons, which
        // runs after refundDetail is set.
        switch (view.getId()) {
            case R.id.safeguard_tv:
                Navigator.getInstance().openSafeGuard(this, refundId);
                break;
            case R.id.update_refund_tv:
                // The current application's fields are copied into a new request model, which is
                // passed with refundId and the order amount so the apply screen starts filled in.
                RefundRequestModel requestModel = new RefundRequestModel();
                requestModel.refundType = refundDetail.refundType;
                requestModel.refundReasonId = refundDetail.refundReasonId;
                requestModel.refundReason = refundDetail.refundReason;
                requestModel.refundAmount = refundDetail.refundAmount;
                requestModel.refundImages = refundDetail.refundImages;
                requestModel.refundExplain = refundDetail.refundExplain;
                requestModel.orderId = refundDetail.orderId;
                requestModel.orderItemId = refundDetail.orderItemId;
                Navigator.getInstance().openApplyRefund(this, refundId, refundDetail.orderAmount, requestModel);
                break;
            case R.id.input_waybill_number_tv:
                Navigator.getInstance().openInputWaybill(this, refundId);
                break;
            case R.id.check_logistics_tv:
                Navigator.getInstance().openTradeDetails(this, 0, refundDetail.shippingSn, refundDetail.shippingCompanyId,
                        refundId);
                break;
            case R.id.cancel_refund_tv:
                // The dialog stays up until the status-2 event reaches onEventMainThread.
                showLoading();
                cancelRefund();
                break;
            default:
                break;
        }
    }

    private void cancelRefund() {
        RefundJob job = new RefundJob();
        job.setRequestTag(CLASS_TAG);
        // 2: cancel the refund application
        job.setAction(2);
        job.setRefundId(refundId);
        getJobQueueManager().addJob(job);
    }
}
