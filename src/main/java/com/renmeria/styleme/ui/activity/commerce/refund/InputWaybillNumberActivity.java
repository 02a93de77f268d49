/*
 * Collects a logistics company, a waybill number and an optional note of up to 200 characters for
 * one refund, then submits them as a RefundJob. The company spinner is filled from two parallel
 * resource arrays of names and ids, and each selection keeps shippingCompany and shippingCompanyId
 * in step. A submit click validates the input, shows a waiting dialog and queues the job. The
 * EventBus handler, filtered by the class tag, then hides the dialog and either closes the screen
 * on success or shows the returned title.
 */
package com.renmeria.styleme.ui.activity.commerce.refund;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.RefundDetailState;
import com.renmeria.styleme.jobs.RefundJob;
import com.renmeria.styleme.models.commerce.request.WaybillNumberRequestModel;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.commerce.CommerceBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputWaybillNumberActivity extends CommerceBaseActivity {

    private static final String CLASS_TAG = InputWaybillNumberActivity.class.getSimpleName();
    @Bind(R.id.logistics_company_spinner)
    Spinner logisticsCompanySpinner;
    @Bind(R.id.waybill_number_et)
    EditText waybillNumberEt;
    @Bind(R.id.desc_count_tv)
    TextView descCountTv;
    @Bind(R.id.waybill_desc_et)
    EditText waybillDescEt;
    private long refundId;
    private int shippingCompanyId;
    private String shippingCompany;
    private String[] companyNames;
    private int[] companyIds;
    private ArrayAdapter<String> companyAdapter;
    private MaterialDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_waybill_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    private void initViews() {
        setTitle(R.string.str_input_waybill_number);
        descCountTv.setText(getResources().getString(R.string.str_desc_limit_count, 200));
        // The length filter stops input past 200 characters, the same limit the counter reports.
        waybillDescEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        waybillDescEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the limit text while the note is empty and switches to a
                // length-of-limit text once it has content. For example, typing 37 characters
                // passes 37 and 200.
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    descCountTv.setText(getResources().getString(R.string.str_desc_length_count,
                            editable.length(), 200));
                } else {
                    descCountTv.setText(getResources().getString(R.string.str_desc_limit_count,
                            200));
                }
            }
        });
        initLoadingDialog();
    }

    private void initData() {
        refundId = -1;
        if (getIntent() != null) {
            refundId = getIntent().getLongExtra("refundId", -1);
        }
        // Names and ids are matched by index, so both arrays need the same length and at least one
        // entry, because index 0 is read at once.
        companyNames = getResources().getStringArray(R.array.logistics_company_entries);
        companyIds = getResources().getIntArray(R.array.logistics_company_values);
        // Until the user picks an item, the first entry counts as the chosen company, matching the
        // spinner's starting position.
        shippingCompanyId = companyIds[0];
        shippingCompany = companyNames[0];
        companyAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, companyNames);
        companyAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        logisticsCompanySpinner.setAdapter(companyAdapter);
        logisticsCompanySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                shippingCompany = companyNames[position];
                shippingCompanyId = companyIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = CommonDialogs.showWaitingDialog(this, R.string.str_submitting);
    }

    private void showLoading() {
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

    @OnClick(R.id.submit_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_tv:
                // When validation fails, a toast gives the reason and no dialog or job is started.
                if (validateInput()) {
                    showLoading();
                    submitWaybill();
                }
                break;
            default:
                break;
        }
    }

    private void submitWaybill() {
        RefundJob job = new RefundJob();
        job.setRequestTag(CLASS_TAG);
        // 3: submit the return waybill
        job.setAction(3);
        job.setRefundId(refundId);
        WaybillNumberRequestModel requestModel = new WaybillNumberRequestModel();
        requestModel.shippingCompanyId = shippingCompanyId;
        requestModel.shippingCompany = shippingCompany;
        // The number is sent as typed. validateInput rejects only zero length, so spaces are
        // neither trimmed nor rejected.
        requestModel.shippingSn = waybillNumberEt.getText().toString();
        // The remark is set only when the note has text. Otherwise the model's field keeps its
        // initial value.
        if (waybillDescEt != null && !TextUtils.isEmpty(waybillDescEt.getText())
                && !TextUtils.isEmpty(waybillDescEt.getText().toString())) {
            requestModel.shippingRemark = waybillDescEt.getText().toString();
        }
        job.setWaybillRequest(requestModel);
        getJobQueueManager().addJob(job);
    }

    private boolean validateInput() {
        boolean validate = false;
        // -1 counts as "no company", so any entry in logistics_company_values equal to -1 is
        // refused, including at position 0.
        if (-1 == shippingCompanyId) {
            ToastUtils.showResId(this, R.string.str_logistics_company_empty);
        } else if (TextUtils.isEmpty(waybillNumberEt.getText()) || TextUtils.isEmpty(waybillNumberEt.getText().toString())) {
            ToastUtils.showResId(this, R.string.str_waybill_number_empty);
        } else {
            validate = true;
        }
        return validate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefundDetailState refundState) {
        if (refundState != null) {
            if (CLASS_TAG.equalsIgnoreCase(refundState.getFooter())) {
                switch (refundState.getStatus()) {
                    // Status 3 carries the submit outcome. On success the screen finishes and
                    // returns to the screen below it.
                    case 3:
                        hideLoading();
                        if (refundState.isEditable()) {
                            ToastUtils.showResId(this, R.string.str_submit_success);
                            finish();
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
}
