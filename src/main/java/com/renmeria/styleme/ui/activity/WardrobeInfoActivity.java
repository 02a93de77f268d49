/*
 * Pages through a user's wardrobe items as full-width square images and lets the owner delete the
 * one on screen. The item list, start index and owner id come from intent extras. initViews builds
 * one image view per item into imageViews, which stays index-aligned with wardrobeList and which
 * the pager adapter hands out. A delete queues a WardrobeJob with action 5, tagged with this
 * class's simple name. The matching WardrobeState event removes that index from both lists and
 * moves the pager to a neighbouring page.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.WardrobeState;
import com.renmeria.styleme.jobs.WardrobeJob;
import com.renmeria.styleme.models.WardrobeDataModel;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WardrobeInfoActivity extends BaseActivity {
    private static final String TAG = WardrobeInfoActivity.class.getSimpleName();
    @Bind(R.id.src)
    ViewPager mSrc;
    @Bind(R.id.delete)
    Button mDelete;
    @Bind(R.id.chel)
    Button mChel;
    /**
     * Replaced by the "wardrobelist" extra in onCreate; imageViews must keep the same length and
     * order.
     */
    public ArrayList<WardrobeDataModel> wardrobeList = new ArrayList<WardrobeDataModel>() {
    };
    private WardrobePagerAdapter adapter;
    public int position = 0;
    public long userId = getCurrentUserId();
    /**
     * True only when the "user_id" extra equals the signed-in user; otherwise the delete button is
     * hidden.
     */
    private boolean isOwner = true;

    private ArrayList<CustomDraweeView> imageViews;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wardrobeinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three extras are read with get and cast, so each must be present with a matching
        // type or onCreate throws.
        userId = (long) (getIntent().getExtras().get("user_id"));
        if (userId == getCurrentUserId()) {
            isOwner = true;
        } else {
            isOwner = false;
        }
        wardrobeList = (ArrayList<WardrobeDataModel>) (getIntent().getExtras().get("wardrobelist"));
        position = (int) (getIntent().getExtras().get("positionA"));
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        imageViews = new ArrayList<>();
        // A page view is built for every item; the image is set only when imageSrc is non-empty.
        for (int i = 0; i < wardrobeList.size(); i++) {
            CustomDraweeView draweeView = new CustomDraweeView(this);
            if (!TextUtils.isEmpty(wardrobeList.get(i).imageSrc)) {
                draweeView.setImageURI(ApiUrls.toImageUrl(wardrobeList.get(i).imageSrc));
            }
            imageViews.add(draweeView);
            draweeView.getDrawable();
        }
        ViewGroup.LayoutParams lp = mSrc.getLayoutParams();
        // Width and height are both set to the screen width, which makes the pager square.
        lp.height = ScreenUtils.getWidthPixels(this);
        lp.width = ScreenUtils.getWidthPixels(this);
        mSrc.setLayoutParams(lp);
        adapter = new WardrobePagerAdapter();
        mSrc.setAdapter(adapter);
        // Opens on the page given by the "positionA" extra.
        mSrc.setCurrentItem(position);
        if (isOwner) {
            mDelete.setVisibility(View.VISIBLE);
        } else {
            mDelete.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.delete, R.id.chel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Deletes whatever page is showing, sending both its item id and its index.
                deleteWardrobe(wardrobeList.get(mSrc.getCurrentItem()).id, mSrc.getCurrentItem());
                break;
            case R.id.chel:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WardrobeState wardrobeState) {
        if (wardrobeState != null && !TextUtils.isEmpty(wardrobeState.getSortOrder()) && TAG.equalsIgnoreCase(wardrobeState.getSortOrder())) {
            // Page 5 is the action code from deleteWardrobe. On success getTotal is the index to
            // remove; on failure getKeyword is shown as the message.
            switch (wardrobeState.getPage()) {
                case 5:
                    if (wardrobeState.isLoading()) {
                        removeItem(wardrobeState.getTotal());
                    } else {
                        ToastUtils.showText(this, wardrobeState.getKeyword());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void deleteWardrobe(long wardrobeId, int position) {
        WardrobeJob wardrobeJob = new WardrobeJob();
        wardrobeJob.setAction(5);
        wardrobeJob.setTag(TAG);
        wardrobeJob.setIds(wardrobeId);
        wardrobeJob.setPosition(position);
        getJobQueueManager().addJob(wardrobeJob);
    }

    /**
     * Picks the page to show next: the following page, unless the last page is deleted, in which
     * case the preceding one. With size 3, deleting index 2 moves to 1 and deleting index 0 also
     * moves to 1. With a single item the screen closes, and the removal below still runs.
     */
    private void removeItem(int count) {
        int current;
        if (wardrobeList.size() == 1) {
            ToastUtils.showResId(this, R.string.no_close);
            current = count;
            onBackPressed();

        } else {
            if (count < wardrobeList.size() - 1) {
                current = count + 1;
            } else {
                current = count - 1;
            }
        }

        // The page view is detached before its index leaves imageViews.
        mSrc.getAdapter().destroyItem(mSrc, count, imageViews.get(count));
        // The pager moves to the neighbouring page before the lists shrink, so current still
        // refers to the old indices.
        mSrc.setCurrentItem(current);
        imageViews.remove(count);
        wardrobeList.remove(count);
        // getItemPosition then reports the removed view as POSITION_NONE and each remaining view
        // at its new index. For example, after deleting index 0 of 3, the old index 1 becomes 0.
        mSrc.getAdapter().notifyDataSetChanged();
    }

    /**
     * Serves the prebuilt views from imageViews instead of creating pages. Each view is its own
     * key object, which isViewFromObject compares by identity.
     */
    private class WardrobePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return wardrobeList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = imageViews.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }
    }

}
