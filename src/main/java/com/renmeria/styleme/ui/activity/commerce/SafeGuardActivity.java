/*
 * Screen for filing, editing, viewing or cancelling a safeguard claim tied to a refund id passed
 * in the launching intent. onCreate builds the views and then queues a SafeGuardJob in mode 3 to
 * load any existing claim. The reply comes back as a ValueHolder event, and showDetail picks the
 * layout from the claim's adultsStatus. Submit and modify first validate the form, then upload
 * locally picked photos with UploadImageJob; the DownloadResult event swaps in the server paths
 * before submitApply queues mode 0 (new claim) or mode 1 (update). Both event handlers act only on
 * events whose tag matches TAG; model, photos and imagePaths hold the state shared along this
 * path.
 */
package com.renmeria.styleme.ui.activity.commerce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.DownloadResult;
import com.renmeria.styleme.event.ValueHolder;
import com.renmeria.styleme.jobs.SafeGuardJob;
import com.renmeria.styleme.jobs.UploadImageJob;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.models.PhotosModel;
import com.renmeria.styleme.models.commerce.SafeGuardModel;
import com.renmeria.styleme.net.gson.CommonJsonResult;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.picker.ImagePicker;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.activity.ImageGridActivity;
import com.renmeria.styleme.ui.adapter.PhotoAdapter;
import com.renmeria.styleme.ui.adapter.ProcedureAdapter;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeGuardActivity extends CommerceBaseActivity {
    private static final String TAG = SafeGuardActivity.class.getSimpleName();
    /**
     * Each bound view is package-private so the generated binder can assign it, and it becomes
     * null again after unbind.
     */
    @Bind(R.id.safeguard_first)
    RelativeLayout mFirstStepLayout;
    @Bind(R.id.safeguard_second)
    LinearLayout mSecondStepLayout;
    @Bind(R.id.refund_pic_hrv)
    HorizontalRecyclerView mRefundPicHrv;
    @Bind(R.id.add_pic_iv)
    ImageView mAddPicIv;
    @Bind(R.id.add_pic_desc)
    TextView mAddPicDesc;
    @Bind(R.id.safeguard_contact)
    EditText mContact;
    @Bind(R.id.safeguard_contacttel)
    EditText mContactTel;
    @Bind(R.id.safeguard_detail)
    EditText mDetail;
    @Bind(R.id.safeguard_reason)
    Spinner mReason;
    @Bind(R.id.safeguard_list)
    RefreshRecylerView mRefreshRecyclerView;
    @Bind(R.id.safeguard_numberone)
    TextView mNumberOne;
    @Bind(R.id.safeguard_onetext)
    TextView mOneText;
    @Bind(R.id.safeguard_numbertwo)
    TextView mNumberTwo;
    @Bind(R.id.safeguard_twotext)
    TextView mTwoText;
    @Bind(R.id.safeguard_numberthree)
    TextView mNumberThree;
    @Bind(R.id.safeguard_threetext)
    TextView mThreeText;
    @Bind(R.id.safeguard_modify_btn)
    Button mMoidfyBtn;
    @Bind(R.id.safeguard_submit)
    Button mSubmit;
    @Bind(R.id.safeguard_cancel_btn)
    Button mCancelBtn;
    private ProcedureAdapter procedureAdapter;
    private WrapAdapter<ProcedureAdapter> wrapAdapter;
    /**
     * Read from the intent extra "refundId"; stays 0 when the extra is missing.
     */
    long refundId = 0;
    /**
     * The one model sent with every job; showDetail replaces it with the server's copy, and its
     * adultsId then decides create (0) or update (nonzero) in submitApply.
     */
    SafeGuardModel model = new SafeGuardModel();
    private LinearLayout headerLayout;
    private Context context;
    private PhotoAdapter photoAdapter;
    private ArrayAdapter<CharSequence> reasonAdapter;
    private MaterialDialog progressDialog;
    /**
     * Shared with photoAdapter through setItems. photoType 1 marks a local file not yet uploaded
     * and 0 a server path; the picker limit keeps the list at 3 entries or fewer.
     */
    private List<PhotosModel> photos;
    /**
     * Local paths sent in the current upload; the upload result's status is compared against its
     * size.
     */
    private ArrayList<String> imagePaths;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_safeguard_layout;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Views, the photo list and the header must exist before readRefundIdExtra queues the
        // fetch, because its reply fills them through showDetail.
        initViews();
        initRecyclerView();
        readRefundIdExtra();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away so it is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void initRecyclerView() {
        // The refreshable view wraps an inner RecyclerView; the list is configured on that inner
        // view.
        RecyclerView recyclerView = (RecyclerView) mRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        procedureAdapter = new ProcedureAdapter(this, R.layout.recycler_item_safeguard);
        // WrapAdapter wraps the procedure adapter so a header view can sit above its rows.
        wrapAdapter = new WrapAdapter<>(procedureAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
        // header
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.header_safeguard_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(layoutParams);
        wrapAdapter.addHeaderView(headerLayout);
    }

    private void readRefundIdExtra() {
        refundId = getIntent().getLongExtra("refundId", 0);

        // A missing extra gives refundId 0, which is sent as the string "0".
        model.refundId = String.valueOf(refundId);
        // Loads any claim already filed for this refund; the reply arrives as a mode-3 ValueHolder
        // event.
        fetchDetail();
    }




    private void initViews() {
        reasonAdapter = ArrayAdapter.createFromResource(this, R.array.safeguard_reason, android.R.layout.simple_spinner_item);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mReason.setAdapter(reasonAdapter);
        mReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The reason text goes into the model, and the id is 1-based: position 0 gives 1,
                // position 2 gives 3. showDetail reverses this with adultsTypeId - 1.
                model.adultsType = (String) parent.getItemAtPosition(position);

                model.adultsTypeId = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The model holds the first reason as a default, so a submit made before the listener
        // fires still carries a valid type.
        model.adultsType = (String) mReason.getItemAtPosition(0);
        model.adultsTypeId = 1;
        setTitle(R.string.safeguard);
        mDetail.setMaxEms(200);
        mDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The dialog is created here once; showProgressDialog creates it again only if this left
        // it null.
        initProgressDialog();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRefundPicHrv.setLayoutManager(layoutManager);
        photoAdapter = new PhotoAdapter(this, R.layout.recycler_item_photo);
        photoAdapter.setEditable(true);
        // Visibility is recomputed from photos, the same list handed to the adapter. With none
        // left, the strip hides and the add icon and hint show. At exactly 3 the add icon hides;
        // deleting one of 3 leaves 2, so it shows again.
        photoAdapter.setOnDeleteListener(new PhotoAdapter.OnPhotoDeleteListener() {
            @Override
            public void onDelete() {
                if (photos == null || photos.isEmpty()) {
                    mRefundPicHrv.setVisibility(View.GONE);
                    mAddPicIv.setVisibility(View.VISIBLE);
                    mAddPicDesc.setVisibility(View.VISIBLE);
                } else {
                    mRefundPicHrv.setVisibility(View.VISIBLE);
                    mAddPicDesc.setVisibility(View.GONE);
                    if (3 == photos.size()) {
                        mAddPicIv.setVisibility(View.GONE);
                    } else {
                        mAddPicIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        photos = new ArrayList<>();
        imagePaths = new ArrayList<>();
        mRefundPicHrv.setAdapter(photoAdapter);
        photoAdapter.setItems(photos);
    }


    private void initProgressDialog() {
        progressDialog = CommonDialogs.showWaitingDialog(this, R.string.str_submitting_apply);
    }

    /**
     * A new dialog is built only when none exists, and it is shown only if not already showing, so
     * repeated submits do not stack dialogs.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            initProgressDialog();
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose resultCode is 1004 and that carry data are handled; the request code
        // is not checked.
        if (resultCode == 1004 && data != null) {
            List<MediaFile> selectedItems = (List<MediaFile>) data.getSerializableExtra("extra_result_items");
            if ((selectedItems != null) && !selectedItems.isEmpty()) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    PhotosModel data1 = new PhotosModel();
                    // Picked files are marked photoType 1 so submitPhotos uploads them before the
                    // claim is sent.
                    data1.photoType = 1;
                    data1.imgSrc = selectedItems.get(i).path;
                    photos.add(data1);
                }
                mAddPicDesc.setVisibility(View.GONE);
                mRefundPicHrv.setVisibility(View.VISIBLE);
                photoAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Handles the views the binder routes to onClick(View): the add-picture icon and the submit
     * button.
     */
    @OnClick({R.id.add_pic_iv, R.id.safeguard_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_pic_iv:
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setMultiMode(true);
                if (photos != null && !photos.isEmpty()) {
                    // Caps the picker at the free slots out of 3; with 1 photo already present, up
                    // to 2 more can be chosen.
                    imagePicker.setSelectLimit(3 - photos.size());
                } else {
                    imagePicker.setSelectLimit(3);
                }
                imagePicker.setShowCamera(true);
                imagePicker.setCrop(false);
                imagePicker.setPickMode(4);
                Intent intent = new Intent(this, ImageGridActivity.class);
                // The picked files come back through onActivityResult.
                startActivityForResult(intent, 1004);
                break;
            case R.id.safeguard_submit:
                if (!validateInput()) {
                    return;
                }
                // The dialog stays up across the asynchronous upload and submit; the event
                // handlers dismiss it.
                showProgressDialog();
                submitPhotos();
                break;
        }
    }

    /**
     * Only photoType 1 entries are gathered, so photos already on the server are not uploaded
     * again. With nothing to upload, the claim is submitted directly.
     */
    private void submitPhotos() {
        imagePaths = new ArrayList<>();
        if (photos != null && !photos.isEmpty()) {
            for (int i = 0; i < photos.size(); i++) {
                PhotosModel photosModel = photos.get(i);
                if (photosModel != null && 1 == photosModel.photoType) {
                    imagePaths.add(photosModel.imgSrc);
                }
            }
        }

        if (!imagePaths.isEmpty()) {
            // Tagged with TAG; the DownloadResult handler below acts only on results whose
            // filePath equals TAG.
            UploadImageJob uploadImageJob = new UploadImageJob(TAG, 2);
            uploadImageJob.setFilePaths(imagePaths);
            getJobQueueManager().addJob(uploadImageJob);
        } else {
            submitApply();
        }
    }

    /**
     * Checks contact, phone and detail in that order and toasts about the first empty one. The
     * reason spinner and photos are not checked.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mContact.getText().toString())) {
            ToastUtils.showLongResId(context, R.string.safeguard_alertcontact);
        } else if (TextUtils.isEmpty(mContactTel.getText().toString())) {
            ToastUtils.showLongResId(context, R.string.safeguard_alertcontacttel);
        } else if (TextUtils.isEmpty(mDetail.getText().toString())) {
            ToastUtils.showLongResId(context, R.string.safeguard_alertdetail);
        } else {
            return true;
        }
        return false;
    }

    /**
     * The modify button follows the same upload-then-submit path as submit; submitApply chooses
     * update because a loaded claim has a nonzero adultsId.
     */
    @OnClick({R.id.safeguard_modify_btn, R.id.safeguard_cancel_btn})
    public void onClick(Button view) {
        switch (view.getId()) {
            case R.id.safeguard_modify_btn:
                if (!validateInput()) {
                    return;
                }
                showProgressDialog();
                submitPhotos();
                break;
            case R.id.safeguard_cancel_btn:
                cancelApply();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadResult result) {
        if (result == null) {
            return;
        }
        // Results posted for other screens' uploads are ignored.
        if (TAG.equalsIgnoreCase(result.filePath)) {
            if (result.success && (result.status == imagePaths.size())) {
                ArrayList<String> posts = result.media.imgServerArray;
                if (photos == null) {
                    photos = new ArrayList<>();
                }
                int ii = 0;
                for (int i = 0; i < photos.size(); i++) {
                    PhotosModel data = photos.get(i);
                    if (data != null && 1 == data.photoType && ii < posts.size()) {
                        data.photoType = 0;
                        data.imgSrc = posts.get(ii);
                        ii++;
                    }
                }
                submitApply();
            } else {
                dismissProgressDialog();
                if (result.status < imagePaths.size()) {
                    ToastUtils.showResId(this, R.string.str_image_upload_fail);
                } else {
                    ToastUtils.showText(this, result.message);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder<CommonJsonResult<SafeGuardModel>> holder) {
        if (holder == null) return;
        if (TAG.equalsIgnoreCase(holder.getText())) {
            // The dialog is dismissed for every reply, including a fetch where none was shown; the
            // isShowing check makes that a no-op.
            dismissProgressDialog();
            switch (holder.count) {
                case 0:
                    if (holder.item == null || !holder.item.code.equals("200")) {
                        ToastUtils.showResId(this, R.string.safeguard_alertaddfail);
                        break;
                    }
                    ToastUtils.showResId(this, R.string.str_submit_success);
                    finish();
                    break;
                case 1:
                    if (holder.item == null || !holder.item.code.equals("200")) {
                        ToastUtils.showResId(this, R.string.safeguard_updatefail);
                        break;
                    }
                    ToastUtils.showResId(this, R.string.safeguard_updatesuccess);
                    finish();
                    break;
                case 2:
                    if (holder.item == null || !holder.item.code.equals("200")) {
                        ToastUtils.showResId(this, R.string.safeguard_alertcancelfail);
                        break;
                    }
                    ToastUtils.showResId(this, R.string.safeguard_alertcancelsuccess);
                    finish();
                    break;
                case 3:
                    if (holder.item == null || !holder.item.code.equals("200")) {
                        ToastUtils.showResId(this, R.string.safeguard_alertgetdetailfail);
                        finish();
                        break;
                    }
                    // A null result reaches showDetail's null branch, which shows the empty
                    // new-claim form.
                    showDetail(holder.item.result);
                    break;
            }
        }
    }


    /**
     * Joins every imgSrc with "|", so ["a.jpg","b.jpg"] becomes "a.jpg|b.jpg" and an empty list
     * becomes "". It runs after uploads have replaced local paths, or directly when nothing was
     * local. The form text is copied into the model, and adultsId picks mode 0 or 1.
     */
    public void submitApply() {
        int size1 = photos.size();

        if (size1 > 0) {
            StringBuffer buffer = new StringBuffer(photos.get(0).imgSrc);
            for (int i = 1; i < size1; i++) {
                buffer.append("|").append(photos.get(i).imgSrc);
            }
            model.adultsImages = buffer.toString();
        } else {

            model.adultsImages = "";
        }

        String contact = mContact.getText().toString();
        String contactTel = mContactTel.getText().toString();
        String desc = mDetail.getText().toString();
        model.userName = contact;
        model.adultsDesc = desc;
        model.userTel = contactTel;
        model.refundId = String.valueOf(refundId);

        SafeGuardJob safeGuardJob = new SafeGuardJob(TAG);
        if (model.adultsId == 0) {
            safeGuardJob.mode = 0;
        } else {
            safeGuardJob.mode = 1;
        }

        safeGuardJob.setModel(model);
        getJobQueueManager().addJob(safeGuardJob);
    }

    public void showDetail(SafeGuardModel model) {
        if (model != null) {
            // Keeping the server's model means later updates and cancels carry its adultsId.
            this.model = model;
            updateStepIndicator(this.model);
            //根据返回模型结果集动态显示界面
            switch (this.model.adultsStatus) {
                case 0:
                case 3:
                case 4:
                    mFirstStepLayout.setVisibility(View.GONE);
                    mSecondStepLayout.setVisibility(View.VISIBLE);
                    fillDetailViews(headerLayout, model);
                    // Appends the procedure rows under the header that fillDetailViews just
                    // filled.
                    procedureAdapter.appendItems(model.adultsProcedure);
                    break;
                case 1:
                    mFirstStepLayout.setVisibility(View.VISIBLE);
                    mSecondStepLayout.setVisibility(View.GONE);
                    mMoidfyBtn.setVisibility(View.VISIBLE);
                    mSubmit.setVisibility(View.GONE);
                    mContact.setText(model.userName);
                    mContactTel.setText(model.userTel);
                    // adultsTypeId is 1-based, so subtracting 1 gives the spinner position.
                    mReason.setSelection(model.adultsTypeId - 1);
                    mDetail.setText(model.adultsDesc);
                    // Server images are reloaded as photoType 0 entries, so a later modify does
                    // not upload them again.
                    photos.clear();
                    for (String image : model.getImageList()) {
                        PhotosModel data = new PhotosModel();
                        data.photoType = 0;
                        data.imgSrc = image;
                        photos.add(data);
                        photoAdapter.notifyDataSetChanged();
                    }
                    if (this.model.getImageList().size() > 0) {
                        mAddPicDesc.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    mFirstStepLayout.setVisibility(View.GONE);
                    mSecondStepLayout.setVisibility(View.VISIBLE);
                    mCancelBtn.setVisibility(View.VISIBLE);
                    mContact.setText(model.userName);
                    mContactTel.setText(model.userTel);
                    mReason.setSelection(model.adultsTypeId - 1);
                    mDetail.setText(model.adultsDesc);
                    photos.clear();
                    for (String image : model.getImageList()) {
                        PhotosModel data = new PhotosModel();
                        data.photoType = 0;
                        data.imgSrc = image;
                        photos.add(data);
                        photoAdapter.notifyDataSetChanged();
                    }
                    if (this.model.getImageList().size() > 0) {
                        mAddPicDesc.setVisibility(View.GONE);
                    }
                    fillDetailViews(headerLayout, model);
                    procedureAdapter.appendItems(model.adultsProcedure);
                    break;
            }
        } else {
            // With no claim, the screen shows a blank form with the submit button in place of
            // modify.
            mFirstStepLayout.setVisibility(View.VISIBLE);
            mSecondStepLayout.setVisibility(View.GONE);
            mMoidfyBtn.setVisibility(View.GONE);
            mSubmit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * At this point the model carries only the refund id and the reason defaults set in initViews.
     */
    private void fetchDetail() {
        SafeGuardJob safeGuardJob = new SafeGuardJob(TAG);
        safeGuardJob.mode = 3;
        safeGuardJob.setModel(model);
        getJobQueueManager().addJob(safeGuardJob);
    }

    private void cancelApply() {
        // Cancel needs a claim id, which exists only after showDetail has loaded a claim;
        // otherwise a data-error toast is shown.
        if (model != null && model.adultsId > 0) {
            SafeGuardJob safeGuardJob = new SafeGuardJob(TAG);
            safeGuardJob.mode = 2;
            safeGuardJob.setModel(model);
            getJobQueueManager().addJob(safeGuardJob);
        } else {
            ToastUtils.showLongResId(this, R.string.safeguard_dataformaterror);
        }
    }

    /**
     * 设置进度索引
     */
    private void updateStepIndicator(SafeGuardModel model) {
        if (model != null) {
            this.model = model;
            // Highlights one step: status 1 gives step one, 2 gives step two, and 0, 3 or 4 give
            // step three. With no model, step one is highlighted. Only colours are added, and no
            // other step is reset.
            switch (this.model.adultsStatus) {
                case 0:
                    mNumberThree.setTextColor(getResources().getColor(R.color.text_ea394e));
                    mNumberThree.setBackgroundResource(R.drawable.layerlist_redcircle_solidwhite);
                    mThreeText.setTextColor(getResources().getColor(R.color.text_ea394e));
                    break;
                case 1:
                    mNumberOne.setTextColor(getResources().getColor(R.color.text_ea394e));
                    mNumberOne.setBackgroundResource(R.drawable.layerlist_redcircle_solidwhite);
                    mOneText.setTextColor(getResources().getColor(R.color.text_ea394e));
                    break;
                case 2:
                    mNumberTwo.setTextColor(getResources().getColor(R.color.text_ea394e));
                    mNumberTwo.setBackgroundResource(R.drawable.layerlist_redcircle_solidwhite);
                    mTwoText.setTextColor(getResources().getColor(R.color.text_ea394e));
                    break;
                case 3:
                case 4:
                    mNumberThree.setTextColor(getResources().getColor(R.color.text_ea394e));
                    mNumberThree.setBackgroundResource(R.drawable.layerlist_redcircle_solidwhite);
                    mThreeText.setTextColor(getResources().getColor(R.color.text_ea394e));
                    break;
            }
        } else {
            mNumberOne.setTextColor(getResources().getColor(R.color.text_ea394e));
            mNumberOne.setBackgroundResource(R.drawable.layerlist_redcircle_solidwhite);
            mOneText.setTextColor(getResources().getColor(R.color.text_ea394e));
        }
    }


    private void fillDetailViews(LinearLayout layout, SafeGuardModel model) {

        if (layout != null) {
            TextView contact = (TextView) layout.findViewById(R.id.contact_tv);
            TextView contactTel = (TextView) layout.findViewById(R.id.contactel_tv);
            TextView contactReason = (TextView) layout.findViewById(R.id.contactreason_tv);
            TextView contactDetail = (TextView) layout.findViewById(R.id.detail_tv);
            TextView submitTime = (TextView) layout.findViewById(R.id.time_tv);
            LinearLayout imagesLayout = (LinearLayout) layout.findViewById(R.id.image_container);
            // The time is read from this.model, which showDetail has already set to the same
            // object as the model argument.
            submitTime.setText(TimeUtils.formatRelativeTime(this.model.createTime, context));
            contact.setText(model.userName);
            contactTel.setText(model.userTel);
            contactReason.setText(model.adultsType);
            contactDetail.setText(model.adultsDesc);
            List<String> images = model.getImageList();
            // Adds one 48dp square image per server image with 7.5dp margins on every side,
            // loading the URL built by ApiUrls.toImageUrl. Views are appended to the container
            // each time this runs.
            if (images != null && images.size() > 0) {
                for (String image : images) {
                    CustomDraweeView draweeView = new CustomDraweeView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dipToPx(this, 48.0F), ScreenUtils.dipToPx(this, 48.0F));
                    params.setMargins(ScreenUtils.dipToPx(this, 7.5F), ScreenUtils.dipToPx(this, 7.5F), ScreenUtils.dipToPx(this, 7.5F), ScreenUtils.dipToPx(this, 7.5F));
                    imagesLayout.addView(draweeView, params);
                    draweeView.setImageURI(ApiUrls.toImageUrl(image));
                }
            }
        }

    }


}
