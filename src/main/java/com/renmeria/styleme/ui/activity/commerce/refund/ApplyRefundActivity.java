/*
 * Collects a refund application (reason, amount, description and photos) and submits it either as
 * a new refund or for an existing one. Launch extras decide the mode: a refund id other than -1
 * means editing, and the request model's refund type picks the goods or money-only wording and
 * reason list. Submitting first validates the amount, then uploads any locally picked photos
 * through a queued job. The upload result arrives on the event bus, swaps local paths for server
 * ones and only then queues the refund job. That job's outcome arrives as a second event, matched
 * by the same class-name tag, which closes the progress dialog and finishes the screen on success.
 */
package com.renmeria.styleme.ui.activity.commerce.refund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.RefundDetailState;
import com.renmeria.styleme.event.DownloadResult;
import com.renmeria.styleme.jobs.RefundJob;
import com.renmeria.styleme.jobs.UploadImageJob;
import com.renmeria.styleme.models.PhotosModel;
import com.renmeria.styleme.models.commerce.refund.RefundDetailModel;
import com.renmeria.styleme.models.commerce.request.RefundRequestModel;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.imagepicker.ImagePicker;
import com.renmeria.styleme.ui.activity.ImageGridActivity;
import com.renmeria.styleme.ui.activity.commerce.CommerceBaseActivity;
import com.renmeria.styleme.ui.adapter.PhotoAdapter;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyRefundActivity extends CommerceBaseActivity {

    /**
     * Tag attached to the upload and refund jobs; both event handlers accept only results carrying
     * it, compared case-insensitively.
     */
    private static final String TAG = ApplyRefundActivity.class.getSimpleName();

    @Bind(R.id.refund_type_tv)
    TextView refundTypeTv;
    @Bind(R.id.refund_reason_spinner)
    Spinner reasonSpinner;
    @Bind(R.id.refund_reason_title_tv)
    TextView refundReasonTitleTv;
    @Bind(R.id.refund_amount_title_tv)
    TextView refundAmountTitleTv;
    @Bind(R.id.refund_amount_et)
    EditText refundAmountEt;
    @Bind(R.id.desc_count_tv)
    TextView descCountTv;
    @Bind(R.id.refund_desc_et)
    EditText refundDescEt;
    @Bind(R.id.refund_pic_hrv)
    HorizontalRecyclerView refundPicHrv;
    @Bind(R.id.add_pic_iv)
    ImageView addPicIv;
    @Bind(R.id.add_pic_desc)
    TextView addPicDesc;

    /**
     * Request model from the launch intent; it is filled in and submitted as-is, and
     * validateAmount and submitRefund read it, so it must be present before either runs.
     */
    private RefundRequestModel refundRequest;
    /**
     * Order total in cents, or -1 when not passed, which switches off the upper-bound check in
     * validateAmount.
     */
    private long totalPrice;
    /**
     * Id of the refund being edited, or -1 for a new one; after a successful create it is replaced
     * with the id from the result's detail.
     */
    private long refundId;

    private boolean hasExistingRefund;

    /**
     * Parallel arrays: the label at each index pairs with the reason id at the same index, and
     * spinner positions index both.
     */
    private String reasonEntries[];
    private int reasonValues[];
    /**
     * Currently chosen reason id and label, copied into the request on submit.
     */
    private int reasonId;
    private String reasonText;

    private ArrayAdapter<String> reasonAdapter;
    private PhotoAdapter photoAdapter;
    /**
     * Photos shown in the strip: type 0 entries carry a server path, type 1 entries a local file
     * path still to upload.
     */
    private List<PhotosModel> photos;

    /**
     * Local paths sent in the current upload; its size is the count the upload result must match.
     */
    private ArrayList<String> uploadedPaths;

    private MaterialDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews creates photoAdapter, which initData then fills, so this order matters.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down so the dialog's window is not leaked.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void initViews() {
        setTitle(R.string.str_apply_refund);
        // Caps the description at 200 characters, the limit the counter shows, so the count never
        // exceeds it.
        refundDescEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        refundDescEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a count out of 200 while text exists and the bare limit when empty, e.g.
                // typing "abc" gives 3 of 200.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    descCountTv.setText(getResources().getString(R.string.str_desc_length_count, s.length(), 200));
                } else {
                    descCountTv.setText(getResources().getString(R.string.str_desc_limit_count, 200));
                }
            }
        });
        initProgressDialog();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        refundPicHrv.setLayoutManager(layoutManager);
        // Editable mode lets the user remove photos; each deletion rechecks the add button and
        // empty hint through updatePhotoViews.
        photoAdapter = new PhotoAdapter(this, R.layout.recycler_item_photo);
        photoAdapter.setEditable(true);
        photoAdapter.setOnDeleteListener(new PhotoAdapter.OnPhotoDeleteListener() {
            @Override
            public void onDelete() {
                updatePhotoViews();
            }
        });
        refundPicHrv.setAdapter(photoAdapter);
    }

    private void updatePhotoViews() {
        // No photos shows the add button with its hint and hides the strip; one or two shows the
        // strip and the button; exactly three hides the button.
        if (photos != null && !photos.isEmpty()) {
            refundPicHrv.setVisibility(View.VISIBLE);
            addPicDesc.setVisibility(View.GONE);
            if (3 == photos.size()) {
                addPicIv.setVisibility(View.GONE);
            } else {
                addPicIv.setVisibility(View.VISIBLE);
            }
        } else {
            refundPicHrv.setVisibility(View.GONE);
            addPicIv.setVisibility(View.VISIBLE);
            addPicDesc.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // -1 marks the id and price as absent until the intent supplies them.
        refundId = -1;
        hasExistingRefund = false;
        refundRequest = null;
        totalPrice = -1;
        photos = new ArrayList<>();
        if (getIntent() != null) {
            refundId = getIntent().getLongExtra("refundId", -1);
            refundRequest = getIntent().getParcelableExtra("refund_request_model");
            totalPrice = getIntent().getLongExtra("total_price", -1);
        }
        if (-1 != refundId) {
            hasExistingRefund = true;
        }
        if (null != refundRequest) {
            refundAmountEt.setText("" + TextFormatUtils.formatCents(refundRequest.refundAmount));
            // Type 2 is the money-only refund; every other type uses the return-goods strings and
            // reason list.
            if (2 != refundRequest.refundType) {
                reasonEntries = getResources().getStringArray(R.array.refund_goods_reason_entries);
                reasonValues = getResources().getIntArray(R.array.refund_goods_reason_values);
                refundTypeTv.setText(R.string.str_return_goods_money);
                refundReasonTitleTv.setText(R.string.str_refund_goods_reason);
                reasonSpinner.setPromptId(R.string.str_select_refund_goods_reason);
                reasonSpinner.setSelected(false);
                refundAmountTitleTv.setText(R.string.str_refund_goods_amount);
                refundDescEt.setHint(R.string.str_refund_goods_desc);
            } else {
                reasonEntries = getResources().getStringArray(R.array.refund_money_reason_entries);
                reasonValues = getResources().getIntArray(R.array.refund_money_reason_values);
                refundTypeTv.setText(R.string.str_return_money);
                refundReasonTitleTv.setText(R.string.str_refund_money_reason);
                reasonSpinner.setPromptId(R.string.str_select_refund_money_reason);
                reasonSpinner.setSelected(false);
                refundAmountTitleTv.setText(R.string.str_refund_money_amount);
                refundDescEt.setHint(R.string.str_refund_money_desc);
            }
            // Editing restores the saved reason, description and photos; a new application starts
            // from the first reason with an empty form.
            if (hasExistingRefund) {
                reasonId = refundRequest.refundReasonId;
                reasonText = refundRequest.refundReason;
                refundDescEt.setText(refundRequest.refundExplain);
                if (!TextUtils.isEmpty(refundRequest.refundExplain)) {
                    descCountTv.setText(getResources().getString(R.string.str_desc_length_count, refundRequest.refundExplain.length(), 200));
                } else {
                    descCountTv.setText(getResources().getString(R.string.str_desc_limit_count, 200));
                }
                if (!TextUtils.isEmpty(refundRequest.refundImages)) {
                    // stored images are joined with "|"; they are already on the server (type 0)
                    String siftUrls[] = refundRequest.refundImages.split("\\|");
                    // For example "a.jpg|b.jpg" gives two type 0 photos; the bar is escaped
                    // because split takes a regular expression.
                    for (int i = 0; i < siftUrls.length; i++) {
                        PhotosModel model = new PhotosModel();
                        model.photoType = 0;
                        model.imgSrc = siftUrls[i];
                        photos.add(model);
                    }
                    refundPicHrv.setVisibility(View.VISIBLE);
                    addPicDesc.setVisibility(View.GONE);
                    // Same visibility rules as updatePhotoViews, applied to the restored list.
                    if (3 == photos.size()) {
                        addPicIv.setVisibility(View.GONE);
                    } else {
                        addPicIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    refundPicHrv.setVisibility(View.GONE);
                    addPicIv.setVisibility(View.VISIBLE);
                    addPicDesc.setVisibility(View.VISIBLE);
                }
            } else {
                reasonId = reasonValues[0];
                reasonText = reasonEntries[0];
                refundDescEt.setText("");
                descCountTv.setText(getResources().getString(R.string.str_desc_limit_count, 200));
                refundPicHrv.setVisibility(View.GONE);
                addPicIv.setVisibility(View.VISIBLE);
                addPicDesc.setVisibility(View.VISIBLE);
            }
        }
        reasonAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, reasonEntries);
        reasonAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(reasonAdapter);
        if (hasExistingRefund) {
            // Maps the saved reason id back to its spinner position by binary search over
            // reasonValues, which relies on that array being in ascending order.
            reasonSpinner.setSelection(Arrays.binarySearch(reasonValues, refundRequest.refundReasonId), true);
        } else {
            reasonSpinner.setSelection(0, true);
        }
        // Keeps reasonId and reasonText in step with the user's choice by indexing both parallel
        // arrays at the chosen position.
        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reasonId = reasonValues[position];
                reasonText = reasonEntries[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        photoAdapter.setItems(photos);
    }

    private void initProgressDialog() {
        progressDialog = CommonDialogs.showWaitingDialog(this, R.string.str_submitting_apply);
    }

    private void showProgressDialog() {
        // Rebuilds the dialog if it is null and shows it only when it is not already visible.
        if (null == progressDialog) {
            initProgressDialog();
        }
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true only when the amount is a number and, if totalPrice is known, does not exceed
     * it in cents. For example, "12.34" becomes 1234, which is rejected when totalPrice is 1000.
     * The amount is rounded to the nearest cent.
     */
    private boolean validateAmount() {
        boolean valid = false;
        // The amount must be non-empty and parse as a double; refundType 1 picks the goods wording
        // of the toast, any other type the money wording.
        if (TextUtils.isEmpty(refundAmountEt.getText()) || TextUtils.isEmpty(refundAmountEt.getText().toString())
                || !isNumber(refundAmountEt.getText().toString())) {
            if (1 == refundRequest.refundType) {
                ToastUtils.showResId(this, R.string.str_refund_goods_amount_empty);
            } else {
                ToastUtils.showResId(this, R.string.str_refund_money_amount_empty);
            }
        } else if (-1 != totalPrice && Math.round(Double.valueOf(refundAmountEt.getText().toString()) * 100) > totalPrice) {
            // the entered amount is compared in cents with the total price
            if (1 == refundRequest.refundType) {
                ToastUtils.showResId(this, R.string.str_refund_goods_amount_overranging);
            } else {
                ToastUtils.showResId(this, R.string.str_refund_money_amount_overranging);
            }
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Accepts any text Double.valueOf parses, such as "12.5" or "1e3"; anything else throws and
     * yields false.
     */
    private static boolean isNumber(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @OnClick({R.id.add_pic_iv, R.id.submit_apply_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_pic_iv:
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setMultiSelect(true);
                if (null != photos && !photos.isEmpty()) {
                    // Only the remaining slots may be picked: with one photo shown the picker
                    // allows two more, with none it allows three.
                    imagePicker.setSelectLimit(3 - photos.size());
                } else {
                    imagePicker.setSelectLimit(3);
                }
                imagePicker.setShowCamera(true);
                imagePicker.setCrop(false);
                imagePicker.setColumnCount(4);
                Intent intent = new Intent(ApplyRefundActivity.this, ImageGridActivity.class);
                // Request code 1000 is the one onActivityResult checks before reading the picked
                // images.
                startActivityForResult(intent, 1000);
                break;
            case R.id.submit_apply_tv:
                // An invalid amount stops here with a toast; otherwise the dialog stays up through
                // upload and submission until an event handler closes it.
                if (validateAmount()) {
                    showProgressDialog();
                    uploadPhotos();
                }
                break;
        }
    }

    private void uploadPhotos() {
        // Rebuilt on every submit so the count checked in the upload handler covers only this
        // attempt.
        uploadedPaths = new ArrayList<>();
        if (null != photos && !photos.isEmpty()) {
            for (int i = 0; i <photos.size(); i++) {
                PhotosModel model = photos.get(i);
                // only local photos (type 1) still need uploading
                if (null != model && 1 == model.photoType) {
                    // Each local photo is compressed with a 1024*1024 limit and its entry is
                    // pointed at the compressed path before upload.
                    model.imgSrc = TextFormatUtils.compressImagePath(this, model.imgSrc, 1024 * 1024);
                    uploadedPaths.add(model.imgSrc);
                }
            }
        }
        // With nothing local to upload the refund is submitted at once; otherwise submission waits
        // for the upload result event.
        if (!uploadedPaths.isEmpty()) {
            // Tagged with TAG so the DownloadResult handler can pick out this upload.
            UploadImageJob uploadImageJob = new UploadImageJob(TAG, 2);
            uploadImageJob.setFilePaths(uploadedPaths);
            getJobQueueManager().addJob(uploadImageJob);
        } else {
            submitRefund();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadResult downloadResult) {
        // The upload job was created with TAG, and its result carries that tag in filePath, which
        // is what is compared here.
        if (null != downloadResult && TAG.equalsIgnoreCase(downloadResult.filePath)) {
            // Success requires every file uploaded: status must equal the number of paths sent.
            if (downloadResult.success && downloadResult.status == uploadedPaths.size()) {
                ArrayList<String> serverImagePaths = downloadResult.media.imgServerArray;
                if (null == photos) {
                    photos = new ArrayList<>();
                }
                // Server paths go in order to the photos still of type 1, the order uploadPhotos
                // collected them; e.g. photos [server, local, local] with results [a, b] end as
                // [server, a, b], all type 0.
                int index = 0;
                for (int i = 0; i < photos.size(); i++) {
                    PhotosModel model = photos.get(i);
                    if (null != model && 1 == model.photoType) {
                        if (index < serverImagePaths.size()) {
                            model.photoType = 0;
                            model.imgSrc = serverImagePaths.get(index);
                            index++;
                        }
                    }
                }
                submitRefund();
            } else {
                dismissProgressDialog();
                // A count short of the paths sent shows a generic upload failure; otherwise the
                // result's own message is shown.
                if (downloadResult.status < uploadedPaths.size()) {
                    ToastUtils.showResId(this, R.string.str_image_upload_fail);
                } else {
                    ToastUtils.showText(this, downloadResult.message);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefundDetailState state) {
        // Only refund results tagged with TAG are handled, and the progress dialog closes on any
        // of them.
        if (null != state && TAG.equalsIgnoreCase(state.getFooter())) {
            dismissProgressDialog();
            switch (state.getStatus()) {
                // Status 0 with an editable state takes the refund id from the returned detail,
                // opens the consultation screen for it and sets RESULT_OK before finishing; a
                // non-editable state shows its title instead.
                case 0:
                    if (state.isEditable()) {
                        RefundDetailModel detail = state.getRefundDetail();
                        if (null != detail) {
                            refundId = detail.refundId;
                        }
                        ToastUtils.showResId(this, R.string.str_submit_success);
                        Navigator.getInstance().openConsultRefund(this, refundId);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showText(this, state.getTitle());
                    }
                    break;
                // Status 1 finishes without a result code or navigation; any other status only
                // closes the dialog.
                case 1:
                    if (state.isEditable()) {
                        ToastUtils.showResId(this, R.string.str_submit_success);
                        finish();
                    } else {
                        ToastUtils.showText(this, state.getTitle());
                    }
                    break;
            }
        }
    }

    private void submitRefund() {
        RefundJob refundJob = new RefundJob();
        refundJob.setRequestTag(TAG);

        // Action 1 carries the stored refund id; action 0 is sent for a new application without
        // one.
        if (hasExistingRefund) {
            refundJob.setAction(1);
            refundJob.setRefundId(refundId);
        } else {
            refundJob.setAction(0);
        }
        refundRequest.refundReasonId = reasonId;
        refundRequest.refundReason = reasonText;
        // The amount is parsed again and converted to cents, rounding so floating-point error in
        // the product cannot lose a cent; "12.34" becomes 1234.
        refundRequest.refundAmount = Math.round(Double.valueOf(refundAmountEt.getText().toString()) * 100);
        refundRequest.refundExplain = refundDescEt.getText().toString();
        // Joins the photo paths with "|", the format initData splits, e.g. [a, b, c] gives
        // "a|b|c"; an empty list stores an empty string.
        if (null != photos && !photos.isEmpty()) {
            String imagesStr = "";
            for (int i = 0; i < photos.size(); i++) {
                PhotosModel model = photos.get(i);
                if (0 == i) {
                    imagesStr += model.imgSrc;
                } else {
                    imagesStr += "|" + model.imgSrc;
                }
            }
            refundRequest.refundImages = imagesStr;
        } else {
            refundRequest.refundImages = "";
        }
        refundJob.setRefundRequest(refundRequest);
        getJobQueueManager().addJob(refundJob);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1004 with request code 1000 is handled; the picked files arrive as a
        // MediaFile list under "extra_result_items".
        if (resultCode == 1004) {
            if (1000 == requestCode && data != null) {
                List<MediaFile> images = (List<MediaFile>) data.getSerializableExtra("extra_result_items");
                if (images != null && !images.isEmpty()) {
                    // New picks are appended as type 1 so uploadPhotos sends them on submit.
                    for (int i = 0; i < images.size(); i++) {
                        PhotosModel model = new PhotosModel();
                        model.photoType = 1;
                        model.imgSrc = images.get(i).path;
                        photos.add(model);
                    }
                    photoAdapter.notifyDataSetChanged();
                    updatePhotoViews();
                }
            }
        }
    }
}
