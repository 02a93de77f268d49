/*
 * Lets the user pick a wardrobe category for a picture, either to file the picture there or to
 * pass the choice on to post editing. On start it reads the picture and mode from intent extras
 * and queues a WardrobeJob. The WardrobeState replies, filtered by this class's tag, fill a
 * horizontal list whose last item opens a dialog for naming a new category. Picking a real
 * category either forwards to EditPostActivity when flag is 1, or queues another WardrobeJob,
 * shows a progress dialog and closes when that job's reply arrives.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.WardrobeState;
import com.renmeria.styleme.jobs.WardrobeJob;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.models.WardrobeCategoryModel;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.adapter.WardrobeCategoryAdapter;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * Description :添加到衣橱时选择类别
 *
 */
public class AddToWardrobeCategoryActivity extends BaseActivity implements SimpleRecyclerAdapter.OnViewClickListener {
    @Bind(R.id.pic_cdv)
    CustomDraweeView picCdv;
    @Bind(R.id.wardrobe_type_hrv)
    HorizontalRecyclerView wardrobeTypeHrv;

    /**
     * Set as the tag on each WardrobeJob and compared against each WardrobeState reply, so replies
     * carrying a different value are ignored.
     */
    public static final String TAG = AddToWardrobeCategoryActivity.class.getSimpleName();

    private WardrobeCategoryAdapter categoryAdapter;
    /**
     * The loaded categories plus one empty item at the end; clicked list positions index into this
     * list.
     */
    private List<WardrobeCategoryModel> categories;
    private WardrobeCategoryModel selectedCategory;

