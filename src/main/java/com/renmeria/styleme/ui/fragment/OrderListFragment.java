/*
 * Lists the orders for one tab in a pull-to-refresh RecyclerView and, after a confirmation dialog,
 * runs an action on a single order: confirm receipt, delete, cancel, extend receipt or pay.
 * Requests go to the job manager as OrderListJob or OrderActionJob, tagged with the class name
 * plus tabType. Replies arrive as OrderListState and OrderDetailState events on the main thread
 * and are handled only when their title matches that same tag. page, noMoreData and
 * awaitingResponse together drive paging and the one-time error display.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.OrderDetailState;
import com.renmeria.styleme.event.OrderListState;
import com.renmeria.styleme.event.SimpleStatus;
import com.renmeria.styleme.jobs.OrderActionJob;
import com.renmeria.styleme.jobs.OrderListJob;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.OrderAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment implements OnAdapterViewClickListener,
        PullToRefreshBase.OnRefreshListener2{

    /**
     * Combined with tabType, this forms the tag that is sent with every job and matched against
     * every reply's title.
     */
    private final String tag = OrderListFragment.class.getSimpleName().toString();
    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * noMoreData blocks pull-up requests until the next reload. awaitingResponse records that
     * loadData has run, so the first failed list reply after it turns the page into the error
     * state once.
     */
    private boolean noMoreData, awaitingResponse;
    /**
     * This is the next page to request on pull-up. handleOrderList resets it to 1 when a reply
     * replaces the list and raises it after each full page.
     */
    private int page;
    /**
     * Selects the list code and the tag; values 0 to 3 map to codes 10181 to 10184 in
     * requestOrderList.
     */
    private int tabType;

    @Override
    protected void initViews() {
        mToolBar.setVisibility(View.GONE);
        page = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(getContext()));
        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                0, 15, ContextCompat.getColor(getContext(), R.color.line)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        adapter = new OrderAdapter(getActivity(), R.layout.recycler_item_order,tag,this);
        adapter.setItems(new ArrayList());
        recyclerView.setAdapter(adapter);
        mRefreshRecy.setOnRefreshListener(this);
        resetAndLoad();

    }

    /**
     * Clears the paging state so that the first load starts from page 1 with pull-up allowed.
     */
    private void resetAndLoad() {
        noMoreData = false;
        page = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        // This is set before the network check, so it stays true even offline when no request is
        // sent, and the next failed list reply will then show the error state.
        awaitingResponse = true;
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            if (adapter != null) {
                showLoading(mRl);
                requestOrderList(1);
            }

        }else {
            showError(mRl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for page 1 again without the loading overlay, in addition to the load
        // started from initViews.
        reloadOrders();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.refresh_recy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderListState data) {
        // Replies for other tabs share the class name but differ in the tabType suffix, so they
        // are dropped here.
        if (data == null ||
                TextUtils.isEmpty(data.getTitle()) ||
                !(tag+tabType).equalsIgnoreCase(data.getTitle()))
            return;
        // These four codes are the ones requestOrderList sends for tabs 0 to 3, and the refresh
        // indicator is stopped for each of them.
        switch (data.getTotalCount()) {
            case 10181:
            case 10182:
            case 10183:
            case 10184:
                mRefreshRecy.onRefreshComplete();
                if (data.isLoading()&& data.getOrders() != null) {
                    handleOrderList(data);
                } else {
                    // Only the failure that follows loadData switches the page to the error state;
                    // later failures, such as after a pull, only show the reply's footer as a
                    // toast.
                    if (awaitingResponse) {
                        awaitingResponse = false;
                        showError(mRl);
                    }
                    ToastUtils.showText(getContext(), data.getFooter());
                }
                break;
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SimpleStatus data) {
        if (data == null)
            return;
        // This is true only when tabType is 3, so any non-null SimpleStatus reloads that tab and
        // is ignored by the others.
        if ((tag+tabType).equalsIgnoreCase(tag +"3")) {
            reloadOrders();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderDetailState data) {
        if (data == null ||
                TextUtils.isEmpty(data.getTitle()) ||
                !(tag+tabType).equalsIgnoreCase(data.getTitle()))
            return;
        // Each code is the one set by the matching action method: 10201 delete, 10202 cancel,
        // 10203 delay, 10204 confirm and 10208 pay. A failure toasts the reply's footer, except
        // for pay, which shows a fixed message.
        switch (data.getTotalCount()) {
            case 10201:
                if (data.isLoading()) {
                    onDeleteResult(data);
                } else {
                    ToastUtils.showText(getContext(), data.getFooter());
                }
                break;
            case 10202:
                if (data.isLoading()) {
                    onCancelResult(data);
                } else {
                    ToastUtils.showText(getContext(), data.getFooter());
                }
                break;
            case 10203:
                if (data.isLoading()) {
                    onDelayResult(data);
                } else {
                    ToastUtils.showText(getContext(), data.getFooter());
                }
                break;
            case 10204:
                if (data.isLoading()) {
                    onConfirmResult(data);
                } else {
                    ToastUtils.showText(getContext(), data.getFooter());
                }
                break;
            case 10208:
                if (data.isLoading()) {
                    onPayResult(data);
                } else {
                    ToastUtils.showText(getContext(), "支付失败");
                }
                break;
        }

    }
    //----------------------callback------------------
    @Override
    public void onAdapterViewClick(View v) {
        // Each clickable view in a row carries that row's position as its tag. The dialogs capture
        // the position, so the job is built from whatever row is at that position when the user
        // confirms.
        final int position = (Integer) v.getTag();
        switch (v.getId()){
            case R.id.receive:  //确认收货
                DialogHelper.showWarningDialog(getActivity(), 1, "是否确认收货？", new DialogHelper.ValueSelectListener() {
                    @Override
                    public void onConfirm(int index, String value) {
                        confirmReceipt(position);
                    }

                    @Override
                    public void onCancel(int index, String value) {

                    }
                });
                break;
            case R.id.delete:
                DialogHelper.showWarningDialog(getActivity(), 1, "是否确认删除订单？", new DialogHelper.ValueSelectListener() {
                    @Override
                    public void onConfirm(int index, String value) {
                        deleteOrder(position);
                    }

                    @Override
                    public void onCancel(int index, String value) {

                    }
                });
                break;
            case R.id.cancel:    //取消
                DialogHelper.showWarningDialog(getActivity(), 1, "是否确认取消订单？", new DialogHelper.ValueSelectListener() {
                    @Override
                    public void onConfirm(int index, String value) {
                        cancelOrder(position);
                    }

                    @Override
                    public void onCancel(int index, String value) {

                    }
                });
                break;
            case R.id.delay:
                DialogHelper.showWarningDialog(getActivity(), 1, "是否确认延长收货(每个订单只能延长一次)？", new DialogHelper.ValueSelectListener() {
                    @Override
                    public void onConfirm(int index, String value) {
                        delayReceipt(position);
                    }

                    @Override
                    public void onCancel(int index, String value) {

                    }
                });
                break;
            case R.id.criticisms:
                getDataManager().openAddCriticisms(getActivity(), adapter.getItemAt(position).orderId);
                break;
            case R.id.order:
                getDataManager().openOrderDetails(getActivity(), adapter.getItemAt(position).orderId);
                break;
            case R.id.pay:
                // A positive price opens payment selection and passes whether an exchange amount
                // was applied. A zero or negative price skips that screen and sends the pay job
                // directly after confirmation.
                if (adapter.getItemAt(position).purchasePrice > 0) {
                    getDataManager().openChoosePay(getActivity(), adapter.getItemAt(position).purchasePrice,
                            adapter.getItemAt(position).topOrderId,
                            adapter.getItemAt(position).orderId,adapter.getItemAt(position).exchange>0);
                } else {
                    DialogHelper.showWarningDialog(getActivity(), 1,
                            "您已使用"+String.format("%.2f", adapter.getItemAt(position).exchange * 0.01)+"元兑金券，需付款0元,\n是否确认继续？",
                            new DialogHelper.ValueSelectListener() {
                                @Override
                                public void onConfirm(int index, String value) {
                                    payOrder(position);
                                }
                                @Override
                                public void onCancel(int index, String value) {

                                }
                            });
                }
                break;
            case R.id.trademessage:
                getDataManager().openTradeDetails(getActivity(), adapter.getItemAt(position).orderId, adapter.getItemAt(position).shippingSn, adapter.getItemAt(position).shippingCompanyId, 0L);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        reloadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadMore(page);
    }
    //-----------help function
    private void requestOrderList(int pageNum) {
        OrderListJob listJob = new OrderListJob();
        switch (tabType){
            case 0:
                listJob.setAction(10181,tag+tabType);
                break;
            case 1:
                listJob.setAction(10182,tag+tabType);
                break;
            case 2:
                listJob.setAction(10183,tag+tabType);
                break;
            case 3:
                listJob.setAction(10184,tag+tabType);
                break;
        }
        // loadData, reloadOrders and loadMore all come through here, so the page number is the
        // only difference between a reload and a pull-up.
        listJob.setPageNum(pageNum);
        getJobManager().addJob(listJob);
    }

    private void handleOrderList(OrderListState data) {
        // Any list reply that reaches this point ends the wait started by loadData, so a later
        // failure no longer shows the error state.
        if (awaitingResponse) {
            awaitingResponse = false;
        }
        // An empty or missing list ends paging, and the empty icon appears only when isHasMore is
        // set, which is the flag that otherwise marks a replacing reply.
        if (data.getOrders() == null || data.getOrders().isEmpty()) {
            noMoreData = true;
            if (data.isHasMore()) {
                showEmptyIcon(mRl, R.drawable.empty_tutu);
            }
        } else {
            // If isHasMore is set, the orders replace the list and page restarts at 1; if it is
            // unset, they are appended after the current rows.
            if (data.isHasMore()) {
                showContent(mRl);
                adapter.setItems(data.getOrders());
                page = 1;
            } else {
                adapter.addItemsLast(data.getOrders());
            }
            // a full page of 30 means more may follow
            if (30 == data.getOrders().size()) {
                page++;
            } else {
                noMoreData = true;
            }
        }
    }

     /***
     * 删除订单
     *
     * @param position
     */
    private void deleteOrder(int position) {
        // The job carries the row position as well as the order id, and onDeleteResult reads the
        // row to remove from the reply's getStatus().
        OrderActionJob actionJob = new OrderActionJob();
        actionJob.setTypeAndTag(10201,tag+tabType);
        actionJob.setPosition(position);
        actionJob.setOrderId(adapter.getItemAt(position).orderId);
        getJobManager().addJob(actionJob);
    }

    private void onDeleteResult(OrderDetailState data) {
        ToastUtils.showText(getActivity(), "删除成功");
        // Removes the row at the index carried in the reply's status, then redraws the whole list
        // because every later row shifts up.
        adapter.removeItemAt(data.getStatus());
        adapter.notifyDataSetChanged();
    }

    /***
     * 支付订单
     *
     * @param position
     */
    private void payOrder(int position) {
        OrderActionJob actionJob = new OrderActionJob();
        actionJob.setTypeAndTag(10208,tag+tabType);
        actionJob.setPosition(position);
        actionJob.setOrderId(adapter.getItemAt(position).orderId);
        getJobManager().addJob(actionJob);
    }

    private void onPayResult(OrderDetailState data) {
        ToastUtils.showText(getActivity(), "支付成功");
        // Instead of editing a single row, a successful payment fetches page 1 again.
        reloadOrders();
    }

    /***
     * 取消订单
     *
     * @param position
     */
    private void cancelOrder(int position) {
        OrderActionJob actionJob = new OrderActionJob();
        actionJob.setTypeAndTag(10202,tag+tabType);
        actionJob.setPosition(position);
        actionJob.setOrderId(adapter.getItemAt(position).orderId);
        getJobManager().addJob(actionJob);
    }

    private void onCancelResult(OrderDetailState data) {
        ToastUtils.showText(getActivity(), "取消成功");
        // Only the local row changes: its orderStatus is set to 5 and that one item is redrawn,
        // with no new list request.
        adapter.getItemAt(data.getStatus()).orderStatus = 5;
        adapter.notifyItemChanged(data.getStatus());
    }

    /***
     * 延长收货
     *
     * @param position
     */
    private void delayReceipt(int position) {
        OrderActionJob actionJob = new OrderActionJob();
        actionJob.setTypeAndTag(10203,tag+tabType);
        actionJob.setPosition(position);
        actionJob.setOrderId(adapter.getItemAt(position).orderId);
        getJobManager().addJob(actionJob);
    }

    /**
     * Only shows a toast; no row is changed.
     */
    private void onDelayResult(OrderDetailState data) {
        ToastUtils.showText(getActivity(), "延长收货成功");
    }

    /***
     * 确认收货
     *
     * @param position
     */
    private void confirmReceipt(int position) {
        OrderActionJob actionJob = new OrderActionJob();
        actionJob.setTypeAndTag(10204,tag+tabType);
        actionJob.setPosition(position);
        actionJob.setOrderId(adapter.getItemAt(position).orderId);
        getJobManager().addJob(actionJob);
    }

    private void onConfirmResult(OrderDetailState data) {
        ToastUtils.showText(getActivity(), "确认收货成功");
        // This is the same local update as onCancelResult, but it sets orderStatus to 4.
        adapter.getItemAt(data.getStatus()).orderStatus = 4;
        adapter.notifyItemChanged(data.getStatus());
    }
    private void reloadOrders() {
        // Clearing noMoreData first means every reload re-enables pull-up, even when the device is
        // offline.
        noMoreData = false;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestOrderList(1);
        } else {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    private void loadMore(int nextpage) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // This is checked only when online, so offline the no-network toast is shown instead.
            // In both cases the spinner is stopped, because no reply will arrive.
            if (noMoreData) {
                ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                mRefreshRecy.onRefreshComplete();
                return;
            }
            requestOrderList(nextpage);
        } else {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    /**
     * Must be called before the first request or event, since tag matching and list codes both
     * read it; the default value of 0 selects code 10181.
     */
    public void setTabType(int type){
        this.tabType = type;
    }

}
