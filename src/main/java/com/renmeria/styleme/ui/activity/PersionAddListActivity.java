/*
 * Lists the user's saved addresses and lets the user create, edit or delete one, or mark one as
 * default. Loading, deleting and setting the default each queue an AddressJob of type 4301, 4304
 * or 4305, tagged with this class's name. The replies come back as AddressListState events on the
 * main thread, handled by the same type number. Create and edit open PersionAddDetailsActivity for
 * a result and reload the whole list when it returns. When the screen is started with
 * "isChooseAble" true, tapping an item hands that address back to the caller and closes the
 * screen.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.AddressListState;
import com.renmeria.styleme.jobs.AddressJob;
import com.renmeria.styleme.models.PersionAddModel;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.AddressAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货人地址列表
 */
public class PersionAddListActivity extends BaseActivity implements OnAdapterViewClickListener {

    private static final String logTag = PersionAddListActivity.class.getSimpleName();
    private static final String confirmOrderTag = ConfirmOrderActivity.class.getSimpleName();
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.space)
    View mSpace;
    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.rl)
    RelativeLayout mRl;

    private RecyclerView recyclerView;
    private AddressAdapter adapter;
    /**
     * Read from the "isChooseAble" extra and false by default; when false, taps on an item body do
     * nothing.
     */
    private boolean isChooseMode;
    /**
     * Address ids of deletes still waiting for a reply, keyed by the position given to the job.
     */
    private final SparseArray<Long> pendingDeletes = new SparseArray<>();


    private void initView() {
        setTitle(R.string.receiver_address);

        setRightText(getString(R.string.create));

        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(this));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(this));

        // Pull gestures are turned off, so the list changes only through loadData and the event
        // replies.
        mRefreshRecy.setMode(PullToRefreshBase.Mode.DISABLED);

        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, 0,
                20,
                ContextCompat.getColor(this, R.color.line)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        adapter = new AddressAdapter(this, R.layout.item_receadd, logTag, this);
        recyclerView.setAdapter(adapter);

        loadData();
    }

    @Override
    protected void loadData() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            // The adapter check skips the request if loadData runs before initView has created the
            // adapter.
            if (adapter != null) {
                showLoading(mRl);
                requestAddressList();
            }
        } else {
            // Without a network no job is queued, and the error view stays until loadData runs
            // again.
            showLoadError(mRl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isChooseMode = getIntent().getBooleanExtra("isChooseAble", false);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressListState event) {
        if (!logTag.equalsIgnoreCase(event.getTitle())) {
            return;
        }

        // The switch value matches the type numbers these jobs are given. A failed reply, with
        // isLoading false, shows the reply's message, and only a failed load also switches to the
        // error view.
        switch (event.getTotalCount()) {
            case 4301:
                if (event.isLoading()) {
                    showAddressList(event.getAddresses());
                } else {
                    ToastUtils.showText(this, event.getFooter());
                    showLoadError(mRl);
                }
                break;
            case 4304:
                if (event.isLoading()) {
                    onAddressDeleted(event.getStatus());
                } else {
                    ToastUtils.showText(this, event.getFooter());
                }
                break;
            case 4305:
                if (event.isLoading()) {
                    onAddressUpdated(event.getStatus());
                } else {
                    ToastUtils.showText(this, event.getFooter());
                }
                break;
            default:
        }
    }


    @OnClick({R.id.toolbar_righttxt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_righttxt:
                // 10121 is also the result code the details screen sets after creating an address,
                // and onActivityResult reloads the list for it.
                startActivityForResult(new Intent(this, PersionAddDetailsActivity.class), 10121);
                break;
        }
    }

    @Override
    public void onAdapterViewClick(View view) {
        // Each clickable part of an item is expected to carry its adapter position as an Integer
        // tag, and the address is looked up by that position before the switch.
        final int position = (Integer) view.getTag();
        final PersionAddModel address = (PersionAddModel) adapter.getItemAt(position);

        switch (view.getId()) {
            case R.id.edit:          // 修改地址
                Intent intent = new Intent(PersionAddListActivity.this, PersionAddDetailsActivity.class);
                intent.putExtra("data", address);
                startActivityForResult(intent, 10122);
                break;
            case R.id.delete:       // 删除地址
                DialogHelper.showWarningDialog(this,
                        1,
                        getString(R.string.delete_confirm),
                        new DialogHelper.ValueSelectListener() {
                            @Override
                            public void onConfirm(int selectedIndex, String selectedValue) {
                                // The id is recorded under the position before the job is queued,
                                // so the reply can remove the item by id even if earlier deletes
                                // have since shifted positions.
                                pendingDeletes.put(position, address.getId());
                                deleteAddress(address.getId(), position);
                            }

                            @Override
                            public void onCancel(int selectedIndex, String selectedValue) {
                            }
                        });
                break;
            case R.id.status:       // 更改地址状态
                setDefaultAddress(address.getId(), position);
                break;
            case R.id.item:
                if (isChooseMode) {
                    Intent recData = new Intent(PersionAddListActivity.this, ConfirmOrderActivity.class);
                    recData.putExtra("address_info", address);
                    // The address goes back under "address_info" with result code 0, the
                    // platform's RESULT_CANCELED value, which is the same code onBackPressed uses
                    // without data.
                    setResult(0, recData);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded by request code alone, whatever the result code, so returning from
        // the details screen with back also reloads it.
        switch (requestCode) {
            case 10121:
                loadData(); // 执行添加操作，返回后重新加载地址列表
                break;
            case 10122: // 执行更新操作，返回后重新加载地址列表
                loadData();
                break;
            // 10123 falls through to the empty default, which does nothing more.
            case 10123:
                loadData(); // 执行删除操作，返回后重新加载地址列表
            default:
        }
    }

    private void requestAddressList() {
        AddressJob addressJob = new AddressJob();
        addressJob.setTypeAndTag(4301, logTag);
        getJobQueueManager().addJob(addressJob);
    }

    private void showAddressList(ArrayList<PersionAddModel> addresses) {
        // A reply with no addresses shows the empty view and leaves the adapter's items as they
        // were.
        if (addresses.size() > 0) {
            showContent(mRl);
            adapter.setItems(addresses);
        } else {
            showEmpty(mRl);
        }
    }

    private void deleteAddress(long id, int position) {
        AddressJob addressJob = new AddressJob();
        addressJob.setTypeAndTag(4304, logTag);
        addressJob.setPersonalAddId(id);
        addressJob.setPosition(position);
        getJobQueueManager().addJob(addressJob);
    }

    /**
     * The reply's status is taken as the position sent with the job. If an id was recorded for it,
     * the first item with that id is removed. For example, with deletes pending at positions 1 and
     * 3, once the first completes the second address sits at 2, and the search by id still finds
     * it. With no record, the item at that position is removed.
     */
    private void onAddressDeleted(int position) {

        Long pendingId = pendingDeletes.get(position);
        // The entry is removed whether or not it exists, so each reply clears its own record.
        pendingDeletes.remove(position);
        if (pendingId != null) {
            long id = pendingId;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (((PersionAddModel) adapter.getItemAt(i)).getId() == id) {
                    adapter.removeItemAt(i);
                    break;
                }
            }
        } else {
            adapter.removeItemAt(position);
        }
        adapter.notifyDataSetChanged();

    }

    private void setDefaultAddress(long id, int position) {
        AddressJob addressJob = new AddressJob();
        addressJob.setTypeAndTag(4305, logTag);
        addressJob.setPersonalAddId(id);
        addressJob.setPosition(position);
        getJobQueueManager().addJob(addressJob);
    }

    private void onAddressUpdated(int position) {
        // The reply's status is taken as the item position, and the adapter marks that item as
        // default.
        adapter.setDefaultAddress(position);
    }

    @Override
    public void onBackPressed() {
        // Every back press returns result 0 with no data, so a choosing caller receives no
        // address.
        setResult(0,null);
        super.onBackPressed();
    }
}