    private String imagePath;
    private ArrayList<MediaFile> imagePathList;
    private MaterialDialog progressDialog;
    private int postType;
    /**
     * With 1, the picked category is forwarded to post editing; with any other value, imagePath is
     * filed directly.
     */
    private int flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_to_wardrobe_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are set up first because readIntentExtras shows the picture in picCdv, and the
        // replies need the adapter.
        setupViews();
        readIntentExtras();
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the waiting dialog from outliving its window.
        hideProgress();
        super.onDestroy();
    }

    private void setupViews() {
        ViewGroup.LayoutParams lp = picCdv.getLayoutParams();
        // The height equals the screen width, so the picture area is square when it spans the
        // screen; for example, 1080 px wide gives 1080 px tall.
        lp.height = ScreenUtils.getScreenWidth(this);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        picCdv.setLayoutParams(lp);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wardrobeTypeHrv.setLayoutManager(layoutManager);

        categoryAdapter = new WardrobeCategoryAdapter(this, R.layout.recycler_item_wardrobe_category);
        wardrobeTypeHrv.setAdapter(categoryAdapter);
        categoryAdapter.setOnViewClickListener(this);

        initDialog();
    }

    private void initDialog() {
        progressDialog = CommonDialogs.showWaitingDialog(this, R.string.str_add_wardrobe);
    }

    private void readIntentExtras() {
        // Fields are reset before reading, so absent extras leave null or 0. postType is not reset
        // and keeps its field default when its extra is missing.
        imagePath = null;
        flag = 0;
        imagePathList = null;
        if (getIntent() != null) {
            if (getIntent().hasExtra("wardrobe_imgpath")) {
                imagePath = getIntent().getStringExtra("wardrobe_imgpath");
            }
            if (getIntent().hasExtra("wardrobe_flag")) {
                flag = getIntent().getIntExtra("wardrobe_flag", 0);
            }
            if (getIntent().hasExtra("wardrobe_imgpathlist")) {
                imagePathList = (ArrayList<MediaFile>) getIntent().getSerializableExtra("wardrobe_imgpathlist");
            }
            if (getIntent().hasExtra("post_type")) {
                postType = getIntent().getIntExtra("post_type", 0);
            }
        }

        if (!TextUtils.isEmpty(imagePath)) {
            // The local path becomes a file URI string for the image view; with no path the view
            // is left empty.
            picCdv.setImageURI(new File(imagePath).toURI().toString());
        }
    }

    private void loadCategories() {
        WardrobeJob wardrobeJob = new WardrobeJob();
        wardrobeJob.setAction(0);
        wardrobeJob.setTag(TAG);
        getJobQueueManager()
                .addJob(wardrobeJob);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(WardrobeState state) {
        // Null states and replies whose getSortOrder differs from TAG (ignoring case) are skipped.
        // The page value picks the branch that handles the reply.
        if (state != null && TAG.equalsIgnoreCase(state.getSortOrder())) {
            switch (state.getPage()) {
                case 0:
                    // A page 0 reply with isLoading false is ignored, and the list stays as it
                    // was.
                    if (state.isLoading()) {
                        categories = state.getCategories();
                        handleCategoriesLoaded();
                    }
                    break;
                case 1:
                    if (state.isLoading()) {
                        if (state.getCategory() != null)
                            categoryAdapter.insertItem(categoryAdapter.getItemCount() - 1, state.getCategory());
                        ToastUtils.showResId(this, R.string.wardrobe_add_category_success);
                    } else {
                        ToastUtils.showText(this, state.getKeyword());
                    }
                    break;
                case 4:
                    // The progress dialog is hidden and the screen closes whether the reply
                    // reports success or failure; only the toast differs.
                    hideProgress();
                    if (state.isLoading()) {
                        ToastUtils.showResId(this, R.string.wardrobe_insert_category_success);
                    } else {
                        ToastUtils.showResId(this, R.string.wardrobe_insert_category_fail);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void handleCategoriesLoaded() {
        // The reply's list is copied so that appending the empty item changes only this screen's
        // copy.
        List<WardrobeCategoryModel> newList = new ArrayList<>();
        for (WardrobeCategoryModel category : categories) {
            newList.add(category);
        }
        categories = newList;
        addPlaceholderItem(categories);
        categoryAdapter.setItems(categories);
    }

    private void addPlaceholderItem(List<WardrobeCategoryModel> result) {
        // An empty model is appended as the final item; onItemClick treats the last position as
        // the request to add a category.
        WardrobeCategoryModel placeholder = new WardrobeCategoryModel();
        result.add(placeholder);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (categories != null) {
            selectedCategory = categories.get(position);
            // The last position is the appended empty item. With three loaded categories, position
            // 3 opens the dialog and positions 0 to 2 are real choices.
            if (position == categories.size() - 1) {
                showAddCategoryDialog();
            } else {
                if (selectedCategory != null) {
                    // With flag 1, the picked category, the image list and the post type go on to
                    // EditPostActivity as extras, and this screen closes without filing anything.
                    if (flag == 1) {
                        Intent intent = new Intent(this, EditPostActivity.class);
                        intent.putExtra("wardrobe_model", (Parcelable) selectedCategory);
                        intent.putExtra("extra_result_items", imagePathList);
                        intent.putExtra("post_type", postType);
                        intent.putExtra("post_wardrobe_category_id", String.valueOf(selectedCategory.categoryId));
                        intent.putExtra("post_wardrobe_category", String.valueOf(selectedCategory.categoryName));
                        startActivity(intent);
                        finish();
                    } else {
                        // The dialog is shown before queuing, so it is up when the page 4 reply
                        // hides it.
                        showProgress();

                        WardrobeJob wardrobeJob = new WardrobeJob();
                        wardrobeJob.setAction(4);
                        wardrobeJob.setTag(TAG);
                        wardrobeJob.setCategoryId(selectedCategory.categoryId);
                        wardrobeJob.setImagePath(imagePath);
                        getJobQueueManager()
                                .addJob(wardrobeJob);
                    }
                }
            }
        }
    }

    private void showProgress() {
        // The dialog is recreated if missing and is never shown twice.
        if (progressDialog == null) {
            initDialog();
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    private void showAddCategoryDialog() {
        CommonDialogs.showEditDialog(this, R.string.wardrobe_add_category_dialog_title,
                R.string.wardrobe_add_category_dialog_content_hint, 5,
                new CommonDialogs.InputDialogListener() {
                    @Override
                    public void onConfirm(String filename) {
                        // An empty name only shows a toast; a non-empty one queues a WardrobeJob
                        // with action 1 that carries the name.
                        if (!TextUtils.isEmpty(filename)) {
                            WardrobeJob wardrobeJob = new WardrobeJob();
                            wardrobeJob.setAction(1);
                            wardrobeJob.setTag(TAG);
                            wardrobeJob.setCategoryName(filename);
                            getJobQueueManager()
                                    .addJob(wardrobeJob);
                        } else {
                            ToastUtils.showResId(AddToWardrobeCategoryActivity.this, R.string.str_wardrobe_category_empty);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Subscribe
    public void onEvent(StringHolder value) {
        // Closes when another screen posts this class's simple name.
        if (value != null && value.value != null && getClass().getSimpleName().equals(value.value)) {
            finish();
        }
    }
}
