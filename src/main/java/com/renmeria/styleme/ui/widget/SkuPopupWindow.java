/*
 * Shows a popup where the user picks a goods SKU along one or two specification dimensions, then
 * adds it to the cart, buys it or confirms it. show() takes the SKU list and merges the distinct
 * values of each dimension into specification1Values and specification2Values. It then applies any
 * default selection and binds one tag adapter per dimension. Each tag click toggles that
 * dimension's choice and calls refreshSelection(), which finds the matching SKU, narrows the other
 * row to values that occur with the choice, and updates prompt, price, image and quantity cap.
 * setMode() picks the visible action buttons, and onClick() routes them to OnSkuActionListener
 * after writing the chosen quantity into the SKU.
 */
package com.renmeria.styleme.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.commerce.mall.GoodsSKUModel;
import com.renmeria.styleme.models.commerce.mall.GoodsSpecificationModel;
import com.renmeria.styleme.tools.GoodsSortUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.TextFormatUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.PlusAndMinusView;
import com.renmeria.styleme.ui.view.flowlayout.FlowLayout;
import com.renmeria.styleme.ui.view.flowlayout.TagAdapter;
import com.renmeria.styleme.ui.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnNumberChangeCallback so the quantity stepper can be capped at the selected SKU's
 * stock.
 */
