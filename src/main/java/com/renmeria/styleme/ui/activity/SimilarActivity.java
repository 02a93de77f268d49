/*
 * Shows goods that look like a picture. The image path comes from the intent, an ImageSearchJob is
 * queued for it, and the SimilarResult event that answers it fills a two-column grid. Tapping an
 * item opens that goods' detail page.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.SimilarResult;
import com.renmeria.styleme.jobs.ImageSearchJob;
import com.renmeria.styleme.models.SimilarModel;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.SimilarGoodsAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.GridSpacingDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimilarActivity extends BaseActivity implements SimpleRecyclerAdapter.OnViewClickListener {
    private static final String TAG = SimilarActivity.class.getSimpleName();
    
    @Bind(R.id.similar_rv_show)
    RecyclerView mRvShow;
    
    private String imagePath;          //传过来的照片路径
    
    SimilarGoodsAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("猜你想要");
        // A missing "search_imgpath" extra gives null, which the emptiness check below treats like
        // an empty path: a toast is shown and no search starts.
        imagePath = getIntent().getStringExtra("search_imgpath");

        LogUtils.error(TAG, "mImagePath：" + imagePath);

        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showText(this, "未能获取到图片");
        } else {
            // The loading view is shown only after the job is queued. Offline, the error view is
            // shown and nothing is queued.
            if (NetworkUtils.isNetworkAvailable(this)) {
                enqueueIfOnline(new ImageSearchJob(imagePath));
                showLoadingStyled(mRvShow, 0);
            } else {
                showLoadError(mRvShow);
            }
        }
        // The grid is set up whether or not a search started, so the list exists in every case.
        adapter = new SimilarGoodsAdapter(this, R.layout.item_similar);
        adapter.setOnViewClickListener(this);
        mRvShow.setHasFixedSize(false);
        mRvShow.setLayoutManager(new GridLayoutManager(SimilarActivity.this, 2));
        mRvShow.addItemDecoration(new GridSpacingDecoration(this));
        mRvShow.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SimilarResult similarResult){
        if(similarResult.success){
            LogUtils.error(TAG, "" + similarResult.toString());
            // A null list skips the empty view and goes to appendItems; only a non-null empty list
            // shows the empty view.
            if (similarResult.similar != null && similarResult.similar.size() == 0) {
                showEmptyWithRes(mRvShow, R.string.loading_nodata, R.drawable.empty_commodity);
            } else {
                adapter.appendItems(similarResult.similar);
                showContent(mRvShow);
            }

        }else {
            // On failure the message is shown as a toast and the error view replaces the list.
            ToastUtils.showText(SimilarActivity.this,similarResult.message);
            showLoadError(mRvShow);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_similar;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Opens the goods detail for the clicked row's model id; the cast assumes every adapter
        // item is a SimilarModel.
        getAppRouter().openGoodsDetails(SimilarActivity.this, ((SimilarModel) adapter.getItemAt(position)).id);
    }

    @Override
    public void onItemLongClick(View v, int position) {
        
    }
}
