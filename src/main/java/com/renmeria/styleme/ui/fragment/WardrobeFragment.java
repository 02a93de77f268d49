/*
 * Shows the wardrobe as a vertical list of categories, each holding a list of items. It loads them
 * by queuing a WardrobeJob with action 3 and renders them when a tagged WardrobeState event
 * arrives on the main thread. New categories are named in an edit dialog that queues action 1, and
 * a successful add reloads the list. Item clicks open the wardrobe viewer through Navigator after
 * a trailing negative-id placeholder has been stripped. In editable mode, clicking a placeholder
 * opens the image picker with a square crop instead. The fragment listens on the EventBus from
 * onCreate until onDestroy.
 */
package com.renmeria.styleme.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.WardrobeState;
import com.renmeria.styleme.jobs.WardrobeJob;
import com.renmeria.styleme.models.WardrobeCategoryModel;
import com.renmeria.styleme.models.WardrobeDataModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.imagepicker.ImagePicker;
import com.renmeria.styleme.ui.OnWardrobeClickListener;
import com.renmeria.styleme.ui.activity.ImageGridActivity;
import com.renmeria.styleme.ui.adapter.WardrobeRecyclerAdapter;
import com.renmeria.styleme.ui.view.CropImageView;
import com.renmeria.styleme.ui.widget.InterceptEventRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WardrobeFragment extends BaseFragment implements OnWardrobeClickListener {
    private static final String TAG = WardrobeFragment.class.getSimpleName();
    /**
     * When true, handleCategories appends a placeholder to each category and turns on the adapter
     * footer, and clicks on placeholders open the image picker.
     */
    private boolean editable = false;
    WardrobeRecyclerAdapter adapter;
    /**
     * Sent as the load job's user id and handed to Navigator.openWardrobe.
     */
    private long currentCategoryId;

    @Bind({R.id.id_stickynavlayout_innerscrollview})
    InterceptEventRecyclerView mRecyleview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wardrobe;
    }

    @Override
    protected void initViews() {
        this.mRecyleview.setHasFixedSize(false);
        this.mRecyleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The adapter receives the display width in pixels and this fragment as its click
        // listener.
        this.adapter = new WardrobeRecyclerAdapter(getActivity(), new ArrayList(), metric.widthPixels, this, 1);
        this.mRecyleview.setAdapter(this.adapter);
        this.mRecyleview.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With an empty adapter the loading state is shown before fetching; with existing
        // categories the data is fetched again without it. When offline, the error view is shown
        // instead.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (this.adapter.getCategories() == null || this.adapter.getCategories().size() == 0) {
                showLoading();
                return;
            } else {
                loadWardrobeData();
                return;
            }
        }
        showError(this.mRecyleview);
    }

    protected void showLoading() {
        showLoading(this.mRecyleview, 1);
        loadWardrobeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WardrobeState event) {
        // A page-4 event is handled whatever its tag: success reloads the list and failure shows
        // the keyword as a toast. The same event still reaches the tag check below, where page 4
        // falls to the default case.
        if (event != null && 4 == event.getPage()) {
            if (event.isLoading()) {
                loadWardrobeData();
            } else {
                ToastUtils.showText(getActivity(), event.getKeyword());
            }
        }
        // Tagged events only. Page values 1 and 3 are the same numbers as the action codes used by
        // the add-category dialog and loadWardrobeData.
        if (event != null && !TextUtils.isEmpty(event.getSortOrder()) && TAG.equalsIgnoreCase(event.getSortOrder())) {
            switch (event.getPage()) {
                case 1:
                    if (event.isLoading()) {
                        loadWardrobeData();
                        // A successful add refetches the whole list rather than inserting the new
                        // category locally.
                        ToastUtils.showResId(getActivity(), R.string.wardrobe_add_category_success);
                        return;
                    }
                    ToastUtils.showText(getActivity(), event.getKeyword());
                    return;
                case 3:
                    if (event.isLoading()) {
                        handleCategories(event.getCategories());
                        return;
                    }
                    // A failed load shows the keyword as a toast and replaces the whole list with
                    // the error view.
                    ToastUtils.showText(getActivity(), event.getKeyword());
                    showError(this.mRecyleview);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onWardrobeClick(View view, ArrayList<WardrobeDataModel> arrayList, int position) {
        // There are three cases: the add-category row opens the dialog; a non-empty list from the
        // adapter is used directly; otherwise the clicked item is taken from the view's tag and
        // looked up among the categories.
        if (view.getId() == R.id.add_category_ll) {
            showAddCategoryDialog();
        } else if (arrayList != null && arrayList.size() > 0) {
            // A negative id marks the trailing "add" placeholder entry
            if (0 <= arrayList.get(position).id) {
                // Example: for [a(5), b(7), placeholder(-1)] with position 1, id 7 is real, so the
                // placeholder is removed from the adapter's list and the viewer opens with [a, b]
                // at position 1.
                if (arrayList.get(arrayList.size() - 1).id < 0) {
                    arrayList.remove(arrayList.size() - 1);
                }
                Navigator.getInstance().openWardrobe(getActivity(), arrayList, position, this.currentCategoryId);
            } else if (this.editable) {
                openImageCrop();
            }
        } else {
            // The tag must be a WardrobeDataModel here. A negative id or categoryId skips the
            // search and, in editable mode, opens the picker.
            WardrobeDataModel wardrobeDataModel = (WardrobeDataModel) view.getTag();
            ArrayList<WardrobeDataModel> items = new ArrayList<>();
            int currentPosition = 0;
            if (0 <= wardrobeDataModel.id && 0 <= wardrobeDataModel.categoryId) {
                // Scans every category. For each one whose categoryId matches, items becomes its
                // list and currentPosition the index of the matching id, so the last matching
                // category wins. If no id matches, the position stays 0. If no category matches,
                // items stays empty.
                for (int i = 0; i < this.adapter.getCategories().size(); i++) {
                    WardrobeCategoryModel category = (WardrobeCategoryModel) this.adapter.getCategories().get(i);
                    if (category.categoryId == wardrobeDataModel.categoryId) {
                        items = category.resultArray;
                        if (items != null && items.size() > 0) {
                            for (int j = 0; j < items.size(); j++) {
                                if (items.get(j).id == wardrobeDataModel.id) {
                                    currentPosition = j;
                                }
                            }
                        }
                    }
                }
                // The viewer opens only when the item at currentPosition is real; otherwise, in
                // editable mode, the picker opens.
                if (items != null && items.size() > 0 && 0 <= items.get(currentPosition).id) {
                    if (items.get(items.size() - 1).id < 0) {
                        items.remove(items.size() - 1);
                    }
                    Navigator.getInstance().openWardrobe(getActivity(), items, currentPosition, this.currentCategoryId);
                } else if (this.editable) {
                    openImageCrop();
                }
            } else if (this.editable) {
                openImageCrop();
            }
        }
    }

    /**
     * Draws the theme's listDivider drawable after each visible child and reserves space for it in
     * getItemOffsets. Orientation 1 draws horizontal lines below the children; other values draw
     * vertical lines to their right.
     */
    class DividerItemDecoration extends RecyclerView.ItemDecoration {
        private int orientation;
        private final int[] attrs = {android.R.attr.listDivider};
        private Drawable divider;

        public DividerItemDecoration(Context context, int orientation) {
            // Only the drawable is kept, so the TypedArray is recycled straight away.
            TypedArray styledAttributes = context.obtainStyledAttributes(this.attrs);
            this.divider = styledAttributes.getDrawable(0);
            styledAttributes.recycle();
            setOrientation(orientation);
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent) {
            if (this.orientation == 1) {
                drawVertical(canvas, parent);
            } else {
                drawHorizontal(canvas, parent);
            }
        }

        public void drawVertical(Canvas canvas, RecyclerView parent) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                new RecyclerView(parent.getContext());
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: a child with bottom 300, a bottomMargin of 4 and a 1px-high divider
                // gets a line from y 304 to 305.
                int top = lp.bottomMargin + child.getBottom();
                int bottom = top + this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
        }

        public void drawHorizontal(Canvas canvas, RecyclerView parent) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                int right = left + this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (this.orientation == 1) {
                // Reserves the divider's height below each item so drawn lines do not overlap the
                // next child.
                outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            }
        }
    }

    private void loadWardrobeData() {
        WardrobeJob job = new WardrobeJob();
        // Action 3 is the same number the event handler's page-3 branch treats as a load result,
        // and TAG lets that branch accept it.
        job.setAction(3);
        job.setTag(TAG);
        job.setUserId(this.currentCategoryId);
        getJobManager().addJob(job);
    }

    private void handleCategories(ArrayList<WardrobeCategoryModel> categories) {
        // A null or empty result shows the empty prompt and leaves the adapter's current data
        // untouched.
        if (categories == null || categories.size() == 0) {
            showEmptyPrompt(this.mRecyleview, R.string.empty_topic, R.drawable.empty_tutu);
            return;
        }
        showContent(this.mRecyleview);
        if (this.editable) {
            // Append an "add" placeholder with a negative id to every category
            for (int i = 0; i < categories.size(); i++) {
                WardrobeDataModel data = new WardrobeDataModel();
                data.categoryId = categories.get(i).categoryId;
                data.id = -1L;
                // This changes each category's resultArray in place, so the placeholders go into
                // the adapter along with the real items.
                categories.get(i).resultArray.add(data);
            }
        }
        // The footer follows editable, so it is shown only in the same mode that adds
        // placeholders.
        this.adapter.setShowFooter(this.editable);
        this.adapter.replaceCategories(categories);
    }

    private void openImageCrop() {
        // Sets up the shared ImagePicker singleton for one pick with the camera allowed and a
        // rectangular crop. The focus box is as wide and as tall as the screen width, and the
        // output is 800 by 800. The intent carries no extras, so these settings reach the picker
        // only through the singleton and must be set before startActivity.
        ImagePicker picker = ImagePicker.getInstance();
        picker.setShowCamera(true);
        picker.setCrop(true);
        picker.setSelectLimit(1);
        picker.setCropStyle(CropImageView.CropShape.RECTANGLE);
        picker.setFocusWidth(ScreenUtils.getWidthPixels(getActivity()));
        picker.setFocusHeight(ScreenUtils.getWidthPixels(getActivity()));
        picker.setSelectMode(3);
        picker.setOutputX(800);
        picker.setOutputY(800);
        Intent intent = new Intent(getContext(), ImageGridActivity.class);
        startActivity(intent);
    }

    private void showAddCategoryDialog() {
        // The listener receives the text the user entered. An empty name shows a toast and queues
        // nothing; a non-empty name queues an action-1 job tagged with TAG, whose success event
        // reloads the list.
        DialogHelper.showEditDialog(getActivity(), 4, R.string.caregory_title, R.string.category_hint, "", 5, new DialogHelper.ValueSelectListener() {
            @Override
            public void onConfirm(int position, String value) {
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.showResId(WardrobeFragment.this.getActivity(), R.string.str_wardrobe_category_empty);
                    return;
                }
                WardrobeJob job = new WardrobeJob();
                job.setAction(1);
                job.setTag(WardrobeFragment.TAG);
                job.setCategoryName(value);
                WardrobeFragment.this.getJobManager().addJob(job);
            }

            @Override
            public void onCancel(int position, String value) {
            }
        });
    }
}
