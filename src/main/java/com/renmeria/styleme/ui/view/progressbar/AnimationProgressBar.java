/*
 * Shows an indeterminate progress animation built from one of two bitmap frame sequences, chosen
 * by a styled integer attribute (0 for the motor frames, 1 for the ear frames). The
 * attribute-taking constructors call setupAnimation. It decodes the chosen frames once into a
 * static list shared by every instance, wraps that list in a BitmapFrameDrawable and sets it as
 * the indeterminate drawable. The one-argument constructor skips this step, so such an instance
 * keeps the indeterminate drawable the superclass gives it.
 */
package com.renmeria.styleme.ui.view.progressbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.renmeria.styleme.R;
import com.renmeria.styleme.ui.view.indicator.BitmapFrameDrawable;

import java.util.ArrayList;

public class AnimationProgressBar extends ProgressBar {

    public static final int MOTOR = 0;
    public static final int EAR = 1;

    /**
     * Set from the first attribute of the AnimationProgressBar styleable in setupAnimation; stays
     * MOTOR when the attribute is absent.
     */
    public int animationType = MOTOR;

    public int[] motorFrameIds = {
            R.drawable.rabbit_motor_01,
            R.drawable.rabbit_motor_02,
            R.drawable.rabbit_motor_03,
            R.drawable.rabbit_motor_04,
            R.drawable.rabbit_motor_05,
            R.drawable.rabbit_motor_06,
            R.drawable.rabbit_motor_07,
            R.drawable.rabbit_motor_08,
            R.drawable.rabbit_motor_09,
            R.drawable.rabbit_motor_10,
            R.drawable.rabbit_motor_11,
            R.drawable.rabbit_motor_12,
            R.drawable.rabbit_motor_13,
    };
    /**
     * Static, so it is filled on the first MOTOR setup and shared by every later instance; the
     * decoded bitmaps stay referenced for as long as the class is loaded.
     */
    public static ArrayList<Bitmap> motorFrames;

    public int[] earFrameIds = {
            R.drawable.rabbit_ear_01,
            R.drawable.rabbit_ear_02,
            R.drawable.rabbit_ear_03,
            R.drawable.rabbit_ear_04,
            R.drawable.rabbit_ear_05,
            R.drawable.rabbit_ear_06,
            R.drawable.rabbit_ear_07,
            R.drawable.rabbit_ear_08,
    };
    public static ArrayList<Bitmap> earFrames;

    public AnimationProgressBar(Context context) {
        super(context);
    }

    public AnimationProgressBar(Context context, AttributeSet attrs) {

        super(context, attrs);
        setupAnimation(context, attrs);
    }

    public AnimationProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimation(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimationProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupAnimation(context, attrs);
    }

    public void setupAnimation(Context context, AttributeSet attrs) {

        // 读取自己定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimationProgressBar);
        // Index 0 is the first attribute declared in the AnimationProgressBar styleable; any value
        // other than MOTOR or EAR matches neither branch below and leaves dra null.
        animationType = typedArray.getInteger(0, MOTOR);
        // The TypedArray has to be recycled once read so the framework can reuse it.
        typedArray.recycle();

        Drawable dra = null;
        if (animationType == MOTOR) {

            // The null check limits decoding to the first instance; once the list exists, later
            // setups skip straight to wrapping it.
            if (motorFrames == null) {
                motorFrames = new ArrayList<Bitmap>();
                for (int i = 0; i < motorFrameIds.length; i ++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), motorFrameIds[i]);
                    // A null or already recycled decode result is not added.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        motorFrames.add(i, bitmap);
                    }
                }
            }

            dra = new BitmapFrameDrawable(motorFrames);

        }
        else if (EAR == animationType) {

            if (earFrames == null) {
                earFrames = new ArrayList<Bitmap>();
                for (int i = 0; i < earFrameIds.length; i ++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), earFrameIds[i]);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        earFrames.add(i, bitmap);
                    }
                }
            }

            dra = new BitmapFrameDrawable(earFrames);
        }

        // When animationType matched neither branch, dra is still null and is passed on as is.
        setIndeterminateDrawable(dra);
    }

}
