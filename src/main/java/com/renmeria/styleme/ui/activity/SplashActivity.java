/*
 * Runs at app launch and picks one of two paths from a stored first-use flag. On first use it
 * shows a four-page guide in a pager with a circle indicator, plus a home button that opens
 * MainActivity. Otherwise it shows a splash image and, after two seconds, opens a chat screen for
 * a message passed in the launching intent, the login screen, or MainActivity. On both paths it
 * asks for external-storage permissions, and a denial reported back with request code 0 brings up
 * a dialog that can open the app's settings page. Coming back to the activity after it was stopped
 * starts MainActivity in a fresh task.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.AnalyticsUtils;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.ui.fragment.GuideFragment;
import com.renmeria.styleme.ui.view.viewpagerindicator.CirclePageIndicator;
import com.renmeria.styleme.ui.widget.MultiViewPager;
import com.umeng.analytics.MobclickAgent;
import com.hyphenate.chat.EMMessage;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.splash_iv)
    ImageView mSplashIv;
    @Bind(R.id.pager)
    MultiViewPager mPagerVp;
    @Bind(R.id.btnHome)
    Button mHomeBtn;
    @Bind(R.id.indicator_cpi)
    CirclePageIndicator mIndicatorCpi;
    /**
     * These are parallel arrays: page i shows guideImages[i] and, when selected, puts
     * guideBackgrounds[i] behind the pager, so both must keep the same length.
     */
    private int[] guideImages = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
    private int[] guideBackgrounds = {R.drawable.guide1_bg, R.drawable.guide2_bg, R.drawable.guide3_bg, R.drawable.guide4_bg};
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);

        AnalyticsUtils.trackSplash(SplashActivity.this);
        // This is set to true on every launch, on both paths.
        getPreferenceStore().putBoolean2("user_first_time_camera", true);

        // The flag defaults to true when the key is absent, so a fresh install shows the guide;
        // initGuide stores false, so the next launch takes the splash-image path.
        boolean firstTime = getPreferenceStore().getBoolean2("first_time_use", true);
        // This runs before the branch, so the permission request happens on both the guide path
        // and the splash path.
        checkStoragePermissions();
        if (firstTime) {
            mHomeBtn.setVisibility(View.VISIBLE);
            initGuide();
        } else {
            mSplashIv.setVisibility(View.VISIBLE);
            // After 2000 ms the runnable chooses the next screen, on the thread that ran onCreate,
            // since the Handler is created here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getIntent() != null && getIntent().getParcelableExtra("message") != null) {
                        // A stored userId of 0, which is also the default, opens login; control
                        // then still reaches startMainActivity and finish below.
                        if (0 == getPreferenceStore().getLong2("userId", 0L)) {
                            Navigator.getInstance().openLogin(SplashActivity.this);
                        } else {
                            EMMessage message = getIntent().getParcelableExtra("message");
                            Intent intent = ChatManager.getInstance().buildChatIntent(message);
                            // Only a non-null chat intent returns early, which skips
                            // startMainActivity and finish; a null intent falls through to
                            // MainActivity.
                            if (intent != null) {
                                startActivity(intent);
                                return;
                            }
                        }
                    }
                    startMainActivity();
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Whenever this activity restarts after being stopped, for example on returning from the chat
     * screen opened above, MainActivity is started with NEW_TASK and CLEAR_TASK, which clear the
     * existing task first.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void initGuide() {
        // The flag is cleared as soon as the guide is built, before the user reaches the home
        // button.
        getPreferenceStore().putBoolean2("first_time_use", false);
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return GuideFragment.newInstance(guideImages[position]);
            }
        };
        mPagerVp.setAdapter(adapter);
        // onPageSelected is not called for the initial page, so page 0's background is set here.
        mPagerVp.setBackgroundResource(guideBackgrounds[0]);
        mPagerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPagerVp.setBackgroundResource(guideBackgrounds[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mIndicatorCpi.setViewPager(mPagerVp);
    }


    @OnClick(R.id.btnHome)
    public void onClick() {
        startMainActivity();
        finish();
    }

    private void setTranslucentStatus() {
        // Level 19 is KitKat, the first level that has FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The is_main_entrance extra is set only on this path, not on the onRestart path.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("is_main_entrance", true);
        startActivity(intent);
    }

    /**
     * Returns true when both storage permissions are held; otherwise it starts the request through
     * Navigator with code 0 and returns false.
     */
    private boolean checkStoragePermissions() {
        PermissionsChecker checker = new PermissionsChecker(this);
        if(checker.lacksPermissions(storagePermissions)) {
            // request code 0 is handled in onActivityResult
            Navigator.getInstance().requestPermissions(SplashActivity.this, 0, storagePermissions);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // result code 1: permission denied
                if (resultCode == 1) {
                    // Confirming opens this app's system settings page; cancelling only closes the
                    // dialog.
                    CommonDialogs.showTextDialogWithTitle(this, getString(R.string.tip_open_storage_and_camera), new CommonDialogs.TextDialogListener() {
                        @Override
                        public void onConfirm() {
                            getAppRouter().openCurrentAppSettings(SplashActivity.this);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

}
