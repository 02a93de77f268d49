/*
 * Shows a face-analysis result as a four-page ViewPager: three digit wheels for age, a star's
 * photo and name, nine digit wheels for vogue, chic and popular, and a result page with the user's
 * photo, a comment, and share and retry buttons. newInstance packs the values into arguments, and
 * onViewCreated reads them back into fields. initViews inflates the pages, gives every wheel a
 * digit adapter and wires the pager, and selecting a page spins that page's wheels toward the
 * digits of its values. Sharing first uploads the face photo through a job, then waits for a
 * DownloadResult event carrying the uploaded URL before opening the share dialog.
 */
package com.renmeria.styleme.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.DownloadResult;
import com.renmeria.styleme.jobs.UploadImageJob;
import com.renmeria.styleme.tools.BodyHintHelper;
import com.renmeria.styleme.tools.FormatUtils;
import com.renmeria.styleme.tools.ImageUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareParams;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.viewpagerindicator.CirclePageIndicator;
import com.renmeria.styleme.ui.widget.slotmachines.WheelView;
import com.renmeria.styleme.ui.widget.slotmachines.adapters.AbstractWheelAdapter;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结果界面：年龄、明星脸、潮流度、流行度、时髦度、评分
 */
public class FashionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the fragment tag, as the upload job's tag and as the filter for DownloadResult
     * events, so an event is matched to this screen by this string.
     */
    public static final String TAG = FashionFragment.class.getSimpleName();
    /**
     * shareImageUrl stays empty until a successful upload event arrives; once it is set, later
     * share clicks skip the upload.
     */
    private String name, faceId, starId, facePath, shareImageUrl;
    private boolean isFemale = false;
    /**
     * Filled from arguments in onViewCreated; each value is split into hundreds, tens and ones
     * digits for its row of wheels.
     */
    private int age, vogue, popular, chic, fashionScores;

    private FashionPagerAdapter pagerAdapter;
    @Bind(R.id.fashion_iv_wheel)
    ImageView mIvWheel;
    @Bind(R.id.fashion_vp_pager)
    ViewPager mVpPager;
    @Bind(R.id.fashion_cpi_indicator)
    CirclePageIndicator mCpiIndicator;
    @Bind(R.id.fashion_iv_marquee)
    ImageView mIvMarquee;

    /**
     * Three wheels per value, one per digit position from hundreds to ones. They are looked up in
     * the inflated page layouts in initViews, not bound by ButterKnife.
     */
    WheelView wheelAge1, wheelAge2, wheelAge3;
    WheelView wheelFashion1, wheelFashion2, wheelFashion3,
            wheelChic1, wheelChic2, wheelChic3, wheelPopular1, wheelPopular2, wheelPopular3, wheelScore1, wheelScore2, wheelScore3;
    CustomDraweeView starImage;
    CustomDraweeView avatarImage;
    LinearLayout fashionLayout;
    TextView starName, commentText;

    ImageButton againButton, shareButton;
    /**
     * Page views are inflated once in initViews and handed out by FashionPagerAdapter for the life
     * of the view.
     */
    private View agePage;
    private View starPage;
    private View fashionPage;
    private View scorePage;

    private View mixButton;
    private View resetButton;

    /**
     * Picked at random once per view, so the text shared later matches the text shown on the
     * result page.
     */
    private String comment;

    /**
     * The argument keys here must match those read in onViewCreated, including "mFacepath" for
     * facePath; a renamed key on one side only would leave the field null or 0.
     */
    public static Fragment newInstance(String name, String faceId, String starId, String facePath, boolean isFemale, int mAge, int mVogue, int mPopular, int mChic, int fashionScores) {
        Fragment fragment = new FashionFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("faceId", faceId);
        args.putString("starId", starId);
        args.putString("mFacepath", facePath);
        args.putBoolean("is_female", isFemale);
        args.putInt("mAge", mAge);
        args.putInt("mVogue", mVogue);
        args.putInt("mPopular", mPopular);
        args.putInt("mChic", mChic);
        args.putInt("mFashionScores", fashionScores);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fashionness;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView. The pair must stay balanced, because
        // EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        name = getArguments().getString("name");
        faceId = getArguments().getString("faceId");
        starId = getArguments().getString("starId");
        facePath = getArguments().getString("mFacepath");
        isFemale = getArguments().getBoolean("is_female");
        age = getArguments().getInt("mAge");
        vogue = getArguments().getInt("mVogue");
        popular = getArguments().getInt("mPopular");
        chic = getArguments().getInt("mChic");
        fashionScores = getArguments().getInt("mFashionScores");

        // resetWheel dereferences these wheels, so initViews must already have created them. The
        // three digits spin with at least 3, 5 and 6 cycles over 4000, 5000 and 6000 ms, the
        // longest on the ones digit.
        resetAndSpin(wheelAge1, FormatUtils.getHundredsDigits(age), 3, 4000);
        resetAndSpin(wheelAge2, FormatUtils.getTensDigits(age), 5, 5000);
        resetAndSpin(wheelAge3, FormatUtils.getSingleDigits(age), 6, 6000);
        // The star photo URL is built from starId; the pager adapter and the download started
        // after upload use the same pattern.
        starImage.setImageURI("http://images.example/doppelgangerImages/" + starId + ".jpg");
        LogUtils.error(TAG, "明星头像" + "http://images.example/doppelgangerImages/" + starId + ".jpg" + "明星姓名：" + name);
        starName.setText(name);
        // Chosen from gender and score.
        comment = BodyHintHelper.randomBodyHint(getContext(), isFemale, fashionScores);
        LogUtils.error(TAG, "评论" + comment + "分数" + fashionScores);
        commentText.setText(comment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restarts the age spin once the host activity exists; initViews also posts a further
        // restart one second later.
        resetAndSpin(wheelAge1, FormatUtils.getHundredsDigits(age), 3, 4000);
        resetAndSpin(wheelAge2, FormatUtils.getTensDigits(age), 5, 5000);
        resetAndSpin(wheelAge3, FormatUtils.getSingleDigits(age), 6, 6000);
    }

    @Override
    public void initViews() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.wheel_rotate);
        // A linear interpolator keeps the wheel image turning at constant speed.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIvWheel.setAnimation(rotateAnimation);
        mIvMarquee.setImageResource(R.drawable.animation_marquee);
        ((AnimationDrawable) mIvMarquee.getDrawable()).start();

        // Pages are inflated without a parent; the pager adds and removes them in instantiateItem
        // and destroyItem.
        agePage = LayoutInflater.from(getContext()).inflate(R.layout.item_fashion_1, null);
        wheelAge1 = (WheelView) agePage.findViewById(R.id.fashion_wv_age1);
        wheelAge2 = (WheelView) agePage.findViewById(R.id.fashion_wv_age2);
        wheelAge3 = (WheelView) agePage.findViewById(R.id.fashion_wv_age3);
        mixButton = agePage.findViewById(R.id.btn_mix);
        resetButton = agePage.findViewById(R.id.btn_reset);
        mixButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        starPage = LayoutInflater.from(getContext()).inflate(R.layout.item_fashion_2, null);
        starImage = (CustomDraweeView) starPage.findViewById(R.id.fashion_cdv_star);
        starName = (TextView) starPage.findViewById(R.id.fashion_tv_star);

        fashionPage = LayoutInflater.from(getContext()).inflate(R.layout.item_fashion_3, null);
        wheelFashion1 = (WheelView) fashionPage.findViewById(R.id.fashion_wv_fashion1);
        wheelFashion2 = (WheelView) fashionPage.findViewById(R.id.fashion_wv_fashion2);
        wheelFashion3 = (WheelView) fashionPage.findViewById(R.id.fashion_wv_fashion3);
        wheelChic1 = (WheelView) fashionPage.findViewById(R.id.fashion_wv_chic1);
        wheelChic2 = (WheelView) fashionPage.findViewById(R.id.fashion_wv_chic2);
        wheelChic3 = (WheelView) fashionPage.findViewById(R.id.fashion_wv_chic3);
        wheelPopular1 = (WheelView) fashionPage.findViewById(R.id.fashion_wv_popular1);
        wheelPopular2 = (WheelView) fashionPage.findViewById(R.id.fashion_wv_popular2);
        wheelPopular3 = (WheelView) fashionPage.findViewById(R.id.fashion_wv_popular3);


        // The result page holds the user's photo, the score wheels, the comment, and the share and
        // again buttons.
        scorePage = LayoutInflater.from(getContext()).inflate(R.layout.item_fashion_4, null);
        avatarImage = (CustomDraweeView) scorePage.findViewById(R.id.fashion_civ_avatar);
        fashionLayout = (LinearLayout) scorePage.findViewById(R.id.fashion_ll_fashion);
        wheelScore1 = (WheelView) scorePage.findViewById(R.id.fashion_wv_score1);
        wheelScore2 = (WheelView) scorePage.findViewById(R.id.fashion_wv_score2);
        wheelScore3 = (WheelView) scorePage.findViewById(R.id.fashion_wv_score3);
        commentText = (TextView) scorePage.findViewById(R.id.fashion_tv_comment);
        shareButton = (ImageButton) scorePage.findViewById(R.id.fashion_ib_share);
        againButton = (ImageButton) scorePage.findViewById(R.id.fashion_ib_again);
        againButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        // All fifteen wheels get their own digit adapter, start at item 0, wrap around and are
        // disabled; setupWheel skips any wheel that is null.
        setupWheel(wheelAge1);
        setupWheel(wheelAge2);
        setupWheel(wheelAge3);
        setupWheel(wheelFashion1);
        setupWheel(wheelFashion2);
        setupWheel(wheelFashion3);
        setupWheel(wheelChic1);
        setupWheel(wheelChic2);
        setupWheel(wheelChic3);
        setupWheel(wheelPopular1);
        setupWheel(wheelPopular2);
        setupWheel(wheelPopular3);
        setupWheel(wheelScore1);
        setupWheel(wheelScore2);
        setupWheel(wheelScore3);

        // With a limit of 4 and only 4 pages, every page stays attached once created, so the same
        // page views are not removed and re-added while swiping.
        mVpPager.setOffscreenPageLimit(4);
        pagerAdapter = new FashionPagerAdapter();
        mVpPager.setAdapter(pagerAdapter);
        mCpiIndicator.setViewPager(mVpPager);
        // The listener is set on the indicator, which was attached to the pager on the line above,
        // and receives the pager's page changes.
        mCpiIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 has no wheels, so selecting it spins nothing; its photo and name are
                // filled in instantiateItem.
                if (position == 0) {
                    resetAndSpin(wheelAge1, FormatUtils.getHundredsDigits(age), 3, 4000);
                    resetAndSpin(wheelAge2, FormatUtils.getTensDigits(age), 5, 5000);
                    resetAndSpin(wheelAge3, FormatUtils.getSingleDigits(age), 6, 6000);
                } else if (position == 2) {
                    // Each wheel goes back to item 0 before spinning, so every spin starts from
                    // the same place.
                    resetWheel(wheelFashion1);
                    spinWheel(wheelFashion1, FormatUtils.getHundredsDigits(vogue), 4, 4000);
                    resetWheel(wheelFashion2);
                    spinWheel(wheelFashion2, FormatUtils.getTensDigits(vogue), 5, 5000);
                    resetWheel(wheelFashion3);
                    spinWheel(wheelFashion3, FormatUtils.getSingleDigits(vogue), 6, 6000);
                    resetWheel(wheelChic1);
                    spinWheel(wheelChic1, FormatUtils.getHundredsDigits(chic), 4, 4000);
                    resetWheel(wheelChic2);
                    spinWheel(wheelChic2, FormatUtils.getTensDigits(chic), 5, 5000);
                    resetWheel(wheelChic3);
                    spinWheel(wheelChic3, FormatUtils.getSingleDigits(chic), 6, 6000);
                    resetWheel(wheelPopular1);
                    // The popular wheels use 8 cycles each over 3000, 5000 and 7000 ms, unlike the
                    // vogue and chic wheels' 4, 5 and 6 cycles over 4000 to 6000 ms.
                    spinWheel(wheelPopular1, FormatUtils.getHundredsDigits(popular), 8, 3000);
                    resetWheel(wheelPopular2);
                    spinWheel(wheelPopular2, FormatUtils.getTensDigits(popular), 8, 5000);
                    resetWheel(wheelPopular3);
                    spinWheel(wheelPopular3, FormatUtils.getSingleDigits(popular), 8, 7000);
                } else if (position == 3) {
                    // All three score digits use spinWithResult's fixed 7 cycles and 5000 ms.
                    spinWithResult(wheelScore1, FormatUtils.getHundredsDigits(fashionScores));
                    spinWithResult(wheelScore2, FormatUtils.getTensDigits(fashionScores));
                    spinWithResult(wheelScore3, FormatUtils.getSingleDigits(fashionScores));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVpPager.setCurrentItem(0);
        // 延迟一秒后再次转动年龄转轮
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1000 ms after initViews, on the looper of the thread that created the
                // Handler, with the same cycles and durations as onViewCreated.
                resetAndSpin(wheelAge1, FormatUtils.getHundredsDigits(age), 3, 4000);
                resetAndSpin(wheelAge2, FormatUtils.getTensDigits(age), 5, 5000);
                resetAndSpin(wheelAge3, FormatUtils.getSingleDigits(age), 6, 6000);
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and stops event delivery, so an upload result that arrives after
        // this is not received.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the wheel it was given, or null when that wheel is null, so a view missing from a
     * layout is skipped.
     */
    private WheelView setupWheel(final WheelView wheel) {
        if (wheel == null) {
            return null;
        }
        wheel.setViewAdapter(new WheelDigitAdapter(getContext()));
        wheel.setCurrentItem(0);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        return wheel;
    }

    /**
     * Unlike setupWheel, it has no null check and keeps the wheel's existing adapter.
     */
    private void resetWheel(WheelView wheel) {
        wheel.setCurrentItem(0);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
    }

    /**
     * Does nothing for a null wheel; the same fixed 10 is passed to spinTo for every wheel.
     */
    private void spinWheel(WheelView wheel, int result, int minCycles, int duration) {
        if (wheel != null) {
            wheel.spinTo(result, minCycles, 10, duration);
        }
    }

    /**
     * Callers pass a digit already taken from a value, and it goes through getSingleDigits again
     * before the spin.
     */
    private void resetAndSpin(WheelView wheel, int result, int minCycles, int duration) {
        resetWheel(wheel);
        spinWheel(wheel, FormatUtils.getSingleDigits(result), minCycles, duration);
    }

    private void spinWithResult(WheelView wheel, int result) {
        resetWheel(wheel);
        spinWheel(wheel, FormatUtils.getSingleDigits(result), 7, 5000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mix:
                // Mix replays the age spin; reset only puts the three age wheels back to item 0
                // without spinning.
                resetAndSpin(wheelAge1, FormatUtils.getHundredsDigits(age), 3, 4000);
                resetAndSpin(wheelAge2, FormatUtils.getTensDigits(age), 5, 5000);
                resetAndSpin(wheelAge3, FormatUtils.getSingleDigits(age), 6, 6000);
                break;
            case R.id.btn_reset:
                resetWheel(wheelAge1);
                resetWheel(wheelAge2);
                resetWheel(wheelAge3);
                break;
            case R.id.fashion_ib_share:
                // Without a network, a toast is shown and nothing is uploaded.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // 上传图片
                    if (TextUtils.isEmpty(shareImageUrl)) {
                        // The upload finishes asynchronously. Its result comes back as a
                        // DownloadResult tagged with TAG, and onEventMainThread then calls share.
                        UploadImageJob job = new UploadImageJob(TAG, 1);
                        job.setFilePath(facePath);
                        getJobManager().addJob(job);
                    } else {
                        share();
                    }
                } else {
                    ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
                }
                break;
            case R.id.fashion_ib_again:
                // Replaces this fragment in fragment_container with a new camera screen. No
                // back-stack entry is added, so Back does not return here.
                getFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        CameraFragment.newInstance(), CameraFragment.TAG)
                        .commit();
                break;
        }
    }

    /**
     * Delivered on the main thread, so toasts and dialogs can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadResult event) {
        // Ignores other uploads' results by comparing the event's filePath with TAG, ignoring
        // case.
        if (TAG.equalsIgnoreCase(event.filePath)) {
            if (event.success) {
                shareImageUrl = event.media.imageServer;
                // The star photo is kept on external storage as starId + ".jpg", the name share
                // passes as filePath. It is downloaded on a separate thread only when that file
                // does not exist yet.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + starId + ".jpg");
                if (!file.exists()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadImage("http://images.example/doppelgangerImages/" + starId + ".jpg", starId + ".jpg");
                        }
                    }).start();
                }
                // share runs at once and does not wait for the star photo download to finish.
                share();
            } else {
                ToastUtils.showText(getContext(), event.message);
            }
        }
    }

    /**
     * Builds share parameters from the score, the displayed comment and the uploaded image URL,
     * then shows the share dialog. Both callers reach it only after shareImageUrl has been given a
     * value.
     */
    private void share() {
        ShareParams params = new ShareParams();
        params.url = ShareHelper2.getShareUrl(getContext(), String.valueOf(fashionScores), comment, shareImageUrl);
        // imageUrl holds the external storage directory and filePath the star file name within it,
        // the same place downloadImage writes to.
        params.imageUrl = Environment.getExternalStorageDirectory().getAbsolutePath();
        params.title = getString(R.string.from_styleme);
        params.summary = name + getString(R.string.you_hurry_to_try_it);
        params.tag = TAG;
        params.isVideo = false;
        params.isMusic = false;
        params.shareType = 0;
        params.filePath = starId + ".jpg";
        LogUtils.info(TAG, "mUrl=" + params.url + "mImgUrl="
                + params.imageUrl + "  title=来自StyleMe的分享mMessage" + params.summary);
        ShareHelper.getInstance(getActivity(), 0x100).showDialog(params);
    }

    /**
     * Builds a new client for each call, with a 5 s connect timeout, a 30 s read timeout and the
     * Stetho network interceptor. enqueue hands the request to OkHttp's dispatcher, so the method
     * returns before the download completes.
     */
    private void downloadImage(String imgUrl, final String fileName) {
        LogUtils.error(TAG, "进入下载线程");

        Request request = new Request.Builder().url(imgUrl).build();
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new StethoInterceptor())
                .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS).build();
        Call call = client.newCall(request);
        LogUtils.error(TAG, "开始下载");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.error(TAG, Log.getStackTraceString(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                LogUtils.error(TAG, "获取到链接");
                try {
                    // A non-success response closes the body and writes no file.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        return;
                    }
                    is = response.body().byteStream();
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
                    fos = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks until read returns -1.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    LogUtils.error(TAG, "下载完毕");
                    // Sets the shared static size limit to 30 * 1024 = 30720 bytes, then
                    // compresses the saved file as png.
                    ImageUtils.maxFileSize = 30 * 1024;
                    ImageUtils.compressFile(file, "png");
                    LogUtils.error(TAG, "压缩完毕");
                } catch (IOException e) {
                    // On a read, write or compress failure the partial file is deleted, so the
                    // exists check in onEventMainThread downloads it again next time.
                    LogUtils.error(TAG, Log.getStackTraceString(e));
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName).delete();
                } finally {
                    // Each stream is closed in its own try, and close errors are ignored, so a
                    // failure closing one does not keep the other open.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Evicts the user's photo from Fresco's image pipeline by its file URI, so a later load of
        // the same path decodes the file again.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(
                Uri.parse("file://" + facePath));
    }

    /**
     * Supplies ten digit images, index 0 to 9, to a WheelView, each scaled to 60 by 60 dp. The
     * bitmaps are held through SoftReference so memory pressure can reclaim them, and getItemView
     * reloads any that were cleared.
     */
    private class WheelDigitAdapter extends AbstractWheelAdapter {
        /**
         * Field initializers run before the constructor body, so width and height are ready when
         * the constructor scales bitmaps; getContext() here is the enclosing fragment's.
         */
        final int width = ScreenUtils.dipToPx(getContext(), 60.f);
        final int height = ScreenUtils.dipToPx(getContext(), 60.f);
        private final int[] numberDrawables = {
                R.drawable.number0,
                R.drawable.number1,
                R.drawable.number2,
                R.drawable.number3,
                R.drawable.number4,
                R.drawable.number5,
                R.drawable.number6,
                R.drawable.number7,
                R.drawable.number8,
                R.drawable.number9,
        };
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        private List<SoftReference<Bitmap>> bitmapCache;
        private Context context;

        public WheelDigitAdapter(Context context) {
            this.context = context;
            bitmapCache = new ArrayList<SoftReference<Bitmap>>(numberDrawables.length);
            // Decodes all ten images up front in numberDrawables order, so the list index equals
            // the digit shown.
            for (int id : numberDrawables) {
                bitmapCache.add(new SoftReference<Bitmap>(loadScaledBitmap(id)));
            }
        }

        /**
         * Decodes at resource size, scales to width by height and recycles the unscaled bitmap.
         */
        private Bitmap loadScaledBitmap(int resId) {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap sb = Bitmap.createScaledBitmap(b, width, height, true);
            b.recycle();
            return sb;
        }

        @Override
        public int getItemsCount() {
            // Ten items; with setCyclic(true) the wheel wraps from 9 back to 0.
            return numberDrawables.length;
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            // Reuses the view the wheel passes back when there is one, instead of creating a new
            // ImageView.
            ImageView img = cachedView != null ? (ImageView) cachedView : new ImageView(context);
            img.setLayoutParams(layoutParams);

            // A cleared soft reference returns null; the bitmap is then decoded again and its slot
            // replaced with a fresh reference.
            Bitmap bitmap = bitmapCache.get(index).get();
            if (bitmap == null) {
                bitmap = loadScaledBitmap(numberDrawables[index]);
                bitmapCache.set(index, new SoftReference<Bitmap>(bitmap));
            }
            img.setImageBitmap(bitmap);
            return img;
        }
    }

    /**
     * Serves the four page views built in initViews by position: 0 age, 1 star, 2 vogue, chic and
     * popular, 3 result.
     */
    public class FashionPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, because instantiateItem returns the view as its
            // key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (position == 0) {
                view = agePage;
            } else if (position == 1) {
                view = starPage;
                // The star photo and name are set again each time page 1 is instantiated.
                starImage.setImageURI("http://images.example/doppelgangerImages/" + starId + ".jpg");
                LogUtils.error(TAG, "明星头像" + "http://images.example/doppelgangerImages/" + starId + ".jpg" + "明星姓名：" + name);
                starName.setText(name);
            } else if (position == 2) {
                view = fashionPage;
            } else {
                view = scorePage;
                // Loads the user's photo from its local path with a corner radius of 10.
                avatarImage.loadRoundedImage("file://" + facePath, 10.0F);

                LogUtils.error(TAG, "头像本地地址" + facePath);
            }
            // The page view has no parent until it is added here; destroyItem removes it so it can
            // be added again later.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
