/*
 * Lets the user report an object named by intent extras. The user picks one of four reasons, may
 * attach a single cropped image and may add a description. onClick keeps reasonId and the four
 * checkboxes in step as a single choice, and the picker's result arrives in onActivityResult as
 * imagePath. Submitting queues a MiscRequestJob with action 2 and TAG as its tag. The reply comes
 * back as a HomeState event on the main thread, which hides the loading dialog and then either
 * finishes the screen or shows a failure toast.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.HomeState;
import com.renmeria.styleme.jobs.MiscRequestJob;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.models.ReportModel;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.imagepicker.ImagePicker;
import com.renmeria.styleme.ui.view.CropImageView;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportAtivity extends BaseActivity {
    /**
     * Sent as the request tag and compared with HomeState.getBannerUrl, so that replies meant for
     * other screens are ignored.
     */
    public static final String TAG = ReportAtivity.class.getSimpleName();

    @Bind(R.id.advertisment_rl) RelativeLayout advertismentRl;
    @Bind(R.id.sex_rl) RelativeLayout sexRl;
    @Bind(R.id.political_rl) RelativeLayout politicalRl;
    @Bind(R.id.other_rl) RelativeLayout otherRl;
    @Bind(R.id.report_capture) CustomDraweeView reportCapture;
    @Bind(R.id.report_descr) EditText reportDescr;
    @Bind(R.id.advertisment_cb) CheckBox advertismentCb;
    @Bind(R.id.sex_cb) CheckBox sexCb;
    @Bind(R.id.political_cb) CheckBox politicalCb;
    @Bind(R.id.other_cb) CheckBox otherCb;

    /**
     * -1 means no reason chosen yet; onClick sets 0 to 3 for the advertisement, sex, political and
     * other rows.
     */
    private int reasonId;
    private String objectId;
    /**
     * Stays null until the image picker returns a result, and is only sent when non-empty.
     */
    private String imagePath;
    private int objectTypeId;
    private MaterialDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity is destroyed keeps a showing dialog from
        // outliving its window.
        hideLoading();
        super.onDestroy();
    }

    private void readIntentExtras() {
        // Defaults are set first, so without extras the report carries a null objectId and
        // objectTypeId -1.
        reasonId = -1;
        objectId = null;
        objectTypeId = -1;
        if (getIntent() != null) {
            if (getIntent().hasExtra("param_object_id")) {
                objectId = getIntent().getStringExtra("param_object_id");
            }
            objectTypeId = getIntent().getIntExtra("param_object_type", -1);
        }
    }

    private void initViews() {
        setTitle(R.string.str_report_title);
        setRightTextRes(R.string.str_submit);
        createLoadingDialog();
    }

    private void createLoadingDialog() {
        loadingDialog = CommonDialogs.showWaitingDialog(this, R.string.str_reporting);
    }

    /**
     * Blocks submission, with a toast, while reasonId is still -1.
     */
    private boolean checkReasonSelected() {
        if (-1 == reasonId) {
            ToastUtils.showResId(this, R.string.str_report_content_empty);
            return false;
        } else {
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(HomeState state) {
        // HomeState events are also used elsewhere; only those whose banner URL equals TAG
        // (ignoring case) belong to this screen.
        if (state == null || !TAG.equalsIgnoreCase(state.getBannerUrl())) return;
        // Only page 2 is handled, and isRefreshing serves as the success flag: true shows the
        // success toast and closes the screen, false keeps the form open for another try.
        switch (state.getPage()) {
            case 2:
                hideLoading();
                if(state.isRefreshing()){
                    ToastUtils.showResId(this, R.string.str_report_success);
                    finish();
                } else {
                    ToastUtils.showResId(this, R.string.str_report_fail);
                }
                break;
            default:
                break;
        }
    }

    @OnClick ({R.id.advertisment_rl, R.id.advertisment_cb,
            R.id.sex_rl, R.id.sex_cb,
            R.id.political_rl, R.id.political_cb,
            R.id.other_rl, R.id.other_cb,
            R.id.report_capture,
            R.id.toolbar_righttxt})
    public void onClick(View view) {
        // A row and its checkbox share a case, so tapping either one selects that reason. All four
        // checkboxes are rewritten every time, so exactly one stays checked; for example, tapping
        // sex_cb sets reasonId to 1 and checks only sexCb.
        switch (view.getId()) {
            case R.id.advertisment_rl:
            case R.id.advertisment_cb:
                reasonId = 0;
                advertismentCb.setChecked(true);
                sexCb.setChecked(false);
                politicalCb.setChecked(false);
                otherCb.setChecked(false);
                break;
            case R.id.sex_rl:
            case R.id.sex_cb:
                reasonId = 1;
                advertismentCb.setChecked(false);
                sexCb.setChecked(true);
                politicalCb.setChecked(false);
                otherCb.setChecked(false);
                break;
            case R.id.political_rl:
            case R.id.political_cb:
                reasonId = 2;
                advertismentCb.setChecked(false);
                sexCb.setChecked(false);
                politicalCb.setChecked(true);
                otherCb.setChecked(false);
                break;
            case R.id.other_rl:
            case R.id.other_cb:
                reasonId = 3;
                advertismentCb.setChecked(false);
                sexCb.setChecked(false);
                politicalCb.setChecked(false);
                otherCb.setChecked(true);
                break;
            case R.id.report_capture:
                // Sets up the shared picker for one square crop as wide as the screen, saved at
                // 800 by 800.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(true);                      //显示拍照按钮
                imagePicker.setSelectLimit(1);              //最多选择1张
                imagePicker.setCrop(true);                           //允许裁剪
                imagePicker.setSquareCrop(true);
                imagePicker.setCropShape(CropImageView.CropShape.RECTANGLE);    //设置裁剪框为矩形
                imagePicker.setCropWidth(ScreenUtils.getWidthPixels(this));
                imagePicker.setCropHeight(ScreenUtils.getWidthPixels(this));
                imagePicker.setOutputWidth(800);
                imagePicker.setOutputHeight(800);
                imagePicker.setOutputQuality(4);
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 1000 is the one matched in onActivityResult.
                startActivityForResult(intent, 1000);       //打开图片选择界面
                break;
            case R.id.toolbar_righttxt:
                submitReport();
                break;
            default:
                break;
        }
    }

    /**
     * Recreates the dialog if it is missing and shows it only when hidden, so repeated submits
     * don't stack dialogs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            createLoadingDialog();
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

    /**
     * Does nothing beyond the toast when no reason is chosen; otherwise it shows the loading
     * dialog and queues the job.
     */
    private void submitReport() {
        if (checkReasonSelected()) {
            showLoading();
            ReportModel report = new ReportModel();
            report.objectId = objectId;
            report.objectTypeId = objectTypeId;
            report.reasonId = reasonId;
            // An empty description is left unset on the model rather than sent as an empty string.
            if (reportDescr.getText() != null && !TextUtils.isEmpty(reportDescr.getText().toString())) {
                report.description = reportDescr.getText().toString();
            }
            MiscRequestJob miscRequestJob = new MiscRequestJob();
            miscRequestJob.setReport(report);
            if (!TextUtils.isEmpty(imagePath)) {
                miscRequestJob.setImagePath(imagePath);
            }
            // The reply handled in onUserEvent is matched on this tag.
            miscRequestJob.setAction(2);
            miscRequestJob.setRequestTag(TAG);
            getJobQueueManager().addJob(miscRequestJob);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is accepted; any other result, such as a cancel, leaves imagePath
        // and the preview unchanged.
        if (1004 == resultCode) {
            switch (requestCode) {
                case 1000:
                    if (data != null) {
                        // Only the first item is used, since the picker was limited to one
                        // selection.
                        List<MediaFile> imageList = (List<MediaFile>) data.getSerializableExtra("extra_result_items");
                        if (imageList != null && !imageList.isEmpty()) {
                            imagePath = imageList.get(0).path;
                            // The local path is turned into a file URI string for the image view.
                            reportCapture.setImageURI(new File(imagePath).toURI().toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
