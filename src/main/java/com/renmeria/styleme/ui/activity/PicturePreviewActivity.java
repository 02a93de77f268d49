/*
 * Shows a list of pictures in a swipeable pager that opens at a chosen picture, with an "n /
 * total" counter in the toolbar's right text. onCreate first builds the adapter and registers the
 * listeners, then reads the picture list and start position from the intent. The counter is
 * rewritten on every page selection. Item clicks are received but do nothing.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.adapter.ClickableImageAdapter;

import java.util.ArrayList;

/**
 * 查看大图
 *
 */
public class PicturePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ClickableImageAdapter.ItemClickListener {
    @Bind(R.id.picture_vp)
    ViewPager pictureVp;
    private ClickableImageAdapter adapter;
    private int selectPosition;
    private ArrayList<String> pictureList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because loadIntentData fills and positions the adapter that
        // initView creates.
        initView();
        loadIntentData();
    }

    private void initView() {
        setTitle(R.string.pic_preview);
        adapter = new ClickableImageAdapter(this, R.layout.view_item_picture_preview);
        pictureVp.setAdapter(adapter);
        pictureVp.addOnPageChangeListener(this);
        adapter.setItemClickListener(this);
    }

    private void loadIntentData() {
        selectPosition = 0;
        if (getIntent() != null) {
            // Without this extra the pager opens on the first picture, position 0.
            selectPosition = getIntent().getIntExtra("param_select_position", 0);
            pictureList = getIntent().getStringArrayListExtra("param_picture_list");
            // With no list extra the adapter stays empty and no counter is shown.
            if (pictureList != null) {
                adapter.setItems(pictureList);
                pictureVp.setCurrentItem(selectPosition);
                //计数
                setRightText(getResources().getString(R.string.str_pic_preview_index,
                        selectPosition + 1, pictureList.size()));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The pager position is 0-based, so selecting position 2 of 5 pictures passes 3 and 5 to the
     * counter string.
     */
    @Override
    public void onPageSelected(int position) {
        //计数
        setRightText(getResources().getString(R.string.str_pic_preview_index,
                position + 1, pictureList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity as a page listener once the parent teardown is done.
        pictureVp.removeOnPageChangeListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        //点击事件．nothing
    }
}