public class SkuPopupWindow extends PopupWindow implements View.OnClickListener,
        PlusAndMinusView.OnNumberChangeCallback {

    public static final String TAG = SkuPopupWindow.class.getSimpleName();
    private View contentView;
    private Context context;
    private View outsideView;
    private CustomDraweeView goodsImage;
    private ImageView closeView;
    private TextView priceView;
    private TextView stockView;
    private TextView skuInfoView;

    private TextView specification1NameView;
    private TagFlowLayout specification1Layout;
    private TagAdapter<GoodsSpecificationModel> specification1Adapter;
    private View specification1Divider;

    private TextView specification2NameView;
    private TagFlowLayout specification2Layout;
    private TagAdapter<GoodsSpecificationModel> specification2Adapter;
    private View specification2Divider;

    private LinearLayout skuLayout;
    private LinearLayout skuShowLayout;
    private TextView numberView;
    private PlusAndMinusView amountView;
    private TextView addCartView;
    private TextView buyView;
    private LinearLayout carBuyLayout;
    private TextView confirmView;

    private OnSkuActionListener actionListener;
    private OnSelectionChangeListener selectionListener;

    /**
     * SKU list from the last show(); refreshSelection, findMatchingSku and resetSelection all read
     * it, and its first element supplies both dimension names, so it must not be empty once shown.
     */
    private List<GoodsSKUModel> skuList;

    /**
     * Set by initSpecifications from whether the first SKU has a non-empty specification2Name;
     * when false the second tag row is hidden and its adapter is never created.
     */
    private boolean hasSpecification2 = false;

    /**
     * Read by onClick to decide what the confirm button does; setMode handles 1, 2, 3 and 4, and
     * any other value changes no visibility and makes confirm send nothing.
     */
    private int mode;

    /**
     * True while a tag click is being processed, so a second tag click arriving before
     * refreshSelection returns is ignored.
     */
    private boolean clickLocked = false;

    private List<GoodsSpecificationModel> pendingSpecifications = new ArrayList<>();
    private List<List<GoodsSpecificationModel>> specificationGroups = new ArrayList<>();

    /**
     * Distinct values per dimension, one model per specificationValueId with amount summed over
     * the SKUs that carry it; rebuilt by every initSpecifications call.
     */
    private List<GoodsSpecificationModel> specification1Values = new ArrayList<>();
    private List<GoodsSpecificationModel> specification2Values = new ArrayList<>();

    private String defaultImageUrl;

    /**
     * Text shown as the price while no complete SKU is selected; computed by updatePriceRange.
     */
    private String priceRange;

    /**
     * SKU matching the current selection, or null; cleared and recomputed by every
     * refreshSelection and required by the cart, buy and confirm actions.
     */
    private GoodsSKUModel selectedSku;
    private GoodsSKUModel chosenSku;

    /**
     * Chosen tag per row, null when nothing is chosen there; the tag adapters compare each model
     * against these to pick the selected layout.
     */
    private GoodsSpecificationModel selectedSpecification1;
    private GoodsSpecificationModel selectedSpecification2;

    /**
     * Makes the first resetSelection call after construction do nothing except clear this flag;
     * nothing sets it back to true, so later show() calls do not get the same skip.
     */
    boolean firstOpen = true;

    /**
     * Inflates the popup layout itself; initViews then looks up every child by id, so the layout
     * must contain all of them.
     */
    public SkuPopupWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.view_popup_window_sku_layout, null);
        this.setContentView(contentView);
        this.initViews();
    }

    /**
     * Uses a caller-provided content view instead, which must contain the same view ids that
     * initViews looks up.
     */
    public SkuPopupWindow(View contentView) {
        super(contentView);
        this.contentView = contentView;
        this.context = contentView.getContext();
        this.initViews();
    }

    public void initViews() {
        outsideView = contentView.findViewById(R.id.touch_outside_view);
        goodsImage = (CustomDraweeView) contentView.findViewById(R.id.goods_cdv);
        closeView = (ImageView) contentView.findViewById(R.id.close_iv);

        priceView = (TextView) contentView.findViewById(R.id.price_tv);
        stockView = (TextView) contentView.findViewById(R.id.stock_tv);
        skuInfoView = (TextView) contentView.findViewById(R.id.sku_info_tv);

        specification1NameView = (TextView) contentView.findViewById(R.id.specification1_name_tv);
        specification1Layout = (TagFlowLayout) contentView.findViewById(R.id.specification1_tfl);
        specification1Divider = contentView.findViewById(R.id.specification1_vl);

        specification2NameView = (TextView) contentView.findViewById(R.id.specification2_name_tv);
        specification2Layout = (TagFlowLayout) contentView.findViewById(R.id.specification2_tfl);
        specification2Divider = contentView.findViewById(R.id.specification2_v);

        skuLayout = (LinearLayout) contentView.findViewById(R.id.sku_ll);
        skuShowLayout = (LinearLayout) contentView.findViewById(R.id.sku_show_ll);
        numberView = (TextView) contentView.findViewById(R.id.number_tv);
        amountView = (PlusAndMinusView) contentView.findViewById(R.id.number_pmv);
        addCartView = (TextView) contentView.findViewById(R.id.add_cart_tv);
        buyView = (TextView) contentView.findViewById(R.id.buy_tv);
        carBuyLayout = (LinearLayout) contentView.findViewById(R.id.car_buy_tv);
        confirmView = (TextView) contentView.findViewById(R.id.confirm_tv);

        // The outside-touch view, close button and three action buttons all share onClick, which
        // dispatches on the view id.
        outsideView.setOnClickListener(this);
        addCartView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        amountView.setWriteable(false);
        // Every quantity change is reported to onNumberChanged, which caps it at the selected
        // SKU's stock.
        amountView.setNumberChangeCallback(this);
        amountView.setDefaultMinu(1);

        configurePopup();
    }

    /**
     * Must be called before any tag or button use, because refreshSelection and resetSelection
     * rely on the adapters created here; list must be non-null and non-empty, since
     * list.toString() and list.get(0) are called. initSpecifications has to run first so
     * hasSpecification2 is known before selectSku and the second-row setup branch on it.
     */
    public void show(List<GoodsSKUModel> list, final GoodsSKUModel defaultSku, String imageUrl) {
        LogUtils.log("====", list.toString());
        skuList = list;
        initSpecifications(list);
        // For a default SKU with a second dimension only selectedSpecification2 is set here;
        // selectSku below fills both rows when that SKU is in stock.
        selectFromSku(defaultSku);

        updatePriceRange(list);
        defaultImageUrl = imageUrl;
        // A default SKU wins, otherwise a single in-stock SKU is preselected, otherwise both rows
        // start empty; the selectedSku chosen here is recomputed by refreshSelection at the end.
        if (defaultSku != null) {
            chosenSku = defaultSku;
            selectSku(list, defaultSku);
        } else if (list.size() == 1 && list.get(0).stock > 0) {
            selectedSku = list.get(0);
            selectedSpecification1 = list.get(0).getGoodsSpecification1Model();
            if (hasSpecification2) {
                selectedSpecification2 = list.get(0).getGoodsSpecification2Model();
            }
        } else {
            selectedSpecification1 = null;
            selectedSpecification2 = null;
        }

        specification1NameView.setText(list.get(0).specification1Name);
        // Tag layout is chosen per model: amount 0 gets the unselectable layout, the current
        // choice gets the selected layout, and anything else the normal one; the adapter is
        // recreated on each show().
        specification1Adapter = new TagAdapter<GoodsSpecificationModel>(GoodsSortUtils.sortSpecificationsByOrder(specification1Values)) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSpecificationModel model) {
                TextView textView;
                if (model.amount == 0) {
                    textView = (TextView) LayoutInflater.from(context).inflate(
                            R.layout.item_sku_tag_content_cant_not_selected, specification1Layout, false);
                } else if (isSpecification1Selected(model)) {
                    textView = (TextView) LayoutInflater.from(context).inflate(
                            R.layout.item_sku_tag_content_selected, specification1Layout, false);
                } else {
                    textView = (TextView) LayoutInflater.from(context).inflate(
                            R.layout.item_sku_tag_content_normal, specification1Layout, false);
                }
                textView.setText(model.specificationValue);
                return textView;
            }
        };
        specification1Layout.setAdapter(specification1Adapter);
        specification1Layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Tags with amount 0 cannot be chosen, and clicking the already selected tag
                // clears that row's choice.
                if (specification1Adapter.getItem(position).amount == 0) {
                    return false;
                }

                if (clickLocked) {
                    return false;
                }
                clickLocked = true;

                if (isSpecification1Selected(specification1Adapter.getItem(position))) {
                    selectedSpecification1 = null; // Unselect
                } else {
                    selectedSpecification1 = specification1Adapter.getItem(position);
                }

                // Redraws so the selected layout moves, then refreshSelection may replace both
                // adapters' data with narrowed lists.
                specification1Adapter.notifyDataChanged();
                refreshSelection();

                clickLocked = false;
                return false;
            }
        });

        // The second row mirrors the first but toggles selectedSpecification2; when the SKUs have
        // no second dimension its name, tags and divider are hidden.
        if (hasSpecification2) {
            specification2NameView.setVisibility(View.VISIBLE);
            specification2Layout.setVisibility(View.VISIBLE);
            specification2Divider.setVisibility(View.VISIBLE);

            specification2NameView.setText(list.get(0).specification2Name);
            specification2Adapter = new TagAdapter<GoodsSpecificationModel>(GoodsSortUtils.sortSpecificationsByOrder(specification2Values)) {
                @Override
                public View getView(FlowLayout parent, int position, GoodsSpecificationModel model) {
                    TextView textView;
                    if (model.amount == 0) {
                        textView = (TextView) LayoutInflater.from(context).inflate(
                                R.layout.item_sku_tag_content_cant_not_selected, specification2Layout, false);
                    } else if (isSpecification2Selected(model)) {
                        textView = (TextView) LayoutInflater.from(context).inflate(
                                R.layout.item_sku_tag_content_selected, specification2Layout, false);
                    } else {
                        textView = (TextView) LayoutInflater.from(context).inflate(
                                R.layout.item_sku_tag_content_normal, specification2Layout, false);
                    }
                    textView.setText(model.specificationValue);
                    return textView;
                }
            };
            specification2Layout.setAdapter(specification2Adapter);
            specification2Layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    if (specification2Adapter.getItem(position).amount == 0) {
                        return false;
                    }

                    if (clickLocked) {
                        return false;
                    }
                    clickLocked = true;

                    if (isSpecification2Selected(specification2Adapter.getItem(position))) {
                        selectedSpecification2 = null; // Unselect
                    } else {
                        selectedSpecification2 = specification2Adapter.getItem(position);
                    }

                    specification2Adapter.notifyDataChanged();
                    refreshSelection();

                    clickLocked = false;
                    return false;
                }
            });
        } else {
            specification2NameView.setVisibility(View.GONE);
            specification2Layout.setVisibility(View.GONE);
            specification2Divider.setVisibility(View.GONE);
        }

        // Applies the initial selection to prompt text, narrowed tag lists, price and image.
        refreshSelection();
    }

    /**
     * Recomputes everything derived from the two row choices. With two dimensions: nothing chosen
     * prompts for both names and resets; both chosen looks up the SKU and narrows each row to
     * values paired with the other row's choice; one chosen narrows only the opposite row and
     * restores the full list in its own row. Example: SKUs (red,S), (red,M), (blue,S); choosing M
     * leaves only red in the first row while the second row still shows S and M.
     */
    private void refreshSelection() {
        String text = "";
        // Cleared first so any selection short of a full match leaves no SKU for the action
        // buttons.
        selectedSku = null;
        if (hasSpecification2) {
            if (selectedSpecification1 == null && selectedSpecification2 == null) {
                text = "请选择  " + skuList.get(0).specification1Name + " " + skuList.get(0).specification2Name;
                resetSelection();
            } else if (selectedSpecification1 != null && selectedSpecification2 != null) {
                selectedSku = findMatchingSku();
                text = "已选择： " + "\"" + selectedSpecification1.specificationValue + "\""
                        + " " + "\"" + selectedSpecification2.specificationValue + "\"";
                // Values that never occur with the other row's choice are dropped from the row
                // rather than shown as unselectable.
                specification1Adapter.setData(GoodsSortUtils.sortSpecificationsByOrder(filterSpecifications(skuList, selectedSpecification2.specificationValueId, false)));
                specification2Adapter.setData(GoodsSortUtils.sortSpecificationsByOrder(filterSpecifications(skuList, selectedSpecification1.specificationValueId, true)));
            } else if (selectedSpecification1 == null) {
                text = "请选择  " + skuList.get(0).specification1Name;
                specification1Adapter.setData(GoodsSortUtils.sortSpecificationsByOrder(filterSpecifications(skuList, selectedSpecification2.specificationValueId, false)));
                // initSpecifications rebuilds the full lists from skuList, so the row without a
                // choice shows every value again after an earlier narrowing.
                initSpecifications(skuList);
                specification2Adapter.setData(GoodsSortUtils.sortSpecificationsByOrder(specification2Values));
                LogUtils.log("===mSpecification1TagAdapter", GoodsSortUtils.sortSpecificationsByOrder(filterSpecifications(skuList, selectedSpecification2.specificationValueId, false)).toString());
            } else {
                text = "请选择  " + skuList.get(0).specification2Name;
                specification2Adapter.setData(GoodsSortUtils.sortSpecificationsByOrder(filterSpecifications(skuList, selectedSpecification1.specificationValueId, true)));
                LogUtils.log("===mSpecification2TagAdapter", GoodsSortUtils.sortSpecificationsByOrder(filterSpecifications(skuList, selectedSpecification1.specificationValueId, true)).toString());
                initSpecifications(skuList);
                specification1Adapter.setData(GoodsSortUtils.sortSpecificationsByOrder(specification1Values));
            }
        } else {
            if (selectedSpecification1 == null) {
                text = "请选择  " + skuList.get(0).specification1Name;
                resetSelection();
            } else {
                text = "已选择： " + "\"" + selectedSpecification1.specificationValue + "\"";
                selectedSku = findMatchingSku();
            }
        }
        // The listener gets the same prompt text and the possibly null SKU on every refresh.
        skuInfoView.setText(text);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(text, selectedSku);
        }

        // A complete match shows its own price and image and lowers the quantity to its stock if
        // it is higher; otherwise the price range is shown with the first-row value's image or,
        // with no first-row choice, the image passed to show().
        if (selectedSku != null) {
            priceView.setText(TextFormatUtils.formatYuan(selectedSku.price));
            loadImage(selectedSku.specification1ValueImage);
            if (amountView.getResult() > selectedSku.stock) {
                amountView.setResult(selectedSku.stock);
            }
        } else {
            priceView.setText(priceRange);
            if (selectedSpecification1 == null) {
                loadImage(getDefaultImage());
            } else {
                loadImage(selectedSpecification1.specificationValueImage);
            }
        }
    }

    /**
     * Merges model into the list by specificationValueId: on a match the entry already in the list
     * gets model.amount added (that object is mutated), otherwise model is appended. Example: [id
     * 5 amount 2] plus model id 5 amount 3 gives [id 5 amount 5]; a model with id 7 is appended
     * instead.
     */
    void addSpecification(List<GoodsSpecificationModel> specificationList, GoodsSpecificationModel model) {
        int modelSize = specificationList.size();
        if (modelSize != 0) {
            for (int index = 0; index < modelSize; index++) {
                if (specificationList.get(index).specificationValueId == model.specificationValueId) {
                    specificationList.get(index).amount += model.amount;
                    break;
                } else if (index == modelSize - 1) {
                    specificationList.add(model);
                    break;
                }
            }
        } else {
            specificationList.add(model);
        }
    }

    /**
     * With isFilteringSpecification1 true, collects the second-dimension values of SKUs whose
     * first-dimension id equals specificationId; with false, the first-dimension values of SKUs
     * whose second-dimension id equals it. Repeats merge through addSpecification, summing
     * amounts. Example: SKUs (red,S), (red,M), (blue,S) filtered by red's id with true give [S,
     * M].
     */
    public ArrayList<GoodsSpecificationModel> filterSpecifications(List<GoodsSKUModel> data, long specificationId, boolean isFilteringSpecification1) {
        ArrayList<GoodsSpecificationModel> specificationList = new ArrayList<>();

        int dataSize = data.size();
        if (dataSize != 0) {
            for (int index = 0; index < dataSize; index++) {
                if (isFilteringSpecification1) {
                    if (data.get(index).specification1ValueId == specificationId) {
                        addSpecification(specificationList, data.get(index).getGoodsSpecification2Model());
                    }
                } else {
                    if (data.get(index).specification2ValueId == specificationId) {
                        addSpecification(specificationList, data.get(index).getGoodsSpecification1Model());
                    }
                }
            }
        }
        return specificationList;
    }

    /**
     * A null or empty list gives "￥0", one SKU or equal prices a single formatted price, otherwise
     * the first and last entries of sortSkusByPrice joined by "~", the second formatted with
     * formatCents.
     */
    public void updatePriceRange(List<GoodsSKUModel> data) {
        if (data ==null || data.size() == 0) {
            priceRange = "￥0";
        } else if (data.size() == 1) {
            priceRange = TextFormatUtils.formatYuan(data.get(0).price);
        } else {
            List<GoodsSKUModel> sortedData = GoodsSortUtils.sortSkusByPrice(data);
            if (sortedData.get(0).price == sortedData.get(sortedData.size() - 1).price) {
                priceRange = TextFormatUtils.formatYuan(sortedData.get(0).price);
            } else {
                priceRange = TextFormatUtils.formatYuan(sortedData.get(0).price) + "~" + TextFormatUtils.formatCents(sortedData.get(sortedData.size() - 1).price);
            }
        }
    }

    /**
     * A null or empty list leaves all state untouched. Otherwise specification1Values, and
     * specification2Values when the first SKU names a second dimension, are replaced by fresh
     * merged lists, which is how narrowing is undone.
     */
    public void initSpecifications(List<GoodsSKUModel> data) {
        if (data == null || data.size() == 0) {
            return;
        }

        if (!TextUtils.isEmpty(data.get(0).specification2Name)) {
            hasSpecification2 = true;
            specification2Values = new ArrayList<>();
        } else {
            hasSpecification2 = false;
        }

        specification1Values = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            addSpecification(specification1Values, data.get(index).getGoodsSpecification1Model());
            if (hasSpecification2) {
                addSpecification(specification2Values, data.get(index).getGoodsSpecification2Model());
            }

        }

        GoodsSortUtils.sortSpecificationsByOrder(specification1Values);
        if (hasSpecification2) {
            GoodsSortUtils.sortSpecificationsByOrder(specification2Values);
        }
    }

    /**
     * Null clears both choices; a SKU with a second-dimension name sets only
     * selectedSpecification2, one without sets only selectedSpecification1, and the other field
     * keeps its previous value.
     */
    public void selectFromSku(GoodsSKUModel sku) {
        if (sku == null) {
            selectedSpecification1 = null;
            selectedSpecification2 = null;
        } else if (!TextUtils.isEmpty(sku.specification2Name)) {
            selectedSpecification2 = sku.getGoodsSpecification2Model();
        } else {
            selectedSpecification1 = sku.getGoodsSpecification1Model();
        }
    }

    /**
     * Returns null unless a first-row value is chosen. With two dimensions selectedSpecification2
     * must be non-null, and the first SKU matching both ids is returned; with one dimension the
     * loop does not break, so the last SKU with the matching first id wins.
     */
    private GoodsSKUModel findMatchingSku() {

        GoodsSKUModel sku = null;

        if (selectedSpecification1 != null) {
            int skuSize = skuList.size();
            for (int i = 0; i < skuSize; i++) {
                if (skuList.get(i).specification1ValueId == selectedSpecification1.specificationValueId) {
                    if (hasSpecification2) {
                        if (skuList.get(i).specification2ValueId == selectedSpecification2.specificationValueId) {
                            sku = skuList.get(i);
                            break;
                        }
                    } else {
                        sku = skuList.get(i);
                    }
                }
            }
        }

        return sku;
    }

    private boolean isSpecification1Selected(GoodsSpecificationModel model) {
        return isSameSpecification(selectedSpecification1, model);
    }

    private boolean isSpecification2Selected(GoodsSpecificationModel model) {
        return isSameSpecification(selectedSpecification2, model);
    }

    /**
     * Null on either side counts as not selected; otherwise GoodsSpecificationModel.equals
     * decides.
     */
    private boolean isSameSpecification(GoodsSpecificationModel spec1, GoodsSpecificationModel spec2) {
        if (spec1 == null || spec2 == null) {
            return false;
        }
        return spec1.equals(spec2);
    }

    /**
     * Looks for the first SKU in data equal to selectedSku. An out-of-stock match clears
     * selectedSku and chosenSku but leaves the row choices as they were; an in-stock match selects
     * it and its values for both rows; no match changes nothing.
     */
    void selectSku(List<GoodsSKUModel> data, GoodsSKUModel selectedSku) {
        int dataSize = data.size();
        for (int i = 0; i < dataSize; i++) {
            if (data.get(i).equals(selectedSku)) {
                if (data.get(i).stock == 0) {
                    chosenSku = null;
                    this.selectedSku = null;
                } else {
                    chosenSku = selectedSku;
                    this.selectedSku = selectedSku;
                    selectedSpecification1 = data.get(i).getGoodsSpecification1Model();
                    if (hasSpecification2) {
                        selectedSpecification2 = data.get(i).getGoodsSpecification2Model();
                    }
                }
                break;
            }
        }
    }

    /**
     * Empty or null URLs show the default square drawable instead of requesting an image.
     */
    void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            goodsImage.setImageURI(ApiUrls.toImageUrl(url));
        } else {
            goodsImage.setImage(R.drawable.icon_default_square);
        }
    }

    String getDefaultImage() {
        return defaultImageUrl;
    }

    /**
     * Called by refreshSelection when nothing is chosen; after the first call it clears both
     * choices and the SKU and puts the full, unfiltered lists back into the adapters, so show()
     * must have created them.
     */
    void resetSelection() {
        if (firstOpen) {
            firstOpen = false;
        } else {
            selectedSpecification1 = null;
            selectedSpecification2 = null;
            selectedSku = null;
            initSpecifications(skuList);
            if (hasSpecification2) {
                specification2Adapter.setData(GoodsSortUtils.sortSpecificationsByOrder(specification2Values));
            }
            specification1Adapter.setData(GoodsSortUtils.sortSpecificationsByOrder(specification1Values));
        }
    }

    /**
     * Full width with height wrapping the content; focusable so the popup takes key input such as
     * back.
     */
    private void configurePopup() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // ARGB value with alpha 0xAA, giving a partly transparent black.
        ColorDrawable dw = new ColorDrawable(0xAA000000); // black background
        this.setBackgroundDrawable(dw); // make it disappear when user clicks outside the popup window.
    }

    /**
     * 3 shows separate add-to-cart and buy buttons, 1 and 2 show one confirm button, and 4 shows
     * confirm while also hiding the quantity stepper and its label. Visibility is never restored
     * between modes, so the stepper stays hidden after mode 4.
     */
    public void setMode(int mode) {
        this.mode = mode;

        if (3 == mode) {
            confirmView.setVisibility(View.GONE);
            carBuyLayout.setVisibility(View.VISIBLE);
            addCartView.setVisibility(View.VISIBLE);
            buyView.setVisibility(View.VISIBLE);
        } else if (1 == mode
                || 2 == mode) {
            confirmView.setVisibility(View.VISIBLE);
            carBuyLayout.setVisibility(View.GONE);
            addCartView.setVisibility(View.GONE);
            buyView.setVisibility(View.GONE);
        } else if (4 == mode) {
            confirmView.setVisibility(View.VISIBLE);

            amountView.setVisibility(View.GONE);
            numberView.setVisibility(View.GONE);
            carBuyLayout.setVisibility(View.GONE);
            addCartView.setVisibility(View.GONE);
            buyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                if (selectedSku == null) {
                    ToastUtils.showText(context, "请选择商品属性");
                } else {
                    if (actionListener != null) {
                        selectedSku.selectedAmount = amountView.getResult();
                        // Confirm adds to cart in mode 1, buys in mode 2 and confirms in mode 4,
                        // the only case where the popup dismisses itself; in mode 4 the hidden
                        // stepper's value is still sent.
                        if (1 == mode) {
                            actionListener.onAddToCart(this, selectedSku);
                        } else if (2 == mode) {
                            actionListener.onBuy(this, selectedSku);
                        } else if (4 == mode) {
                            actionListener.onConfirm(this, selectedSku);
                            SkuPopupWindow.this.dismiss();
                        }
                    }
                }
                break;
            case R.id.buy_tv:
                if (selectedSku == null) {
                    ToastUtils.showText(context, "请选择商品属性");
                } else {
                    if (actionListener != null) {
                        selectedSku.selectedAmount = amountView.getResult();
                        actionListener.onBuy(this, selectedSku);
                    }
                }
                break;
            // A touch outside dismisses without any callback, while the close button dismisses and
            // then reports the current, possibly null, SKU through onClose.
            case R.id.touch_outside_view:
                SkuPopupWindow.this.dismiss();
                break;
            case R.id.close_iv:
                SkuPopupWindow.this.dismiss();
                if (actionListener != null) {
                    actionListener.onClose(this, selectedSku);
                }
                break;
            case R.id.add_cart_tv:
                if (selectedSku == null) {
                    ToastUtils.showText(context, "请选择商品属性");
                } else {
                    if (actionListener != null) {
                        selectedSku.selectedAmount = amountView.getResult();
                        actionListener.onAddToCart(this, selectedSku);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each callback receives this popup so the listener can dismiss it; the SKU has selectedAmount
     * set, except in onClose, where it may be null and the amount is not updated.
     */
    public interface OnSkuActionListener {
        void onClose(SkuPopupWindow popupWindow, GoodsSKUModel selectedSku);

        void onAddToCart(SkuPopupWindow popupWindow, GoodsSKUModel selectedSku);

        void onBuy(SkuPopupWindow popupWindow, GoodsSKUModel selectedSku);

        void onConfirm(SkuPopupWindow popupWindow, GoodsSKUModel selectedSku);
    }

    /**
     * Receives the prompt text and the matching SKU, or null, after every refreshSelection.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(String promptText, GoodsSKUModel selectedSku);
    }

    /**
     * A null listener is ignored, so one already set cannot be removed through this setter.
     */
    public void setOnSkuActionListener(OnSkuActionListener onSkuActionListener) {
        if (onSkuActionListener != null) {
            actionListener = onSkuActionListener;
        }
    }

    public void setOnSelectionListener(OnSelectionChangeListener listener) {
        if (listener != null) {
            selectionListener = listener;
        }
    }

    @Override
    public void onNumberChanged(PlusAndMinusView plusAndMinusView, int number) {
        if (selectedSku != null) {
            if (number > selectedSku.stock) {
                ToastUtils.showText(context, "超出范围");
                plusAndMinusView.setResult(selectedSku.stock);
            }
        }
    }
}
