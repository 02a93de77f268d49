/*
 * Presents a full-width, transparent dialog with four publishing choices and a cancel button. On
 * creation, the four choices slide in one after another from far below into a vertically centred
 * stack. Cancel slides them off the top in a stagger and dismisses the dialog when the last one
 * ends. Three choices require a logged-in session: each configures the ImagePicker instance for
 * square cropping and opens the image grid with post type 1, 2 or 3. The camera choice opens the
 * camera through the Navigator.
 */
package com.renmeria.styleme.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.manager.SessionManager;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.imagepicker.ImagePicker;
import com.renmeria.styleme.ui.activity.ImageGridActivity;
import com.renmeria.styleme.ui.view.CropImageView;

import java.util.ArrayList;

/**
 * 发布对话框Fragment
 */
public class PublishDialogFragment extends DialogFragment {

    @Bind(R.id.publish_ll_requirement)
    LinearLayout mIvRequirement;
    @Bind(R.id.publish_ll_match)
    LinearLayout mIvMatch;
    @Bind(R.id.publish_ll_camera)
    LinearLayout mIvCamera;
    @Bind(R.id.publish_ll_wardrobe)
    LinearLayout mIvWardrobe;
    @Bind(R.id.publish_ib_cancel)
    ImageButton mIbCancel;
    /**
     * Holds the picker instance last configured by onClick. It is null until one of the three
     * picker choices is tapped.
     */
    private ImagePicker imagePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //获取Dialog的window
        Window window = getDialog().getWindow();

        View publishView = inflater.inflate(R.layout.dialog_fragment_publish, container, false);

        // A fully transparent background lets only the animated items show. Width matches the
        // parent and height follows the content.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //将ButterKnife注入view上
        ButterKnife.bind(this, publishView);

        //开始动画
        int itemHeight = ScreenUtils.dipToPx(getContext(), 105);
        // startY centres the four stacked items vertically. For example, with itemHeight 315 px on
        // a 1920 px tall screen, startY = (1920 - 1260) / 2 = 330, and the items land at 330, 645,
        // 960 and 1275.
        int startY = (ScreenUtils.getScreenHeight(getContext()) - (4 * itemHeight)) / 2;
        // Each item starts at Y = 3000 px, below the visible area on screens shorter than that,
        // and moves to its slot over 250 ms.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mIvRequirement, "Y", 3000, startY);
        anim1.setDuration(250);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mIvMatch, "Y", 3000, startY + itemHeight);
        anim2.setDuration(250);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(mIvCamera, "Y", 3000, startY + 2 * itemHeight);
        anim3.setDuration(250);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(mIvWardrobe, "Y", 3000, startY + 3 * itemHeight);
        anim4.setDuration(250);

        AnimatorSet asPub = new AnimatorSet();
        asPub.setInterpolator(new DecelerateInterpolator());
        // The before() chain runs the four slides strictly in sequence. With the 300 ms start
        // delay, the last item settles about 1300 ms after start(). The decelerate interpolator
        // set on the set applies to every child.
        asPub.play(anim1).before(anim2);
        asPub.play(anim2).before(anim3);
        asPub.play(anim3).before(anim4);
        asPub.setStartDelay(300);
        asPub.start();
        return publishView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs after onCreateView, replacing the MATCH_PARENT width with the display width in
        // pixels while keeping the window's current height attribute.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.publish_ll_wardrobe, R.id.publish_ll_requirement, R.id.publish_ll_match, R.id.publish_ll_camera, R.id.publish_ib_cancel})
    public void onClick(View view) {
        // Login is checked before the switch, so a logged-out user never reaches the picker setup.
        // The camera and cancel buttons skip this check.
        if (view.getId() == R.id.publish_ll_requirement || view.getId() == R.id.publish_ll_match || view.getId() == R.id.publish_ll_wardrobe) {
            if (!getSessionManager().isLoggedIn()) {
                dismiss();
                getNavigator().openLogin(getActivity());
                return;
            }
        }
        switch (view.getId()) {
            case R.id.publish_ll_requirement:
                // The picker is configured before the grid activity starts: no camera tile, a
                // rectangular crop with a square focus area as wide as the screen, and 800 x 800
                // output. The match and wardrobe cases repeat this with post types 2 and 3.
                imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(false);
                imagePicker.setCrop(true);
                imagePicker.setStyle(CropImageView.CropShape.RECTANGLE);
                imagePicker.setFocusWidth(ScreenUtils.getWidthPixels(getActivity()));
                imagePicker.setFocusHeight(ScreenUtils.getWidthPixels(getActivity()));
                imagePicker.setPostType(1);
                imagePicker.setOutPutX(800);
                imagePicker.setOutPutY(800);
                Intent intent = new Intent(getContext(), ImageGridActivity.class);
                // The same post type is given both to the picker and as the post_type extra.
                intent.putExtra("post_type", 1);
                startActivity(intent);
                dismiss();
                break;
            case R.id.publish_ll_match:
                imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(false);
                imagePicker.setCrop(true);
                imagePicker.setStyle(CropImageView.CropShape.RECTANGLE);
                imagePicker.setFocusWidth(ScreenUtils.getWidthPixels(getActivity()));
                imagePicker.setFocusHeight(ScreenUtils.getWidthPixels(getActivity()));
                imagePicker.setPostType(2);
                imagePicker.setOutPutX(800);
                imagePicker.setOutPutY(800);
                Intent intent2 = new Intent(getContext(), ImageGridActivity.class);
                intent2.putExtra("post_type", 2);
                startActivity(intent2);
                dismiss();
                break;
            case R.id.publish_ll_camera:
                getNavigator().openCamera(getActivity());
                dismiss();
                break;
            case R.id.publish_ll_wardrobe:
                imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(false);
                imagePicker.setCrop(true);
                imagePicker.setStyle(CropImageView.CropShape.RECTANGLE);
                imagePicker.setFocusWidth(ScreenUtils.getWidthPixels(getActivity()));
                imagePicker.setFocusHeight(ScreenUtils.getWidthPixels(getActivity()));
                imagePicker.setPostType(3);
                imagePicker.setOutPutX(800);
                imagePicker.setOutPutY(800);
                Intent intent3 = new Intent(getContext(), ImageGridActivity.class);
                intent3.putExtra("post_type", 3);
                startActivity(intent3);
                dismiss();
                break;
            case R.id.publish_ib_cancel:
                // Items leave upward to y = -500 over 150 ms each, starting at 0, 150, 300 and 450
                // ms, so the last one ends at about 600 ms.
                mIvRequirement.animate().y(-500).setDuration(150).
                        setInterpolator(new DecelerateInterpolator()).start();
                mIvMatch.animate().y(-500).setDuration(150).
                        setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator())
                        .setStartDelay(150).start();
                mIvCamera.animate().y(-500).setDuration(150).
                        setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator())
                        .setStartDelay(300).start();
                mIvWardrobe.animate().y(-500).setDuration(150).
                        setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator()).
                        setStartDelay(450).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Dismissal waits for the last, latest-starting animation, so all four
                        // items are off screen first.
                        dismiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to result code 1004. With request code 100 and non-null data, it reads the
        // extra_result_items list and shows a short toast; otherwise it shows a different toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList images = (ArrayList) data.getSerializableExtra("extra_result_items");
                Toast.makeText(getContext(), "有数据", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private SessionManager getSessionManager() {
        // The session manager is the object the application returns from getLocationManager().
        return AndroidApplication.getInstance().getLocationManager();
    }

    private Navigator getNavigator() {
        return Navigator.getInstance();
    }
}
