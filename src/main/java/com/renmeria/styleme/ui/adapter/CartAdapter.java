/*
 * Shows shopping-cart entries in a recycler list, kept sorted by shop, goods and goods item and
 * grouped by shop so that each shop gets one header and a shop-wide checkbox. Each setItems or
 * appendItems call sorts the list and rebuilds shopGroups, which the shop checkbox and
 * isShopAllSelected read; removals update both the list and the groups. Row taps change selection,
 * quantity or SKU on the entry objects themselves and announce the change by posting PageState
 * events on the default EventBus. Deletion and SKU lookup are queued as jobs on the account
 * manager, and getSelectedOrderGoods turns the selected entries into one order group per shop.
 */
package com.renmeria.styleme.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PageState;
import com.renmeria.styleme.jobs.GoodsSkuListJob;
import com.renmeria.styleme.jobs.ShopCartJob;
import com.renmeria.styleme.models.commerce.cart.CartProductItem;
import com.renmeria.styleme.models.commerce.mall.GoodsSKUModel;
import com.renmeria.styleme.models.commerce.mall.OrderGoodsModel;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.fragment.commerce.ShopCartFragment;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.PlusAndMinusView;
import com.renmeria.styleme.ui.widget.SparseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CartAdapter extends SimpleRecyclerAdapter<CartProductItem> {
    /**
     * Written by openGoodsDetail together with goodsItemId and selectedItem, and read back through
     * the getters; volatile so that a read on another thread sees the latest tap.
     */
    private volatile long goodsId;
    private volatile long goodsItemId;
    private CartProductItem selectedItem;
    private boolean editMode = false;
    private CartItemComparator comparator = new CartItemComparator();
    /**
     * Maps each shop id to that shop's entries in list order. groupByShop rebuilds it and
     * removeFromGroup trims it; setShopSelected and isShopAllSelected look a shop up here and
     * expect it to be present.
     */
    public Map<Long, List<CartProductItem>> shopGroups = new HashMap<>();

    public CartAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public long getGoodsId() {
        return this.goodsId;
    }

    public long getGoodsItemId() {
        return this.goodsItemId;
    }

    @Override
    public synchronized void setItems(List<CartProductItem> items) {
        if (items != null) {
            this.items = items;
            Collections.sort(this.items, this.comparator);
            groupByShop(this.items);
            notifyDataSetChanged();
        }
    }

    @Override
    public synchronized void appendItems(List<CartProductItem> objects) {
        if (objects != null) {
            if (this.items != null) {
                this.items.addAll(objects);
            } else {
                this.items = objects;
            }
            Collections.sort(this.items, this.comparator);
            groupByShop(this.items);
            notifyDataSetChanged();
        }
    }

    public CartProductItem getSelectedItem() {
        return this.selectedItem;
    }

    @Override
    protected void convert(int position, SparseViewHolder holder, CartProductItem cartItem) {
        final RelativeLayout shopPanle = (RelativeLayout) holder.getView(R.id.shop_planel);
        final CheckBox shopSelectedCb = (CheckBox) holder.getView(R.id.shop_selected);
        // syncShopSelection reads this shop id back from the tag.
        shopSelectedCb.setTag(Long.valueOf(cartItem.shopId));
        shopSelectedCb.setTag(Long.valueOf(cartItem.shopId));
        shopSelectedCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartAdapter.this.syncShopSelection(shopSelectedCb, v);
            }
        });
        TextView shopName = (TextView) holder.getView(R.id.shop_name);
        TextView goodsName = (TextView) holder.getView(R.id.goodsname);
        TextView goodsPrice = (TextView) holder.getView(R.id.goodsprice);
        TextView goodsSpecificationName = (TextView) holder.getView(R.id.specialfication);
        CustomDraweeView goodsImage = (CustomDraweeView) holder.getView(R.id.goods_image);
        TextView status = (TextView) holder.getView(R.id.status);
        TextView invalid = (TextView) holder.getView(R.id.goods_invalid);
        TextView quantity = (TextView) holder.getView(R.id.quantity);
        final CheckBox itemSelectedCb = (CheckBox) holder.getView(R.id.selected);
        // The shared listener finds the tapped entry through this tag.
        itemSelectedCb.setTag(cartItem);
        itemSelectedCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartAdapter.this.toggleItemSelected(v);
            }
        });
        // Hidden by default; it is shown again below for entries that fail isItemValid.
        invalid.setVisibility(8);
        PlusAndMinusView qunatityEditMode = (PlusAndMinusView) holder.getView(R.id.qunatity_editmode);
        TextView sku = (TextView) holder.getView(R.id.sku);
        sku.setTag(cartItem);
        sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartAdapter.this.openGoodsDetail(v);
            }
        });
        Button delete = (Button) holder.getView(R.id.delete);
        delete.setTag(cartItem);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartAdapter.deleteItem(v);
            }
        });
        qunatityEditMode.setTag(cartItem);
        qunatityEditMode.setNumberChangeCallback(new PlusAndMinusView.NumberChangeCallback() {
            @Override
            public void onNumberChanged(PlusAndMinusView view, int number) {
                CartAdapter.this.updateQuantity(view, number);
            }
        });
        // Switches the visible panel before filling it, so only the fields of the active mode are
        // set below.
        updateModeViews(this.editMode, holder);
        // Row 0 has no previous row, so it always takes the branch further down that shows the
        // header.
        if (position > 0) {
            CartProductItem nextProductItem = (CartProductItem) getItemAt(position - 1);
            if (cartItem != null && nextProductItem != null) {
                // The shop header is shown only for the first item of each shop.
                if (cartItem.shopId != nextProductItem.shopId) {
                    shopPanle.setVisibility(0);
                    setShopName(shopName, cartItem.shopName);
                } else {
                    shopPanle.setVisibility(8);
                }
                // The shop box is ticked only when every entry grouped under this shop is
                // selected.
                if (isShopAllSelected(cartItem.shopId)) {
                    shopSelectedCb.setChecked(true);
                } else {
                    shopSelectedCb.setChecked(false);
                }
                itemSelectedCb.setChecked(cartItem.isSelected);
                if (this.editMode) {
                    qunatityEditMode.setResult(cartItem.quantity);
                    setSpecification(sku, goodsImage, cartItem);
                } else {
                    setTextIfNotEmpty(goodsName, cartItem.goodsName);
                    setPrice(goodsPrice, Double.valueOf(cartItem.price));
                    setSpecification(goodsSpecificationName, goodsImage, cartItem);
                    setQuantityText(quantity, cartItem.quantity);
                }
                // An entry that fails isItemValid loses its checkbox and shows the invalid label
                // instead, so it cannot be ticked from this row.
                if (!isItemValid(cartItem)) {
                    itemSelectedCb.setVisibility(8);
                    invalid.setVisibility(0);
                } else {
                    itemSelectedCb.setVisibility(0);
                    invalid.setVisibility(8);
                }
            }
        } else if (cartItem != null) {
            shopPanle.setVisibility(0);
            setShopName(shopName, cartItem.shopName);
            if (isShopAllSelected(cartItem.shopId)) {
                shopSelectedCb.setChecked(cartItem.isSelected);
            } else {
                shopSelectedCb.setChecked(false);
            }
            itemSelectedCb.setChecked(cartItem.isSelected);
            if (this.editMode) {
                qunatityEditMode.setResult(cartItem.quantity);
                setSpecification(sku, goodsImage, cartItem);
            } else {
                setTextIfNotEmpty(goodsName, cartItem.goodsName);
                setPrice(goodsPrice, Double.valueOf(cartItem.price));
                setSpecification(goodsSpecificationName, goodsImage, cartItem);
                setQuantityText(quantity, cartItem.quantity);
            }
            if (!isItemValid(cartItem)) {
                itemSelectedCb.setVisibility(8);
                invalid.setVisibility(0);
            } else {
                itemSelectedCb.setVisibility(0);
                invalid.setVisibility(8);
            }
        }
    }

    /**
     * Applies the shop box's new checked state to all of that shop's entries, then posts a plain
     * PageState and one with pageSize set to 5.
     */
    private void syncShopSelection(CheckBox checkBox, View v) {
        setShopSelected(((Long) v.getTag()).longValue(), this.items, checkBox.isChecked());
        postCartChanged();
        postCartRefresh();
    }

    /**
     * Flips the flag on the entry object itself, so the choice is kept when rows are rebound.
     */
    private void toggleItemSelected(View v) {
        CartProductItem tmp = (CartProductItem) v.getTag();
        tmp.isSelected = !tmp.isSelected;
        notifyDataSetChanged();
        postCartChanged();
        postCartRefresh();
    }

    /**
     * Remembers the tapped entry and its ids, then queues a GoodsSkuListJob for its goods id,
     * labelled with ShopCartFragment's simple name.
     */
    private void openGoodsDetail(View v) {
        CartProductItem tmp = (CartProductItem) v.getTag();
        this.selectedItem = tmp;
        this.goodsId = tmp.goodsId;
        this.goodsItemId = tmp.goodsItemId;
        AndroidApplication.getInstance().getAccountManager().addJob(new GoodsSkuListJob(tmp.goodsId, ShopCartFragment.class.getSimpleName()));
    }

    /**
     * Only queues a ShopCartJob holding the entry; the list and shopGroups are not changed here.
     */
    private static void deleteItem(View v) {
        CartProductItem tmp = (CartProductItem) v.getTag();
        ShopCartJob deleteJob = new ShopCartJob(1);
        deleteJob.addProduct(tmp);
        AndroidApplication.getInstance().getAccountManager().addJob(deleteJob);
    }

    /**
     * Writes the stepper's number into the entry and posts a change event without rebinding the
     * list.
     */
    private void updateQuantity(PlusAndMinusView view, int number) {
        CartProductItem tmp = (CartProductItem) view.getTag();
        if (tmp != null) {
            tmp.quantity = number;
            postCartChanged();
        }
    }

    /**
     * Null or empty text leaves the view's current text as it is.
     */
    private void setTextIfNotEmpty(TextView textview, String text) {
        if (textview != null && !TextUtils.isEmpty(text)) {
            textview.setText(text);
        }
    }

    /**
     * Two spaces are put in front of the name, so the resulting text is never empty and is always
     * set.
     */
    private void setShopName(TextView shopName, String name) {
        setTextIfNotEmpty(shopName, "  " + name);
    }

    /**
     * The value goes through TextFormatUtils.formatCents into the shopcart_price string; a
     * negative price leaves the view as it is.
     */
    private void setPrice(TextView goodsPrice, Double price) {
        if (goodsPrice != null && price.doubleValue() >= 0.0d) {
            goodsPrice.setText(getContext().getString(R.string.shopcart_price, TextFormatUtils.formatCents(price.doubleValue())));
        }
    }

    /**
     * Puts both specification name and value pairs into the shopcart_specialfication string and
     * loads the goods image through ApiUrls.toImageUrl. Neither is touched when the view or the
     * item is null.
     */
    private void setSpecification(TextView specificationTv, CustomDraweeView customDraweeView, CartProductItem item) {
        if (specificationTv != null && item != null) {
            specificationTv.setText(getContext().getString(R.string.shopcart_specialfication, item.specification1Name, item.specification1Value, item.specification2Name, item.specification2Value));
            customDraweeView.setImageURI(ApiUrls.toImageUrl(item.goodsImage));
        }
    }

    // An item can be ordered only when it is active, on the shelves and in stock.
    private boolean isItemValid(CartProductItem item) {
        // For example, an entry with quantity 3 and stock 2 fails, even when both status values
        // are 1.
        return item != null && item.status == 1 && item.quantity <= item.stock && item.shelvesStatus == 1;
    }

    /**
     * For example, 2 is shown as "x2"; a negative count leaves the view as it is.
     */
    private void setQuantityText(TextView quantity, int number) {
        if (quantity != null && number >= 0) {
            quantity.setText("x" + number);
        }
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Rebinds every row so that each one switches panels through updateModeViews.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
        notifyDataSetChanged();
    }

    public void updateModeViews(boolean mode, SparseViewHolder holder) {
        if (mode) {
            holder.getView(R.id.shopcart_displaymode).setVisibility(8);
            holder.getView(R.id.shopcart_editmode).setVisibility(0);
            return;
        }
        holder.getView(R.id.shopcart_displaymode).setVisibility(0);
        holder.getView(R.id.shopcart_editmode).setVisibility(8);
    }

    /**
     * Marks every entry in shopGroups under shopId and rebinds; the shop must already have a group
     * in the map.
     */
    private void setShopSelected(long shopId, List<CartProductItem> list, boolean isSelected) {
        for (CartProductItem tmp : this.shopGroups.get(Long.valueOf(shopId))) {
            if (tmp != null) {
                tmp.isSelected = isSelected;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Entries are added to their group in list order, so a sorted list gives sorted groups. For
     * example, shop ids 3, 3, 7 give {3: [first, second], 7: [third]}.
     */
    public synchronized void groupByShop(List<CartProductItem> list) {
        this.shopGroups.clear();
        if (list != null && list.size() > 0) {
            for (CartProductItem productItem : list) {
                List<CartProductItem> tmp = this.shopGroups.get(Long.valueOf(productItem.shopId));
                if (tmp != null) {
                    tmp.add(productItem);
                } else {
                    List<CartProductItem> items = new ArrayList<>();
                    items.add(productItem);
                    this.shopGroups.put(Long.valueOf(productItem.shopId), items);
                }
            }
        }
    }

    /**
     * A group that has been emptied by removals counts as fully selected and returns true.
     */
    public boolean isShopAllSelected(long shopId) {
        for (CartProductItem tmp : this.shopGroups.get(Long.valueOf(shopId))) {
            if (!tmp.isSelected) {
                return false;
            }
        }
        return true;
    }

    // Returns 1 when every item is selected, 2 when none is, 0 otherwise.
    public int getSelectAllState() {
        // For an empty list both counts and the size are 0, so the result is 1. With 2 of 3
        // entries selected the result is 0.
        int i = 0;
        int j = 0;
        for (CartProductItem item : this.items) {
            if (item.isSelected) {
                i++;
            } else {
                j++;
            }
        }
        if (i == this.items.size()) {
            return 1;
        }
        if (j == this.items.size()) {
            return 2;
        }
        return 0;
    }

    /**
     * The shop's list stays in the map even after its last entry is removed.
     */
    public synchronized void removeFromGroup(CartProductItem item) {
        if (item != null) {
            List<CartProductItem> tmp = this.shopGroups.get(Long.valueOf(item.shopId));
            if (tmp != null) {
                tmp.remove(item);
            }
        }
    }

    /**
     * Removes each entry from both the backing list and its shop group, then rebinds once and
     * posts a single change event.
     */
    public synchronized void removeItems(List<CartProductItem> items) {
        for (CartProductItem item : items) {
            super.removeItem(item);
            removeFromGroup(item);
        }
        notifyDataSetChanged();
        postCartChanged();
    }

    /**
     * It also does not rebind; updateSku, which reaches this method through mergeDuplicates,
     * rebinds afterwards.
     */
    public synchronized void removeItem(CartProductItem item) {
        // Unlike removeItems, this posts no change event.
        super.removeItem(item);
        removeFromGroup(item);
    }

    private void postCartChanged() {
        EventBus.getDefault().post(new PageState());
    }

    private void postCartRefresh() {
        PageState pageState = new PageState();
        pageState.pageSize = 5;
        EventBus.getDefault().post(pageState);
    }

    /**
     * Finds the first entry with the old ids and rewrites its SKU in place. The list is re-sorted
     * because the new ids can move the entry, and mergeDuplicates relies on that order. When
     * nothing matches, nothing happens.
     */
    public synchronized void updateSku(long oldGoodsId, long oldGoodsItemId, GoodsSKUModel sku) {
        if (this.items != null) {
            if (this.items.size() > 0) {
                for (CartProductItem item : this.items) {
                    if (item.goodsId == oldGoodsId && item.goodsItemId == oldGoodsItemId) {
                        item.resetSKUInfo(sku);
                        Collections.sort(this.items, this.comparator);
                        mergeDuplicates();
                        notifyDataSetChanged();
                        postCartChanged();
                        return;
                    }
                }
            }
        }
    }

    // After a SKU change two neighbouring entries may describe the same goods; merge the first such pair.
    private void mergeDuplicates() {
        // This works only because sorting puts equal goods and goods item ids next to each other.
        // For example, neighbours with quantities 2 and 3 leave one entry with 5. The method
        // returns right after the removal, so the loop never reads past the shortened list.
        int size = this.items.size();
        for (int i = 0; i < size - 1; i++) {
            CartProductItem current = this.items.get(i);
            CartProductItem next = this.items.get(i + 1);
            if (current.goodsId == next.goodsId && next.goodsItemId == current.goodsItemId) {
                current.quantity += next.quantity;
                removeItem(next);
                return;
            }
        }
    }

    /**
     * Builds one OrderGoodsModel per shop in list order, adding each selected entry to its shop's
     * goodsList; with nothing selected the result is an empty list.
     */
    public synchronized ArrayList<OrderGoodsModel> getSelectedOrderGoods() {
        ArrayList<OrderGoodsModel> orderGoodList;
        orderGoodList = new ArrayList<>();
        if (this.items != null && this.items.size() > 0) {
            for (CartProductItem productItem : this.items) {
                if (productItem.isSelected) {
                    // A group matches only on both shop id and shop name.
                    OrderGoodsModel tmp = findOrderGoods(orderGoodList, productItem.shopId, productItem.shopName);
                    if (tmp == null) {
                        OrderGoodsModel orderGoods = new OrderGoodsModel(productItem.shopId, productItem.shopName, productItem.shopImage, productItem.easemobId);
                        orderGoods.goodsList.add(productItem);
                        orderGoodList.add(orderGoods);
                    } else {
                        tmp.goodsList.add(productItem);
                    }
                }
            }
        }
        return orderGoodList;
    }

    /**
     * Linear search over the groups built so far; returns null for a null or empty list or when
     * nothing matches.
     */
    public OrderGoodsModel findOrderGoods(ArrayList<OrderGoodsModel> orderGoodList, long shopId, String shopName) {
        if (orderGoodList != null && orderGoodList.size() > 0) {
            for (OrderGoodsModel orderGoods : orderGoodList) {
                if (orderGoods.shopId == shopId && TextUtils.equals(orderGoods.shopName, shopName)) {
                    return orderGoods;
                }
            }
        }
        return null;
    }

    // Orders items by shop id, then goods id, then goods item id.
    class CartItemComparator implements Comparator {
        CartItemComparator() {
        }

        @Override
        public int compare(Object object1, Object object2) {
            // The unchecked casts mean the sorted list must hold only CartProductItem objects.
            return compareItems((CartProductItem) object1, (CartProductItem) object2);
        }

        /**
         * For example, (shop 1, goods 5) against (shop 1, goods 9) gives -1, and the same shop and
         * goods with equal goods item ids gives 0; a null on either side gives 0.
         */
        public int compareItems(CartProductItem current, CartProductItem next) {
            if (current == null || next == null) {
                return 0;
            }
            if (current.shopId > next.shopId) {
                return 1;
            }
            if (current.shopId == next.shopId) {
                if (current.goodsId > next.goodsId) {
                    return 1;
                }
                if (current.goodsId == next.goodsId) {
                    if (current.goodsItemId <= next.goodsItemId) {
                        return current.goodsItemId == next.goodsItemId ? 0 : -1;
                    } else {
                        return 1;
                    }
                }
            } else if (current.shopId < next.shopId) {
                return -1;
            }
            return -1;
        }
    }
}
