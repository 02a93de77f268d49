/*
 * Lets the user place tags on each selected photo before publishing. onCreate reads the media list
 * and post settings from the intent and turns the list into one ImageTagsModel per path. It sizes
 * the image and tag overlay and fills a horizontal drag strip whose selection calls
 * onPhotoSelected. tagModels is the working list for the photo at currentPosition: it is refilled
 * on selection, replaced by AddTagActivity's result and trimmed by delete. saveTags copies it back
 * into imageTagsList after saveTagPositions reads each tag view's coordinates. The next-step
 * button forwards imageTagsList with the post type and wardrobe category to the publish screen.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.models.ImageTagsModel;
import com.renmeria.styleme.models.MediaFile;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.ui.adapter.PhotoDragAdapter;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.callback.ItemDragCallback;
import com.renmeria.styleme.ui.view.tagview.TagView;
import com.renmeria.styleme.ui.view.tagview.TagViewContainer;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑所选图片的标签
 */

public class EditPostActivity extends BaseActivity implements PhotoDragAdapter.OnDragListener, PhotoDragAdapter.OnPhotoSelectListener, TagViewContainer.OnTagDeleteCallback, TagViewContainer.OnTagMovedCallback {

    @Bind(R.id.edit_cdv_post)
    CustomDraweeView mCdvPost;
    @Bind(R.id.edit_tvc_post)
    TagViewContainer mTvcPost;
    @Bind(R.id.pic_hrv)
    HorizontalRecyclerView picHrv;
    @Bind(R.id.edit_iv_tag)
    ImageView mIvTag;

    /**
     * Models are paired with tag views by name, so two tags with the same name both take the
     * position of the first view bearing that name.
     */
    private ArrayList<TagModel> tagModels = new ArrayList<TagModel>();
    private PhotoDragAdapter adapter; //水平list条目管理adapter
    /**
     * Stays null when the intent carries no media list, because buildImageTags only creates it for
     * a non-null list.
     */
    private ArrayList<ImageTagsModel> imageTagsList;
    /**
     * Index into imageTagsList of the photo on screen; every saveTags call in this class writes
     * back to this slot.
     */
    private int currentPosition = 0;//当前页面默认加载第一张图片，默认位置为0
    private int postType; //发布照片列表的类型
    private String wardrobeCategoryId;
    private String wardrobeCategory;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // post_type falls back to 0 when absent; the two wardrobe strings are null when absent and
        // are passed on unchanged at the next step.
        postType = getIntent().getIntExtra("post_type", 0);
        wardrobeCategoryId = getIntent().getStringExtra("post_wardrobe_category_id");
        wardrobeCategory = getIntent().getStringExtra("post_wardrobe_category");

        setRightTextRes(R.string.next_step);

        ArrayList<MediaFile> resultList = (ArrayList<MediaFile>) getIntent().getSerializableExtra("extra_result_items"); //所有的图片imagepath集合

        // Must run before the adapter is built below, since the adapter is handed imageTagsList.
        buildImageTags(resultList);

        //TagViewContainer的高设置为屏幕的宽，宽度填满父布局
        ViewGroup.LayoutParams tvparams = mTvcPost.getLayoutParams();
        // The overlay and the image both get screen width as height and full parent width, giving
        // them the same size.
        tvparams.height = ScreenUtils.getScreenWidth(EditPostActivity.this);
        tvparams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        setTitle(R.string.str_edit_post_title);

