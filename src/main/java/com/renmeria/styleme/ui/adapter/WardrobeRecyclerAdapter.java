/*
 * Shows wardrobe categories as expandable rows, optionally followed by footer rows for adding a
 * category. A collapsed category shows its items in a horizontal strip driven by a per-holder
 * WardrobeAdapter. An expanded category instead shows a three-column grid of images built in code
 * by populateRows. Toggling flips isExpand on the category model and rebinds the whole list. Taps
 * on strip items, grid images and the footer all reach one OnWardrobeClickListener through this
 * adapter's own listener methods.
 */
package com.renmeria.styleme.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.WardrobeCategoryModel;
import com.renmeria.styleme.models.WardrobeDataModel;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.OnWardrobeClickListener;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class WardrobeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  View.OnClickListener, AdapterView.OnItemClickListener {

    private final String TAG = WardrobeRecyclerAdapter.class.getSimpleName();
    /**
     * The activity passed to this instance's constructor.
     */
    private Activity activity;
    /**
     * The categories list is mutated in place by replaceCategories and returned as-is by
     * getCategories.
     */
    private ArrayList<WardrobeCategoryModel> categories;
    private int screenWidth;
    /**
     * A 20dp inset in pixels, subtracted from screenWidth when sizing the horizontal strip.
     */
    private int paddingPx;
    private OnWardrobeClickListener listener;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;
    /**
     * Only getItemCount reads this, while getItemViewType reads footerCount. Footer rows appear
     * only when showFooter is true and footerCount is nonzero.
     */
    private boolean showFooter = false;
    public int footerCount = 0;

    public WardrobeRecyclerAdapter(Activity context, ArrayList<WardrobeCategoryModel> categories, int screenWidth, OnWardrobeClickListener listener, int footerCount) {
        this.activity = context;
        this.screenWidth = screenWidth;
        this.paddingPx = ScreenUtils.dipToPx(context, 20.0F);
        this.listener = listener;
        this.categories = categories;
        this.footerCount = footerCount;
    }

    /**
     * Inner, not static, because its field initializer and isExpand use the outer adapter's
     * activity, screenWidth, listener and notifyDataSetChanged.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder owns its own strip adapter, created together with the holder and refilled on
         * each collapsed bind.
         */
        WardrobeAdapter innerAdapter = new WardrobeAdapter(activity, R.layout.listitem_wardrobe_layout, screenWidth, listener);
        @Bind(R.id.textview)
        TextView textViewSample;
        @Bind(R.id.expand)
        ImageView isExpandedView;
        @Bind(R.id.horizontal_container)
        HorizontalListView horizontalListView;
        @Bind(R.id.itemview)
        View item_view;
        @Bind(R.id.linear_container)
        LinearLayout linearLayoutContainer;

        public SimpleViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // With isItem false the views are never bound and the fields stay null.
            // onCreateViewHolder always passes true.
            if (isItem) {
                ButterKnife.bind(this, itemView);
                horizontalListView.setAdapter(innerAdapter);
            }
        }

        @OnClick(R.id.expand)
        public void isExpand(ImageView image) {
            // The tag is the category model set in onBindViewHolder. A holder that was never bound
            // has no tag, and the tap is ignored.
            WardrobeCategoryModel model = (WardrobeCategoryModel) image.getTag();
            if (model != null) {
                model.isExpand = !model.isExpand;
                // Rebinds every row, not just this one, so the new isExpand value decides which of
                // the strip or grid is visible.
                WardrobeRecyclerAdapter.this.notifyDataSetChanged();
            }
        }
    }


    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.add_category_ll)
        LinearLayout addCategory;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewholder = null;
        // Any view type other than ITEM gets the footer layout.
        if (viewType == ITEM) {
            View itemLyt = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_adapter, parent, false);
            viewholder = new SimpleViewHolder(itemLyt, true);
        } else {
            View itemLyt = LayoutInflater.from(parent.getContext()).inflate(R.layout.wardrobe_fooderview, parent, false);
            viewholder = new BottomViewHolder(itemLyt);
        }

        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Checks the holder class rather than the position, so footer holders never index into
        // categories.
        if (viewHolder instanceof SimpleViewHolder) {
            ((SimpleViewHolder) viewHolder).textViewSample.setText(categories.get(position).categoryName);

            ((SimpleViewHolder) viewHolder).horizontalListView.getLayoutParams().height = (screenWidth - paddingPx) / 3;

            ((SimpleViewHolder) viewHolder).isExpandedView.setTag(categories.get(position));
            if (categories.get(position).isExpand) {
                ((SimpleViewHolder) viewHolder).horizontalListView.setVisibility(View.GONE);
                ((SimpleViewHolder) viewHolder).linearLayoutContainer.setVisibility(View.VISIBLE);
                ((SimpleViewHolder) viewHolder).isExpandedView.setImageResource(R.drawable.expanded_icon);
                // The grid is rebuilt on every bind, because populateRows empties the container
                // first.
                populateRows(((SimpleViewHolder) viewHolder).linearLayoutContainer, categories.get(position).resultArray);
            } else {
                ((SimpleViewHolder) viewHolder).horizontalListView.setVisibility(View.VISIBLE);
                ((SimpleViewHolder) viewHolder).horizontalListView.setOnItemClickListener(this);
                ((SimpleViewHolder) viewHolder).linearLayoutContainer.setVisibility(View.GONE);
                ((SimpleViewHolder) viewHolder).isExpandedView.setImageResource(R.drawable.unexpand_icon);
                ((SimpleViewHolder) viewHolder).innerAdapter.setItems(categories.get(position).resultArray);
                ((SimpleViewHolder) viewHolder).horizontalListView.setTag(categories.get(position).resultArray);
            }

        } else if (viewHolder instanceof BottomViewHolder) {
            ((BottomViewHolder) viewHolder).addCategory.setOnClickListener(this);
        }

    }


    @Override
    public int getItemViewType(int position) {
        int datasize = categories.size();
        // Positions at or past the category count are footers only when footerCount is nonzero.
        // With 5 categories and footerCount 1, position 5 is FOOTER.
        if (footerCount != 0 && position >= datasize) {
            return FOOTER;
        } else {
            return ITEM;
        }

    }

    @Override
    public int getItemCount() {
        // With 5 categories and footerCount 1, this gives 6 rows when showFooter is true and 5
        // otherwise.
        if (showFooter) {
            return categories.size() + footerCount;
        } else {
            return categories.size();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {

            // parent is the horizontal strip, and its tag is the category's item list set during
            // binding. The clicked index is passed through unchanged.
            listener.onWardrobeClick(view, (ArrayList<WardrobeDataModel>) (ArrayList<WardrobeDataModel>) parent.getTag(), position);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Shared by the footer's add-category view and every grid image. Both pass a null list
            // and 0, so the listener must tell them apart from the view, for example the
            // WardrobeDataModel tag set on grid images.
            listener.onWardrobeClick(view, null, 0);
        }
    }

    /**
     * Ceiling division of the item count by maxColumn. 7 items over 3 columns give 3 rows, and 6
     * give 2. A null or empty list gives 1, and a maxColumn of 0 throws ArithmeticException.
     */
    public int getRowCount(List<WardrobeDataModel> jointArray, int maxColumn) {
        int rowCount = 0;
        if (jointArray != null && jointArray.size() > 0) {
            int outfitSize = jointArray.size();
            if (outfitSize % maxColumn == 0) {
                rowCount = outfitSize / maxColumn;
            } else {
                rowCount = (outfitSize / maxColumn) + 1;
            }
        } else {
            rowCount = 1;
        }

        return rowCount;
    }

    public void populateRows(LinearLayout linearLayout, List<WardrobeDataModel> jointArray) {
        // Clears rows left from an earlier bind of this recycled container before adding new ones.
        linearLayout.removeAllViews();
        if (jointArray != null && jointArray.size() > 0) {
            int maxColumn = 3;
            int rowCount = 0;
            rowCount = getRowCount(jointArray, maxColumn);
            for (int row = 0; row < rowCount; row++) {
                LinearLayout rowLyt = createRowLayout(screenWidth);
                int columnCount = 0;
                if (row == rowCount - 1) {
                    // Only the last row can be partial, and its width is the remainder. With 7
                    // items the last row holds 7 % 3 = 1 image.
                    columnCount = jointArray.size() % maxColumn;
                } else {
                    columnCount = maxColumn;
                }

                // A remainder of 0 means the last row is full. With 6 items the last row gets 3
                // columns, not 0.
                if (columnCount == 0) {
                    columnCount = maxColumn;
                }

                for (int column = 0; column < columnCount; column++) {
                    // Fills rows left to right. Row 2, column 0 reads index 6.
                    int index = row * maxColumn + column;
                    CustomDraweeView draweeView = createItemView(screenWidth,  jointArray.get(index), column);
                    draweeView.setTag(jointArray.get(index));
                    // Grid images report taps through onClick, with their data model as the tag.
                    draweeView.setOnClickListener(this);
                    rowLyt.addView(draweeView);
                }

                linearLayout.addView(rowLyt);
            }

        }

    }

    private LinearLayout createRowLayout(int screenWidth) {
        LinearLayout rowLyt = new LinearLayout(activity);
        rowLyt.setOrientation(LinearLayout.HORIZONTAL);
        // Row height is a third of the screen width, the same row size the grid images are
        // computed from.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 3);
        rowLyt.setLayoutParams(params);
        return rowLyt;
    }

    /**
     * 刷新数据
     */
    public synchronized void replaceCategories(ArrayList<WardrobeCategoryModel> items) {
        // Refills the existing list in place and redraws every row.
        this.categories.clear();
        this.categories.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<WardrobeCategoryModel> getCategories(){
        return categories;
    }

    /**
     * Doesn't notify the RecyclerView itself, so the footer count changes only on the next
     * refresh.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    private CustomDraweeView createItemView(int width, WardrobeDataModel item, int index) {

        CustomDraweeView draweeView = new CustomDraweeView(activity);
        draweeView.setScaleType(ImageView.ScaleType.CENTER);
        int margins = ScreenUtils.dipToPx(activity, 15.0F);
        // Side length of a square cell: the width minus four margins, divided by three. For
        // example, with width 1080 and 45px margins each cell is 300px.
        int padding = (width - margins * 4) / 3;
        LinearLayout.LayoutParams sgmeLyt = new LinearLayout.LayoutParams(padding, padding);

        // The column index picks the margins. Outer columns get a full margin on the screen edge,
        // and inner edges get half, so two neighbours together leave one full margin between them.
        switch (index) {
            case 0:
                sgmeLyt.setMargins(margins, margins, (int) (margins * 0.5), margins);
                break;

            case 1:
                sgmeLyt.setMargins((int) (margins * 0.5), margins, (int) (margins * 0.5), margins);
                break;
            case 2:
                sgmeLyt.setMargins((int) (margins * 0.5), margins, margins, margins);
                break;

        }
        draweeView.setLayoutParams(sgmeLyt);
        // An item whose id is -1 shows the local add icon instead of loading imageSrc.
        if (-1 == item.id) {
            draweeView.setCircleImage(R.drawable.icon_wardrobe_add);
        } else {
            draweeView.setCircleImageURI(ApiUrls.toImageUrl(item.imageSrc));
        }

        return draweeView;
    }
}
