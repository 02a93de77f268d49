/*
 * Screen that offers post templates in a paging carousel and starts the matching flow when one is
 * tapped. onCreate builds one TemplateModel per entry of the parallel resource arrays and feeds
 * them to the adapter and the circle indicator. Each page change swaps the large preview image,
 * and a one-shot pre-draw listener then draws that image into a small bitmap, blurs it, and shows
 * it as the backdrop. Tapping the first template opens the multi-image picker after a login check.
 * Tapping the second opens the camera, and a permission request with request code 0 comes back
 * through onActivityResult.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.models.TemplateModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.StackBlur;
import com.renmeria.styleme.tools.picker.ImagePicker;
import com.renmeria.styleme.ui.adapter.TemplateAdapter;
import com.renmeria.styleme.ui.view.CropImageView;
import com.renmeria.styleme.ui.widget.MultiViewPager;
import com.renmeria.styleme.ui.widget.ScaleAlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PublishActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TemplateAdapter.TemplateClickListener {

    @Bind(R.id.template_vp)
    MultiViewPager templateVp;
    @Bind(R.id.indicator_ci) CircleIndicator indicatorCi;
    @Bind(R.id.image_iv) ImageView imageIv;
    @Bind(R.id.blur_iv) ImageView blurIv;


    private TemplateAdapter adapter;
    private List<TemplateModel> templateModels;

    /**
     * These three arrays are read by the same index, so they must stay the same length; picResIds
     * sets the number of templates.
     */
    private Integer[] titleResIds = {R.string.str_template2, R.string.str_template3};
    private Integer[] picResIds = {R.drawable.icon_template_two, R.drawable.icon_template_three};
    private Integer[] descriptionResIds = {R.string.str_template_description_two, R.string.str_template_description_three};

    /**
     * These are checked and requested together before the camera opens for the second template.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTemplatePager();
    }

    private void initTemplatePager() {
        adapter = new TemplateAdapter(this, R.layout.vp_item_publish);
        templateVp.setAdapter(adapter);
        // With two templates the limit is 2, so every page stays alive while the user swipes.
        templateVp.setOffscreenPageLimit(picResIds.length);
        templateVp.setPageTransformer(true, new ScaleAlphaPageTransformer());
        templateVp.addOnPageChangeListener(this);
        adapter.setTemplateListener(this);

        buildTemplateModels();
        adapter.setItems(templateModels);
        indicatorCi.setViewPager(templateVp);

        // onPageSelected is not called for the first page, so its preview and blur are set up here
        // directly.
        showTemplateImage(0);
        templateVp.setCurrentItem(0, true);
    }

    private void buildTemplateModels() {
        templateModels = new ArrayList<>();
        for (int i = 0; i < picResIds.length; i++) {
            TemplateModel templateModel = new TemplateModel();
            templateModel.titleResId = titleResIds[i];
            templateModel.picResId = picResIds[i];
            templateModel.descriptionResId = descriptionResIds[i];
            // Only the first template gets a count from preferences, defaulting to 0 when none is
            // stored; the others get -1.
            if (i == 0) {
                templateModel.count = PreferenceHelper.getInstance(this).getInt2(
                        "templateTypeShow", 0);
            }
            else
                templateModel.count = -1;

            templateModels.add(templateModel);
        }
    }

    private void applyBlur(Bitmap bitmap, ImageView blurredIv) {
        float scaleFactor = 8f;
        float radius = 2f;

        // The view's size is divided by 8, so a 1080x640 view gives a 135x80 bitmap; each measured
        // dimension must be at least 8 pixels, or Bitmap.createBitmap is given a zero size.
        Bitmap overlay = Bitmap.createBitmap((int) (blurredIv.getMeasuredWidth() / scaleFactor),
                (int) (blurredIv.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Offsetting by the view's position and then shrinking by 1/8 draws the source at one
        // eighth scale, aligned to where blurredIv sits.
        canvas.translate(-blurredIv.getLeft() / scaleFactor, -blurredIv.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // A radius of 2 on the shrunken bitmap blurs much more widely once the result is stretched
        // back to full size.
        overlay = StackBlur.blur(overlay, (int) radius, true);
        blurredIv.setImageDrawable(new BitmapDrawable(getResources(), overlay));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showTemplateImage(position);
    }

    /**
     * The listener is added before the new image is set, so the next draw, which shows this image,
     * captures it and builds the blur.
     */
    private void showTemplateImage(int position) {
        imageIv.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // 只执行一次， 提高性能
                        imageIv.getViewTreeObserver().removeOnPreDrawListener(this);
                        imageIv.buildDrawingCache();
                        Bitmap bmp = imageIv.getDrawingCache();
                        applyBlur(bmp, blurIv);
                        return true;
                    }
                });

        // Throws ArrayIndexOutOfBoundsException if position is outside the template arrays.
        imageIv.setImageResource(picResIds[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(View itemView, int position) {
        switch (position) {
            case 0: {
                // Without a login the method returns early and the picker is never set up.
                if (!getServiceProvider().isLoggedIn()) {
                    getAppRouter().openLogin(this);
                    return;
                }

                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setMultiMode(true);
                // These settings go on the shared picker instance before the grid screen starts:
                // up to 6 images, and a square focus area one screen width on each side, written
                // out at 800x800.
                imagePicker.setSelectLimit(6);
                imagePicker.setShowCamera(true);
                imagePicker.setCrop(true);
                imagePicker.setCropShape(CropImageView.CropShape.RECTANGLE);
                imagePicker.setFocusWidth(ScreenUtils.getWidthPixels(this));
                imagePicker.setFocusHeight(ScreenUtils.getWidthPixels(this));
                imagePicker.setPickType(2);
                imagePicker.setOutputX(800);
                imagePicker.setOutputY(800);

                Intent intent = new Intent(this, ImageGridActivity.class);
                // The "post_type" extra of 2 matches the value given to setPickType above.
                intent.putExtra("post_type", 2);
                startActivity(intent);
                break;
            }

            case 1:
                // Request code 0 ties this request to the case 0 branch of onActivityResult.
                if (new PermissionsChecker(this).lacksPermissions(permissions)) {
                    Navigator.getInstance().requestPermissions(this, 0, permissions);
                } else {
                    Navigator.getInstance().openCamera(this);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A result code of 1 shows a dialog that points the user to the app settings; any
                // other code for request 0 opens the camera.
                if (resultCode == 1) {
                    CommonDialogs.showTextDialogWithTitle(this, getString(R.string.tip_open_storage_and_camera), new CommonDialogs.TextDialogListener() {
                        @Override
                        public void onConfirm() {
                            getAppRouter().openCurrentAppSettings(PublishActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    Navigator.getInstance().openCamera(this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Exposes a view's layout-params width as a getter and setter pair. The setter calls
     * requestLayout so that the new width is applied on the next layout pass.
     */
    public static class ViewWrapper {
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getWidth() {
            return mTarget.getLayoutParams().width;
        }

        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }
    }
}
