/*
 * Shows the current user's profile page: a header with avatar, nickname and following and follower
 * counts, and a three-tab pager below it. Profile data arrives asynchronously: loadData queues an
 * ITSUserJob, and the result comes back as an ITSUserEvent that is accepted only when its tag
 * equals TAG. Changing the background image is a chain of steps. First a dialog offers camera or
 * gallery, and MainActivity launches the chosen intent under a request code. The result returns as
 * an ActivityResultEvent and leads to a crop, then to an UploadImageJob. The resulting
 * UploadImageEvent queues a background update whose success event displays the image. The mFile
 * field carries the image through all of these steps and is kept in saved instance state so the
 * chain can survive recreation.
 */
package com.renmeria.styleme.ui.fragment;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.events.ActivityResultEvent;
import com.renmeria.styleme.events.ITSUserEvent;
import com.renmeria.styleme.events.RefreshEvent;
import com.renmeria.styleme.events.UploadImageEvent;
import com.renmeria.styleme.jobs.ITSUserJob;
import com.renmeria.styleme.jobs.UploadImageJob;
import com.renmeria.styleme.models.SaveModel;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.MyIOUtil;
import com.renmeria.styleme.tools.NetUtils;
import com.renmeria.styleme.tools.StorageUtils;
import com.renmeria.styleme.tools.TelephonyUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.activity.MainActivity;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.navlayout.SimpleViewPagerIndicator;
import com.renmeria.styleme.ui.view.swipemenulistview.SupperOnItemClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {

    private static final String TAG = MyFragment.class.getSimpleName();
    /**
     * These three request codes are matched again in the ActivityResultEvent handler to pick the
     * next step of the image chain.
     */
    public static final int PHOTOPICK = 501;// 相册选择
    public static final int PHOTOTAKE = 502;// 相机拍摄
    public static final int IMAGE_COMPLETE = 503; // 裁剪完成
    /**
     * Set in initViews from Build.PRODUCT. It selects which crop flow requestCrop and afterCrop
     * use: either a bitmap returned in the result intent, or a PNG written straight into mFile.
     */
    public static boolean isCM = false;
    @Bind(R.id.usericon_simpdv)
    CustomDraweeView mUsericon;
    @Bind(R.id.nickname_tv)
    TextView mNicknameTv;
    @Bind(R.id.attentioncount_tv)
    TextView mFollowingcountTv;
    @Bind(R.id.attention_ll)
    LinearLayout mFollowingLl;
    @Bind(R.id.followerscount_tv)
    TextView mFollowerscountTv;
    @Bind(R.id.followers_ll)
    LinearLayout mFollowersLl;
    @Bind(R.id.personal_information_rl)
    RelativeLayout mPersonInfoRl;
    @Bind(R.id.id_stickynavlayout_topview)
    RelativeLayout mTopview;
    @Bind(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator mIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager mViewpager;
    /**
     * The pager count comes from this array, so its length must match the three tab fragments in
     * mFragments, with titles in the same order.
     */
    private String[] mTitles = new String[]{"发布", "收藏", "衣橱"};
    @Bind(R.id.mysetting_tv)
    TextView mMysettingTv;
    @Bind(R.id.mybackground_iv)
    CustomDraweeView mBIv;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.myback_ib)
    ImageButton mbackIb;
    private Fragment mTopicFragment;
    private Fragment mCollectionFragment;
    private Fragment mWardrobeFragment;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private int isAtt=0;
    /**
     * Read when the fragment is constructed and read again in onResume. 0 is treated as not logged
     * in by loadData.
     */
    private long userId = getUserId();

    /**
     * One file carries the whole flow: camera output or a copy of the picked image, then crop
     * output, then upload source, then the local image shown after the server accepts it. It is
     * null until createFile runs or saved state restores it.
     */
    private File mFile;

    @Override
    protected int getRootViewResourceId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews() {
        // Registration here is paired with unregistration in onDestroy. The three @Subscribe
        // handlers below only receive events between those two calls.
        EventBus.getDefault().register(this);
        LogUtils.e(TAG, "userId initView" + userId);
        LogUtils.e("is bacon ?" + Build.PRODUCT);
        // equalsIgnoreCase on the constant string cannot throw even if Build.PRODUCT is null; a
        // null product simply gives false.
        isCM = "bacon".equalsIgnoreCase(Build.PRODUCT);
        LogUtils.e("is bacon ?" + isCM);
        mTopicFragment = new TopicFragment();
        ((TopicFragment) mTopicFragment).setMyUserId(userId, true);
        mCollectionFragment = new CollectionFragment();
        ((CollectionFragment) mCollectionFragment).setMyUserId(userId, true);
        mWardrobeFragment = new WardrobeFragment();
        ((WardrobeFragment) mWardrobeFragment).setMyUserId(userId, true);

        // Arrays.asList gives a fixed-size list; its index is the tab position passed to getItem.
        mFragments = Arrays.asList(mTopicFragment, mCollectionFragment, mWardrobeFragment);
        // Passing null removes any click listener, so the avatar and nickname do not react to taps
        // on this screen.
        mUsericon.setOnClickListener(null);
        mNicknameTv.setOnClickListener(null);
        initDatas();
        initEvents();
    }

    private void initDatas() {
        mIndicator.setTitles(mTitles);

        // Uses this fragment's child fragment manager, so the tab fragments are added as children
        // of this fragment.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public android.support.v4.app.Fragment getItem(
                    int position) {
                // Returns the prebuilt instances rather than creating new ones.
                // FragmentPagerAdapter only calls getItem when no fragment for that position is
                // already attached in the child manager.
                return mFragments.get(position);
            }
        };
        mViewpager.setAdapter(mAdapter);
        mViewpager.setCurrentItem(0);
    }

    private void initEvents() {
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mIndicator.setSupperOnItemClickListener(new SupperOnItemClickListener() {
            @Override
            public void onPageSelected(int position) {
                // A tap on an indicator title moves the pager to the tab at the same index.
                mViewpager.setCurrentItem(position);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The id is read again on every resume, so a login finished in another activity is seen
        // before loadData decides between fetching data and opening the login screen.
        userId = getUserId();
        LogUtils.e(TAG, "userId initView" + userId);
        (((TopicFragment) mTopicFragment)).setMyUserId(userId, true);
        loadData();
        // This class has no subscriber for RefreshEvent; the post only reaches other registered
        // subscribers.
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.personal_information_rl, R.id.followers_ll, R.id.attention_ll,R.id.mysetting_tv,R.id.myback_ib})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_information_rl:
                // The personal information row opens the background image picker, not an
                // information screen.
                changeMyBackgroundImg();
                break;
            case R.id.myback_ib:
                getActivity().onBackPressed();
                break;
            case R.id.mysetting_tv:
                getNavigator().startSettingActivity(getActivity());
                break;
            case R.id.attention_ll: // 关注
                // The boolean picks the list: false for accounts this user follows, true for this
                // user's followers.
                getNavigator().startFollowerListActivity(getActivity(),userId,false);
                break;
            case R.id.followers_ll: // 粉丝
                getNavigator().startFollowerListActivity(getActivity(),userId,true);
                break;
        }
    }

    /**
     * 获取到个人信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ITSUserEvent event) {
        // Events from jobs started by other screens are dropped unless their tag matches TAG,
        // compared case-insensitively.
        if (event != null && !TextUtils.isEmpty(event.getFromTag()) && TAG.equalsIgnoreCase(event.getFromTag())) {
            switch (event.getAction()) {
                // Action 1 is the value passed in getUserInfo, and action 8 is the value passed in
                // UpdateBackground.
                case 1:
                    LogUtils.e("event.isSuccess()" + event.isSuccess());
                    if (event.isSuccess()) {
                        dealGetUserInfo(event.getUserInfo());
                    } else {
                        ToastUtils.showText(getActivity(), event.getMsg());
                    }
                    break;
                case 8:
                    if (event.isSuccess()) {
                        // The server's value is cached in preferences, but the view shows the
                        // local mFile that was just uploaded, so no download is needed. The mBIv
                        // check skips display once the views are unbound.
                        getPreferenceManager().setPrefString("background", event.getBackground());
                        if (null != mBIv) {
                            mBIv.setImageURI(Uri.fromFile(mFile));
                        }
                    } else {
                        ToastUtils.showText(getActivity(), event.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadImageEvent event) {
        // Only uploads started by saveImg carry this tag, so other screens' uploads are ignored
        // here.
        if (TAG.equalsIgnoreCase(event.fromTag)) {
            if (event.isSuccess) {
                UpdateBackground(event.model);
            } else {
                ToastUtils.showText(getActivity(), event.msg);
            }

        }
    }

    /**
     * 监听startActivityResult返回值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityResultEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getTag()) && TAG.equalsIgnoreCase(event.getTag())) {
            // Request codes other than the three listed fall through and are ignored.
            switch (event.getRequestCode()) {
                case PHOTOPICK:
                    afterPick(event);
                    break;
                case PHOTOTAKE:
                    afterTake();
                    break;
                case IMAGE_COMPLETE:
                    afterCrop(event);
                    break;
            }
        }
    }

    @Override
    protected void loadData() {
        if (NetUtils.isConnected(getActivity())) {
            // A userId of 0 means no logged-in user, so the login screen opens instead of
            // fetching.
            if(0==userId){
                Navigator.getInstance().startLoginActivity(getActivity());
            } else {
                getUserInfo();
            }
        } else {
            // Without a network connection no job is queued; only a toast is shown.
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
        }
    }

    private void UpdateBackground(SaveModel saveInfo) {
        // An empty imageServer means the upload gave no usable server path. The background is then
        // left unchanged and an error toast is shown.
        if (TextUtils.isEmpty(saveInfo.imageServer)) {
            ToastUtils.showResId(getActivity(), R.string.update_img_error);
        } else {
            ITSUserJob job = new ITSUserJob();
            // Action 8 ties the job's ITSUserEvent result to case 8 of the handler above.
            job.initBackground(8, TAG, saveInfo.imageServer);
            AndroidApplication.getInstance().getJobManager().addJob(job);
        }
    }

    private void getUserInfo() {
        ITSUserJob job = new ITSUserJob();
        job.initGetUserInfo(1, TAG, userId);
        AndroidApplication.getInstance().getJobManager().addJob(job);
    }

    private void dealGetUserInfo(UserModel userInfo) {
        if (null == userInfo) {
            ToastUtils.showResId(getActivity(), R.string.str_info_null);
        } else {
            // Preferences are written before the view check, so cached profile values update even
            // when the event arrives after the view is gone.
            getPreferenceManager().setPrefString("avatar", userInfo.avatar);
            getPreferenceManager().setPrefString("nickName", userInfo.nickName);
            getPreferenceManager().setPrefInt("gender", userInfo.gender);
            getPreferenceManager().setPrefString("residence", userInfo.residence);
            getPreferenceManager().setPrefString("background", userInfo.background);
            // The event can arrive after onDestroyView, when unbinding has nulled every bound
            // field. mBIv stands in for all of them.
            if (null == mBIv) {
                return;
            }
            // Avatar and nickname keep their previous content when the server value is empty; the
            // background below is set without that check.
            if(!TextUtils.isEmpty(userInfo.avatar)){
                mUsericon.setCircleImageURI(URL.getImgUrl(userInfo.avatar));
            }
            if(!TextUtils.isEmpty(userInfo.nickName)){
                mNicknameTv.setText(userInfo.nickName);
            }
            mBIv.setImageURI(URL.getImgUrl(userInfo.background));
            isAtt=userInfo.isAttention;
            // Concatenation with an empty string turns the int counts into text; a count of 12
            // shows as "12".
            mFollowingcountTv.setText(""+userInfo.attentionNum);
            mFollowerscountTv.setText(""+userInfo.followerNum);
            mMysettingTv.setTextColor(0xffffffff);
            mMysettingTv.setGravity(Gravity.CENTER);
            mMysettingTv.setText("设置");
            Drawable img=getResources().getDrawable(R.drawable.icon_mysetting);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic minimum size first.
            img.setBounds(0,0,img.getMinimumWidth(),img.getMinimumHeight());
            mMysettingTv.setCompoundDrawables(img,null,null,null);
            // 5 dp is converted to pixels for the current screen density.
            mMysettingTv.setCompoundDrawablePadding(TelephonyUtils.dp2px(getActivity(),5));
            mTitleTv.setText("我的主页");
            mbackIb.setVisibility(View.GONE);
        }
    }

    private void changeMyBackgroundImg() {
        // Each button dismisses the dialog after starting its action. Tapping outside the dialog
        // also closes it.
        final Dialog dialogForPic = new Dialog(getActivity(), R.style.CustomDialog);
        dialogForPic.setCanceledOnTouchOutside(true);
        View popViewForPic = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_pic_layout,
                null);
        popViewForPic.findViewById(R.id.dialog_get_pic_btn_start_camera).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCamera();
                        dialogForPic.dismiss();
                    }
                });
        popViewForPic.findViewById(R.id.dialog_get_pic_btn_select).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPictrue();
                        dialogForPic.dismiss();
                    }
                });
        popViewForPic.findViewById(R.id.dialog_get_pic_btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogForPic.dismiss();
            }
        });
        dialogForPic.setContentView(popViewForPic);
        Window window = dialogForPic.getWindow();
        window.setWindowAnimations(R.style.AnimationBottonInBottomOut);
        WindowManager.LayoutParams wml = window.getAttributes();
        // These settings make the dialog full width, as tall as its content, and anchored to the
        // bottom of the screen.
        wml.width = WindowManager.LayoutParams.MATCH_PARENT;
        wml.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wml.gravity = Gravity.BOTTOM;
        dialogForPic.show();
    }

    private void startCamera() {
        Intent takePhotoIntent = getTakePhotoIntent();
        ((MainActivity) getActivity()).sentIntent(takePhotoIntent, PHOTOTAKE);
    }

    private Intent getTakePhotoIntent() {
        Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Every camera launch creates a new mFile path, and the camera writes its photo there
        // through EXTRA_OUTPUT.
        createFile();
        Uri uri = Uri.fromFile(mFile);
        File dirFile = mFile.getParentFile();
        // The cache directory may not exist yet. Creating it gives the camera app a place to
        // write.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // set the image file name
        return takePhotoIntent;
    }

    private void createFile() {
        String filePath = getPhotoStorePath();
        mFile = new File(filePath);
    }

    /**
     * Prefers the app's external cache when storage is mounted and falls back to the internal
     * cache. Returns null only if both directories are unavailable.
     */
    private String getPhotoStorePath() {
        String filePath = null;
        String photoName = generatePictureName();
        if (StorageUtils.isSdCardMounted()) {
            File dir = getActivity().getExternalCacheDir();
            if (dir != null) {
                filePath = new StringBuilder(dir.getAbsolutePath())
                        .append(File.separator).append(photoName).toString();
            }
        }
        if (filePath == null) {
            File dir = getActivity().getCacheDir();
            if (dir != null) {
                filePath = new StringBuilder(dir.toString()).append(File.separator)
                        .append(photoName).toString();
            }
        }
        return filePath;
    }

    private String generatePictureName() {
        // hh is a 12-hour clock and names resolve to one second, so two files made within the same
        // second share one name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_hhmmss");
        String date = sdf.format(Long.valueOf(System.currentTimeMillis()));
        return date + ".png";
    }

    private void selectPictrue() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        ((MainActivity) getActivity()).sentIntent(pickIntent, PHOTOPICK);
    }

    /**
     * Maps a uri to a filesystem path. A missing or file scheme uses the uri path. A content
     * scheme reads the first row's DATA column. Any other scheme, or a content query with no row
     * or column, returns null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA }, null, null,
                    null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent, which leaves data null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    private void requestCrop(Uri uri) {
        if (uri != null) {
            try {
                // The image is copied into the media store and the returned content uri becomes
                // the crop input. If loading or inserting fails, the original uri is kept.
                Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                String path = MediaStore.Images.Media.insertImage(getActivity()
                        .getContentResolver(), originalBitmap, "", "");
                if (null != path) {
                    uri = Uri.parse(path);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            // Both branches ask for a 72:61 aspect ratio. Here the crop result comes back as a
            // bitmap in the intent at 360x305, which is exactly 5 times 72 by 5 times 61.
            if (isCM) {
                intent.setAction("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 72);
                intent.putExtra("aspectY", 61); // 宽高比
                intent.putExtra("outputX", 360);
                intent.putExtra("outputY", 305);
                intent.putExtra("return-data", true);
            } else {
                intent.setAction("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // aspectX aspectY 是宽高的比例
                intent.putExtra("aspectX", 72);
                intent.putExtra("aspectY", 61);
                intent.putExtra("return-data", false);
                // In this branch the crop app writes a PNG into mFile itself, so afterCrop only
                // needs to upload that file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                intent.putExtra("noFaceDetection", true);
            }

            ((MainActivity) getActivity()).sentIntent(intent, IMAGE_COMPLETE);
        }
    }

    /**
     * Broadcasting a scan request lets the media store index the new camera photo in mFile.
     */
    private void notifyMediaScanner() {
        Uri uri = Uri.fromFile(mFile);
        Intent mediaScanIntent = new Intent();
        mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * The upload runs as a queued job. Its outcome returns as an UploadImageEvent tagged with TAG.
     */
    private void saveImg(File file) {
        UploadImageJob job = new UploadImageJob(file.getAbsolutePath());
        job.setFromTag(TAG);
        AndroidApplication.getInstance().getJobManager().addJob(job);
    }

    private void afterCrop(ActivityResultEvent event) {
        // Nothing is uploaded when the crop returns no result intent.
        if (null != event.getIntent()) {
            if (isCM) {
                // The returned bitmap is written over mFile as PNG, a lossless format, before the
                // upload is queued.
                Bitmap bmap = event.getIntent().getParcelableExtra("data");
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(mFile);
                    bmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    saveImg(mFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            } else {
                saveImg(mFile);
            }
        }

    }

    private void afterTake() {
        // The camera may return without writing a file, and mFile may have been restored from
        // saved state. Cropping starts only when the file is really there.
        if (mFile.exists()) {
            requestCrop(Uri.fromFile(mFile));
            notifyMediaScanner();
        }
    }

    private void afterPick(ActivityResultEvent event) {
        if (null != event.getIntent()) {
            Uri uri = event.getIntent().getData();
            if (null != uri) {
                FileInputStream fi = null;
                FileOutputStream fo = null;
                try {
                    // A null path means the picked uri could not be resolved to a file, so the
                    // flow stops with a toast.
                    String realPath = getRealFilePath(getActivity(), uri);
                    if (null == realPath) {
                        ToastUtils.showResId(getActivity(), R.string.update_img_error);
                        return;
                    }
                    File finTemp = new File(realPath);
                    fi = new FileInputStream(finTemp);
                    // The picked image is copied into a fresh cache file, and that copy becomes
                    // mFile. The crop output then goes to the app's own file instead of the user's
                    // original.
                    createFile();
                    fo = new FileOutputStream(mFile);
                    FileChannel in = fi.getChannel();
                    FileChannel out = fo.getChannel();
                    in.transferTo(0, in.size(), out);
                    fi.close();
                    in.close();
                    fo.close();
                    out.close();
                    requestCrop(Uri.fromFile(mFile));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showResId(getActivity(), R.string.update_img_error);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showResId(getActivity(), R.string.update_img_error);
                } finally {
                    // These closes also run on the early return and on exceptions, where the
                    // explicit closes above were skipped.
                    MyIOUtil.close(fi);
                    MyIOUtil.close(fo);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Restoring the path saved in onSaveInstanceState lets a camera or crop result that
        // arrives after recreation still find mFile.
        if (null != savedInstanceState && null != savedInstanceState.getString("mFile")) {
            mFile = new File(savedInstanceState.getString("mFile"));
        }

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mFile) {
            outState.putString("mFile", mFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields. Event handlers that can fire later check mBIv before
        // touching views.
        ButterKnife.unbind(this);
    }
}