        //CustomDraweeView的高设置为屏幕的宽，宽度填满父布局
        ViewGroup.LayoutParams params = mCdvPost.getLayoutParams();
        params.height = ScreenUtils.getScreenWidth(EditPostActivity.this);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        //构建横向的recycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picHrv.setLayoutManager(layoutManager);
        // Long press starts a drag of a thumbnail; the same helper is also passed to the adapter.
        ItemDragCallback callback = new ItemDragCallback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        };
        android.support.v7.widget.helper.ItemTouchHelper touchHelper = new android.support.v7.widget.helper.ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(picHrv);
        adapter = new PhotoDragAdapter(EditPostActivity.this, touchHelper, imageTagsList);
        picHrv.setAdapter(adapter);
        adapter.setDragListener(EditPostActivity.this);
        adapter.setSelectListener(EditPostActivity.this);

        // Only the first selected photo is shown at start, which matches currentPosition starting
        // at 0.
        String url = "";
        if (resultList != null && !resultList.isEmpty()) {
            url = resultList.get(0).path; //初始化的资源文件地址，先只展示第一张用户选择的图片，进入页面默认展示第一张
        }
        //初始化图片
        mCdvPost.setImageURI(new File(url).toURI().toString());

        //TagViewContainer 删除标签后对标签数据进行处理
        mTvcPost.setDeleteCallback(this);

        //TagViewContainer 移动标签后对标签数据进行处理
        mTvcPost.setTagMoveCallback(this);
    }

    /**
     * 组装带标签的图片实体列表
     */
    private void buildImageTags(ArrayList<MediaFile> resultList) {
        // Builds one model per file in selection order; the strip, saveTags and the publish step
        // all index this list by the same positions.
        if (resultList != null) {
            imageTagsList = new ArrayList<ImageTagsModel>();
            for (int i = 0; i < resultList.size(); i++) {
                ImageTagsModel imageTagsModel = new ImageTagsModel(resultList.get(i).path, null);
                imageTagsList.add(imageTagsModel);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 4097 is the request code used when AddTagActivity is started in onClick; only an OK
            // result carries a tag list.
            case 4097:
                if (RESULT_OK == resultCode) {
                    // The returned list replaces tagModels outright. The overlay is rebuilt from
                    // it, and saveTags then stores it on the current photo with positions read
                    // from the new views.
                    tagModels = data.getParcelableArrayListExtra("post_tags");
                    //刷新标签
                    mTvcPost.removeAllTags();
                    mTvcPost.addTags(tagModels, this);

                    saveTags(currentPosition);
                }

                break;
        }
    }

    /**
     * 确认后移除标签view，并将内存中对应的对象数据除掉
     *
     * @param tv
     */
    @Override
    public void delete(final TagView tv) {
        // On confirm, the first model whose name equals the view's tag name is located. The view
        // is removed, and the model is dropped only if one was found. Cancel changes nothing.
        CommonDialogs.showTextDialog(EditPostActivity.this, R.string.confirm_to_delete_the_tag, new CommonDialogs.TextDialogListener() {
            @Override
            public void onConfirm() {

                int pos = -1;
                for (int i = 0; i < tagModels.size(); i++) {
                    if (tagModels.get(i).name.equals(tv.getTagName())) {
                        pos = i;
                        break;
                    }
                }
                mTvcPost.removeView(tv);
                if (pos >= 0) {
                    tagModels.remove(pos);
                }

                // Writing the trimmed list back to the current photo keeps the deleted tag from
                // returning when the user switches photos and comes back.
                saveTags(currentPosition);

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Subscribe
    public void onEvent(StringHolder holder) {
        // Finishes this screen when the posted value equals this class's simple name, e.g.
        // "EditPostActivity"; null holders or values are ignored.
        if (null != holder && null != holder.value) {
            if (this.getClass().getSimpleName().equals(holder.value)) {
                finish();
            }
        }
    }


    @OnClick({R.id.toolbar_righttxt,R.id.edit_iv_tag,R.id.content_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_iv_tag: //添加标签
                // Leaves the strip's edit mode. saveTagPositions then records where the current
                // tag views sit, so the list sent to AddTagActivity carries up-to-date
                // coordinates.
                adapter.setEditMode(false);
                saveTagPositions();

                Intent intent = new Intent(EditPostActivity.this, AddTagActivity.class);
                intent.putParcelableArrayListExtra("post_tags", tagModels);
                intent.putExtra("post_type", postType);
                startActivityForResult(intent, 4097);
                break;
            //下一步
            case R.id.toolbar_righttxt:
                // The whole imageTagsList goes to the publish screen, so every photo's stored tags
                // are sent, not only the visible one's.
                Bundle bundle = new Bundle();
                bundle.putInt("post_type", postType);
                bundle.putParcelableArrayList("post_image_tags", imageTagsList);
                bundle.putString("post_wardrobe_category_id", wardrobeCategoryId);
                bundle.putString("post_wardrobe_category", wardrobeCategory);
                getAppRouter().openPublishPost(EditPostActivity.this, bundle);
                break;
            case R.id.content_ll:
                adapter.setEditMode(false);
                break;

        }
    }

    /**
     * 图片被选择后触发的回调事件
     *
     * @param position
     */
    @Override
    public void onPhotoSelected(int position) {
        // No save is done before switching, because adding, deleting and moving tags each call
        // saveTags already. The photo's stored tags are copied element by element into tagModels
        // rather than aliased, so adding or removing in tagModels leaves the stored list alone
        // until the next saveTags.
        currentPosition = position;
        //图片被选中后重新读取要加载的图片并且附带上编辑的标签
        mCdvPost.setImageURI(new File(imageTagsList.get(position).imagepath).toURI().toString());
        //刷新标签
        mTvcPost.removeAllTags();
        mTvcPost.addTags(imageTagsList.get(position).tagList, this);
        tagModels.clear(); //原对象集合清空以免影响其它图片的标签
        for (int i = 0; i < imageTagsList.get(position).tagList.size(); i++) {
            tagModels.add(imageTagsList.get(position).tagList.get(i));
        }

    }

    /**
     * 将当前标签保存到指定位置的图片
     */
    private void saveTags(int position) {
        // Positions are refreshed first so the stored copy reflects the tag views as they are now;
        // clearing and re-adding keeps the same stored list object.
        saveTagPositions();
        imageTagsList.get(position).tagList.clear();
        for (int i = 0; i < tagModels.size(); i++) {
            imageTagsList.get(position).tagList.add(tagModels.get(i));
        }
    }

    /**
     * 保存标签位置信息
     */
    private void saveTagPositions() {
        // For each model, the first tag view with the same name supplies the circle position both
        // as percent values (x, y) and as point values (xPoint, yPoint). A model with no matching
        // view keeps its old values. The work grows as models times views.
        if (tagModels != null && tagModels.size() > 0) {
            for (int j = 0; j < tagModels.size(); j++) {
                for (int i = 0; i < mTvcPost.getAllTagViews().size(); i++) {
                    if (tagModels.get(j).name.equals(mTvcPost.getAllTagViews().get(i).getTagName())) {
                        //i标识当前标签在父容器中的位置
                        tagModels.get(j).x = mTvcPost.getAllTagViews().get(i).getCircleXPercent();
                        tagModels.get(j).y = mTvcPost.getAllTagViews().get(i).getCircleYPercent();
                        tagModels.get(j).xPoint = mTvcPost.getAllTagViews().get(i).getCircleXPoint();
                        tagModels.get(j).yPoint = mTvcPost.getAllTagViews().get(i).getCircleYPoint();
                        LogUtils.error("======", "标签保存" + " x" + tagModels.get(j).xPoint + "===y" + tagModels.get(j).yPoint + "name" + tagModels.get(j).name);
                        LogUtils.error("======", "标签保存" + " 比例 x" + tagModels.get(j).x + "===y" + tagModels.get(j).y + "name" + tagModels.get(j).name);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 移动标签之后回调的方法
     */
    @Override
    public void onTagMoved(TagView tv) {
        // Saving on every move keeps the stored coordinates in step with drags.
        saveTags(currentPosition);
    }

}
