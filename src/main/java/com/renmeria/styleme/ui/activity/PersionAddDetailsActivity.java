/*
 * Edits an existing shipping address, or creates a new one, depending on whether the launching
 * intent carries a parcelable under "data". Saving validates the form fields in order, shows the
 * progress bar and queues an AddressJob of type 4302 for an edit or 4303 for a new address; the
 * delete action queues type 4304. Replies arrive as AddressListState events on the main thread,
 * matched by this class's tag and switched on the same type number. A success sets a result code
 * and leaves the screen, and a failure shows the reply's message.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.AddressListState;
import com.renmeria.styleme.jobs.AddressJob;
import com.renmeria.styleme.models.PersionAddModel;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.InputValidator;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.mytools.MyToggleButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersionAddDetailsActivity extends BaseActivity {

    private static final String logTag = PersionAddDetailsActivity.class.getSimpleName();
    @Bind(R.id.username_input)
    EditText mUsernameInput;
    @Bind(R.id.phone_input)
    EditText mPhoneInput;
    @Bind(R.id.location_choose)
    TextView mLocationChoose;
    @Bind(R.id.address_input)
    EditText mAddressInput;
    @Bind(R.id.delete)
    TextView mDelete;
    @Bind(R.id.defaultstatus)
    MyToggleButton mDefaultstatus;
    @Bind(R.id.progress)
    ProgressBar mProgress;
    @Bind(R.id.isdefault)
    LinearLayout mIsdefault;
    /**
     * Null when creating an address; when set, its id, default flag and fields drive the edit form
     * and the update job.
     */
    private PersionAddModel addressModel;
    private String consignee;
    private String phone;
    private String location;
    private String detailAddress;

    /**
     * 1 marks the new address as default and 0 does not; the switch can change it only in create
     * mode.
     */
    private int isDefault = 0;

    private void initView() {
        setRightTextRes(R.string.save);
        mProgress.setVisibility(View.GONE);
        if (addressModel != null) {//编辑修改收货地址

            setTitle(R.string.add_edit);

            isDefault = addressModel.getIsDefault();
            mUsernameInput.setText(addressModel.getConsignee());
            mPhoneInput.setText(addressModel.getConsigneePhone());
            // Province, city and county are joined with single spaces, for example "A B C", and
            // saveAddress later sends this combined text as the province name.
            mLocationChoose.setText(addressModel.getProvinceName() + " " + addressModel.getCityName() + " " + addressModel.getCountryName());
            mAddressInput.setText(addressModel.getAddress());

            // Delete is offered only when editing, which is why deleteAddress can rely on
            // addressModel being set.
            mDelete.setVisibility(View.VISIBLE);
            mIsdefault.setVisibility(View.GONE);
        } else {//新建收货地址
            setTitle(R.string.add_create);
            mDelete.setVisibility(View.GONE);
            mIsdefault.setVisibility(View.VISIBLE);
            // The switch starts off, as isDefault does; each later change sets isDefault to 1 when on
            // and 0 when off.
            mDefaultstatus.setToggleState(isDefault == 1);
            mDefaultstatus.setOnToggleChangedListener(new MyToggleButton.OnToggleChangedListener() {
                @Override
                public void onToggleChanged(boolean isDefaultaddress) {

                    if (isDefaultaddress) {
                        isDefault = 1;
                    } else isDefault = 0;
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receadd_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views must be bound and the "data" extra read before initView, because initView
        // fills these views and branches on addressModel.
        ButterKnife.bind(this);
        addressModel = (PersionAddModel) getIntent().getParcelableExtra("data");
        initView();

    }


    @OnClick({R.id.location_choose, R.id.toolbar_righttxt, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.location_choose:
                showGenderPicker();
                break;
            case R.id.toolbar_righttxt:
                saveAddress();
                break;
            case R.id.delete:
                deleteAddress();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressListState event) {
        if (!logTag.equalsIgnoreCase(event.getTitle())) {
            return;
        }

        switch (event.getTotalCount()) {
            case 4302:
                // saveAddress showed the progress bar, and hiding it lets another save through,
                // because saveAddress does nothing while the bar is shown. The null check covers
                // the field having been cleared.
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
                if (event.isLoading()) { // 执行更新操作，成功直接关闭，返回地址列表
                    // The caller's onActivityResult receives this code; 10122 is also the request
                    // code the list screen uses to open an edit.
                    setResult(10122);
                    onBackPressed();
                } else {
                    ToastUtils.showText(this, event.getFooter());
                }
                break;
            case 4303:
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
                if (event.isLoading()) { // 执行新增操作，成功直接关闭，返回地址列表
                    setResult(10121);
                    onBackPressed();
                } else {
                    ToastUtils.showText(this, event.getFooter());
                }
                break;
            // Deleting never shows the progress bar, so this branch leaves it alone.
            case 4304:
                if (event.isLoading()) { // 执行删除操作，成功直接关闭，返回地址列表
                    setResult(10123);
                    onBackPressed();
                } else {
                    ToastUtils.showText(this, event.getFooter());
                }
                break;
            default:
        }
    }

    private void showGenderPicker() {
        DialogHelper.showLocationDialog(this, 3, R.string.male, R.string.male, R.string.female, new DialogHelper.ValueSelectListener() {
            @Override
            public void onConfirm(int selectedIndex, String selectedValue) {
                // An empty selection leaves both the label and location unchanged.
                if (!TextUtils.isEmpty(selectedValue)) {
                    mLocationChoose.setText(selectedValue);
                    location = selectedValue;
                }
            }

            @Override
            public void onCancel(int selectedIndex, String selectedValue) {

            }
        });

    }

    private void saveAddress() {
        // While the progress bar is shown a save is already queued, so further taps are ignored
        // until the reply hides the bar.
        if (!mProgress.isShown()) {
            consignee = mUsernameInput.getText().toString();
            phone = mPhoneInput.getText().toString();
            // The location is read again from the label, so in edit mode the prefilled "province
            // city county" text passes the empty check without a new choice.
            location = mLocationChoose.getText().toString();
            detailAddress = mAddressInput.getText().toString();

            // The checks run in this order and stop at the first failure: consignee, illegal
            // characters in the consignee, phone, non-empty location, non-empty detail address,
            // illegal characters in the detail address.
            if (!InputValidator.validateConsignee(consignee, this)) {
                return;
            } else if (InputValidator.containsIllegalChars(consignee)) {
                ToastUtils.showResId(this, R.string.nickname_unlaw);
                return;
            }
            if (!InputValidator.validatePhone(phone, this)) {
                return;
            }
            if (TextUtils.isEmpty(location)) {
                ToastUtils.showResId(this, R.string.province_null);
                return;
            }
            if (TextUtils.isEmpty(detailAddress)) {
                ToastUtils.showResId(this, R.string.add_null);
                return;
            } else if (InputValidator.containsIllegalChars(detailAddress)) {
                ToastUtils.showResId(this, R.string.add_unlaw);
                return;
            }
            mProgress.setVisibility(View.VISIBLE);
            AddressJob addressJob = new AddressJob();
            if (addressModel != null) {// 修改地址
                addressJob.setTypeAndTag(4302, logTag);
                addressJob.setPersonalAddId(addressModel.getId());
                // An edit keeps the stored default flag, because the switch is hidden in edit
                // mode; a new address takes isDefault from the switch.
                addressJob.setIfDefault(addressModel.getIsDefault());
            } else {//  新建地址
                addressJob.setTypeAndTag(4303, logTag);
                addressJob.setIfDefault(isDefault);
            }
            addressJob.setConsignee(consignee);
            addressJob.setConsigneePhone(phone);
            addressJob.setProvinceName(location);
            addressJob.setAddress(detailAddress);
            getJobQueueManager().addJob(addressJob);
        }
    }


    private void deleteAddress() {
        // Only the id is sent; the reply comes back as type 4304 and closes the screen with result
        // 10123.
        AddressJob addressJob = new AddressJob();
        addressJob.setTypeAndTag(4304, logTag);
        addressJob.setPersonalAddId(addressModel.getId());
        getJobQueueManager().addJob(addressJob);
    }
}
