/*
 * Shows the shopping cart. Views and listeners are wired in initViews, every onResume queues a
 * cart load job, and results come back as PageState events on the main thread. Those events fill
 * the adapter, switch the container between loading, empty, error and content states, and refresh
 * the totals. The bottom bar follows edit mode: normal mode shows the selected count, total and
 * submit button, while edit mode shows only a delete button. Edits and deletes go out as
 * ShopCartJob jobs, and their results are matched in onUserEvent by the same numeric codes.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PageState;
import com.renmeria.styleme.event.TypedResult;
import com.renmeria.styleme.jobs.ShopCartJob;
import com.renmeria.styleme.models.commerce.cart.CartProductItem;
import com.renmeria.styleme.models.commerce.mall.GoodsSKUModel;
import com.renmeria.styleme.models.commerce.mall.OrderGoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.net.gson.CommonJsonResult;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.CartAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.widget.SkuPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCartFragment extends BaseCommerceFragment {
    private static final String TAG = ShopCartFragment.class.getSimpleName();
    @Bind(R.id.cart)
    RecyclerView mCartView;
    @Bind(R.id.submit)
    Button mSubmit;
    @Bind(R.id.select_all)
    CheckBox mSelectAll;
    @Bind(R.id.total_price)
    TextView mTotalPriceView;
    @Bind(R.id.price_label)
    TextView mPriceLabel;
    @Bind(R.id.delete)
    Button mDeleteBtn;
    @Bind(R.id.content_fl)
    View mMainContainer;
    /**
     * 商品列表
     */
    private ArrayList<CartProductItem> cartItems;

    private CartAdapter cartAdapter;

    /**
     * Opened from the TypedResult handler below when a SKU list labelled with this fragment's TAG
     * arrives.
     */
    private SkuPopupWindow skuPopup;

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroyView; the subscribers below touch bound views, so
        // they must only run while the view exists.
        EventBus.getDefault().register(this);
        cartAdapter = new CartAdapter(getContext(), R.layout.item_shopcart_layout);
        mCartView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCartView.setAdapter(cartAdapter);
        cartAdapter.setOnViewClickListener(new SimpleRecyclerAdapter.OnViewClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // getItemAt's result is null-checked, so a position with no item opens nothing.
                CartProductItem item = (CartProductItem) cartAdapter.getItemAt(pos);
                if (item != null) {
                    Navigator.getInstance().openGoodsDetails(getContext(), item.goodsId);
                }
            }

            @Override
            public void onItemLongClick(View view, int pos) {
            }
        });

        mSelectAll.setOnClickListener(this::onSelectAllClick);
        setRightText(R.string.shopcart_toolbarright_edit);
        // The right toolbar text doubles as the edit/complete toggle; onEditClick decides the
        // direction from the adapter's mode, not from the text.
        mToolbarRightTextView.setOnClickListener(this::onEditClick);

        // Before any data, cartItems is null, so this draws a count of 0 and a price of 0.0.
        updateTotal();

        mDeleteBtn.setOnClickListener(this::onDeleteClick);

        skuPopup = new SkuPopupWindow(getContext());
        skuPopup.setMode(4);
        skuPopup.setOnSkuActionListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onClose(SkuPopupWindow popupWindow, GoodsSKUModel selectedSku) {

            }

            @Override
            public void onAddToCart(SkuPopupWindow popupWindow, GoodsSKUModel selectedSku) {

            }

            @Override
            public void onBuy(SkuPopupWindow popupWindow, GoodsSKUModel selectedSku) {

            }


            // The entry to change is picked by the adapter's own goods id and item id; the other
            // three popup callbacks do nothing here.
            @Override
            public void onConfirm(SkuPopupWindow popupWindow, GoodsSKUModel selectedSku) {
                //更改SKU
                cartAdapter.updateSku(cartAdapter.getGoodsId(), cartAdapter.getGoodsItemId(), selectedSku);
            }
        });

        mSubmit.setOnClickListener(this::onSubmitClick);

        setLeftButtonVisible(false);
    }

    /**
     * Copies the box's new checked state onto every non-null item, then redraws and recomputes
     * totals; with no items loaded only the box itself changes.
     */
    final void onSelectAllClick(final View v) {
        if (cartItems != null && cartItems.size() > 0) {
            for (CartProductItem item : cartItems) {
                if (item != null) {
                    item.isSelected = mSelectAll.isChecked();
                }
            }
            cartAdapter.notifyDataSetChanged();
            updateTotal();
        }
    }

    /**
     * Leaving edit mode saves the whole list with job code 2, whose outcome is toasted by the
     * code-2 branch of onUserEvent. Entering edit mode enables delete only when something is
     * selected. The bar is switched last because updateBottomBar is given the adapter's new mode.
     */
    final void onEditClick(final View v) {
        if (cartAdapter.isEditMode()) {
            setRightText(R.string.shopcart_toolbarright_edit);
            cartAdapter.setEditMode(false);
            // 2: update the cart products
            ShopCartJob job = new ShopCartJob(2);
            job.setProducts(cartItems);
            AndroidApplication.getInstance().getAccountManager().addJob(job);

        } else {
            setRightText(R.string.shopcart_toolbarright_complete);
            cartAdapter.setEditMode(true);
            if (getSelectedItems(cartItems).size() <= 0) {
                mDeleteBtn.setEnabled(false);
            } else {
                mDeleteBtn.setEnabled(true);
            }

        }
        updateBottomBar(cartAdapter.isEditMode());
    }


    /**
     * Sends only the selected items; the list on screen is untouched until the delete result
     * arrives, when the adapter removes the items returned in it.
     */
    final void onDeleteClick(final View v) {
        // 1: delete the selected products
        ShopCartJob job = new ShopCartJob(1);
        job.setProducts(getSelectedItems(cartItems));
        AndroidApplication.getInstance().getAccountManager().addJob(job);
    }

    /**
     * Opens order confirmation only when at least one goods entry is selected; otherwise the click
     * does nothing.
     */
    final void onSubmitClick(final View v) {
        ArrayList<OrderGoodsModel> list = cartAdapter.getSelectedOrderGoods();
        if (cartAdapter.getSelectedOrderGoods().size() > 0) {
            getDataManager().openConfirmOrder(getContext(), list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the cart again each time the fragment resumes.
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopcart_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PageState event) {
        // 3: cart loaded, 1: deleted, 2: updated, 4: total changed, 5: selection changed
        if (event.pageSize == 3) {
            // Only result code "200" counts as success; any other code or a null result shows the
            // error state.
            CommonJsonResult json = (CommonJsonResult) event.data;
            // The edit toggle is hidden first and shown again only for a non-empty cart, so an
            // empty or failed cart cannot enter edit mode.
            mToolbarRightTextView.setVisibility(View.GONE);
            if (json != null) {
                if (json.code.equals("200")) {
                    cartItems = (ArrayList<CartProductItem>) json.result;
                    if (cartItems.size() == 0) {
                        showEmptyPrompt(mMainContainer, R.string.shopcart_is_empty, R.drawable.empty_tutu);
                    } else {
                        mToolbarRightTextView.setVisibility(View.VISIBLE);
                        showContent(mMainContainer);
                    }
                    cartAdapter.setItems((List<CartProductItem>) json.result);
                    // Synced after the new items are set, because the box reads its state from the
                    // adapter.
                    updateSelectAllState();
                } else {
                    showError(mMainContainer);
                }

            } else {
                showError(mMainContainer);
            }

        } else if (event.pageSize == 1) {
            CommonJsonResult json = (CommonJsonResult) event.data;
            if (json != null) {
                if (json.code.equals("200")) {
                    // If the cart is empty after the removal, the edit toggle is hidden and the
                    // empty prompt replaces the list.
                    cartAdapter.removeItems((List<CartProductItem>) json.result);
                    if (cartItems.size() == 0) {
                        mToolbarRightTextView.setVisibility(View.GONE);
                        showEmptyPrompt(mMainContainer, R.string.shopcart_is_empty, R.drawable.empty_tutu);
                    }
                    ToastUtils.showLongResId(getContext(), R.string.shopcart_deletesuccess);
                } else {
                    ToastUtils.showText(getContext(), "删除失败");
                }
            } else {
                ToastUtils.showText(getContext(), "删除失败");
            }

        } else if (event.pageSize == 2) {
            CommonJsonResult json = (CommonJsonResult) event.data;
            if (json != null) {
                if (json.code.equals("200")) {
                    ToastUtils.showLongResId(getContext(), R.string.shopcart_updatesucdess);
                } else {
                    ToastUtils.showLongResId(getContext(), R.string.shopcart_updatefail);
                }
            } else {
                ToastUtils.showLongResId(getContext(), R.string.shopcart_updatefail);
            }
        } else if (event.pageSize == 4) {
            updateTotal();
        } else if (event.pageSize == 5) {
            updateSelectAllState();
        }

    }

    /**
     * Results labelled for other screens are ignored, and so are non-"200" results. The popup is
     * preselected with the SKU and image of the adapter's selected item. It is centred in the
     * window, with the total price view serving only as the anchor the call needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(TypedResult<CommonJsonResult<List<GoodsSKUModel>>> typeResult) {
        if (typeResult.value != null && typeResult.label.equals(TAG)) {
            if (typeResult.value.code.equals("200")) {
                skuPopup.show((List<GoodsSKUModel>) typeResult.value.result, cartAdapter.getSelectedItem().getGoodsSKUModel(), cartAdapter.getSelectedItem().goodsImage);
                skuPopup.showAtLocation(mTotalPriceView, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sums price times quantity over the selected items, then scales by 100. For example, selected
     * items at 1999 x 1 and 500 x 2 give 2999, which is shown as 29.99 with a count of 2. The
     * delete button follows the count only in edit mode; outside it, the button is left alone.
     */
    private void updateTotal() {
        double total = 0;
        int count = 0;
        if (cartItems != null) {
            for (CartProductItem item : cartItems) {
                if (item.isSelected) {
                    count++;
                    total += item.price * item.quantity;
                }
            }
        }
        // prices are in cents
        total = total / 100;
        mSubmit.setText(getString(R.string.shopcart_submit, String.valueOf(count)));
        mTotalPriceView.setText(getString(R.string.shopcart_price, String.valueOf(total)));
        if (cartAdapter.isEditMode()) {
            if (count > 0) {
                mDeleteBtn.setEnabled(true);
            } else {
                mDeleteBtn.setEnabled(false);
            }
        }
    }

    public void updateSelectAllState() {
        // Only state value 1 from the adapter checks the box; any other value unchecks it.
        if (cartAdapter.getSelectAllState() == 1) {
            mSelectAll.setChecked(true);
        } else {
            mSelectAll.setChecked(false);
        }
    }

    private void updateBottomBar(final boolean isEditMode) {
        // Edit mode hides submit, price and label and shows only delete; normal mode is the exact
        // reverse.
        if (isEditMode) {
            mSubmit.setVisibility(View.GONE);
            mTotalPriceView.setVisibility(View.GONE);
            mPriceLabel.setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mSubmit.setVisibility(View.VISIBLE);
            mTotalPriceView.setVisibility(View.VISIBLE);
            mPriceLabel.setVisibility(View.VISIBLE);
            mDeleteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new list of the selected entries of cartItems, so callers never modify the cart
     * list through it; the list is empty when nothing is loaded.
     */
    private ArrayList<CartProductItem> getSelectedItems(List<CartProductItem> items) {
        ArrayList<CartProductItem> list = new ArrayList<>();
        if (cartItems != null) {
            for (CartProductItem item : cartItems) {
                if (item.isSelected) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The loading state stays until the code-3 result replaces it with content, the empty
        // prompt or the error state.
        showLoading(mMainContainer);
        // 3: load the cart products
        ShopCartJob job = new ShopCartJob(3);
        AndroidApplication.getInstance().getAccountManager().addJob(job);
    }

}
