/*
 * Draws a pill-shaped toggle switch whose whole look is driven by one float, progress, from 0 to
 * 1. onDraw paints the track and a thumb circle that is shifted and rotated by progress,
 * cross-fading two icons. onTouchEvent moves progress while dragging and, on release, passes a
 * target side to setToggleState. That method starts one of the two inner animations, which rewrite
 * progress on each frame, and it notifies the listener when the animation ends. onMeasure must run
 * before drawing so that the track rectangle and radius match the view size.
 */
package com.renmeria.styleme.ui.view.mytools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.renmeria.styleme.R;

public class MyToggleButton extends View {

    /**
     * Called from the animation end callback, with the side the switch settled on, not when a drag
     * starts.
     */
    public interface OnToggleChangedListener {
        void onToggleChanged(boolean isOn);
    }

    private OnToggleChangedListener toggleListener;

    private float radius = 0.0f;
    private Paint onPaint = new Paint();
    private Paint offPaint = new Paint();
    private Paint thumbPaint = new Paint();
    private RectF trackRect = new RectF();

    private int onColor = 0xffB0B1B1;
    private int offColor = 0xffEB4048;

    /**
     * Set at the start of setToggleState and again when its animation ends; onDraw never reads it.
     */
    private boolean checked = true;

    // 0 = on (thumb at the left), 1 = off (thumb at the right)
    private float progress = checked ? 0.0f : 1.0f;

    private Drawable checkedIcon;
    private Drawable uncheckedIcon;

    public MyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToggleButton(Context context) {
        this(context, null);
    }

    private void initResources() {
        onPaint.setAntiAlias(true);
        onPaint.setColor(onColor);
        offPaint.setAntiAlias(true);
        offPaint.setColor(offColor);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(0xffffffff);

        // Both icons are loaded once here; onDraw resets their bounds and alpha on every frame.
        checkedIcon = getResources().getDrawable(R.drawable.icon_dui);
        uncheckedIcon = getResources().getDrawable(R.drawable.icon_cha);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        trackRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Integer division, so an odd height such as 41 gives a radius of 20, half a pixel short
        // of the full semicircle.
        radius = getMeasuredHeight() / 2;
    }

    @Override protected void onDraw(Canvas canvas) {
        // Cross-fade the two icons while the progress is between 0.3 and 0.7
        int onIconAlpha;
        int offIconAlpha;
        // Example: progress 0.5 gives (1 - 0.2/0.4) * 255 = 127 for the first icon and 127 for the
        // second, so both are half visible at the midpoint.
        if (progress <= 0.7 && progress > 0.3) {
            onIconAlpha = (int) ((1 - (progress - 0.3) / 0.4) * 255);
            offIconAlpha = (int) (255 * (progress - 0.3) / 0.4);
        } else if (progress > 0.7) {
            onIconAlpha = 0;
            offIconAlpha = 255;
        } else {
            onIconAlpha = 255;
            offIconAlpha = 0;
        }

        // The second track paint is drawn over the first with alpha 255 * (1 - progress), so only
        // it shows at progress 0 and only the first shows at 1.
        canvas.drawRoundRect(trackRect, radius, radius, onPaint);

        offPaint.setAlpha((int)(255 * (1.0f - progress)));
        // Each thumb circle shares its icon's alpha, so the circle fades with its icon.
        thumbPaint.setAlpha(onIconAlpha);
        canvas.drawRoundRect(trackRect, radius, radius, offPaint);

        // l is the thumb diameter inside 2 px margins, and the thumb travels width - l - 4; for a
        // 100x40 view, l = 36 and leftX runs from 0 to 60.
        int l = getMeasuredHeight() - 4;
        float leftX = (getMeasuredWidth() - l - 4) * progress;
        int y = getMeasuredHeight() / 2;
        int x = l / 2 + 2;
        canvas.save();
        canvas.translate(leftX, 0);
        // The rotation is about the circle's own centre, so the thumb spins one full turn across
        // its travel without leaving its place.
        canvas.rotate(360 * progress, x, y);
        canvas.drawCircle(x, y, l / 2, thumbPaint);
        checkedIcon.setBounds(2, 2, l + 2, l);
        checkedIcon.setAlpha(onIconAlpha);
        checkedIcon.draw(canvas);
        canvas.restore();

        // The second thumb is centred 2 px left of the first, and its icon bounds are shifted to
        // match.
        x = l / 2 + 0;
        y = getMeasuredHeight() / 2;
        thumbPaint.setAlpha(offIconAlpha);
        canvas.save();
        canvas.translate(leftX, 0);
        canvas.rotate(360 * progress, x, y);
        canvas.drawCircle(x, y, l / 2, thumbPaint);
        uncheckedIcon.setBounds(0, 2, l, l);
        uncheckedIcon.setAlpha(offIconAlpha);
        uncheckedIcon.draw(canvas);
        canvas.restore();
    }

    private float lastX = 0.0f;
    private boolean dragged = false;
    private long pressTime;

    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                clearAnimation();
                pressTime = System.currentTimeMillis();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged = true;
                float currentX = event.getX();
                // Movement is divided by the full width, so dragging across the whole view changes
                // progress by 1 while the thumb covers only width - l - 4.
                progress += (currentX - lastX) / getMeasuredWidth();
                if (progress > 1.0f) {
                    progress = 1.0f;
                } else if (progress < 0.0f) {
                    progress = 0.0f;
                }
                invalidate();
                lastX = currentX;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A short tap picks the side that was touched, a drag snaps to the nearer side
                if (System.currentTimeMillis() - pressTime < 500 && !dragged) {
                    boolean isOn = event.getX() < getMeasuredWidth() / 2;
                    setToggleState(isOn);
                } else {
                    boolean isOn = progress < 0.5f;
                    setToggleState(isOn);
                }
                break;
        }
        // Returning true for every action keeps the gesture's MOVE and UP events coming to this
        // view.
        return true;
    }

    public void setOnToggleChangedListener(OnToggleChangedListener listener) {
        this.toggleListener = listener;
    }

    public void setToggleState(final boolean isOn) {
        // checked changes at once, but the listener hears of it only when the animation ends.
        checked = isOn;
        if (isOn) {
            ToggleOnAnimation animation = new ToggleOnAnimation(progress);
            // The duration is fixed at 500 ms whatever distance is left, so short snaps move more
            // slowly than long ones.
            animation.setDuration(500);
            this.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {

                }

                @Override public void onAnimationEnd(Animation animation) {
                    checked = isOn;
                    if (toggleListener != null) {
                        toggleListener.onToggleChanged(checked);
                    }
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            ToggleOffAnimation animation = new ToggleOffAnimation(progress);
            animation.setDuration(500);
            this.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {

                }

                @Override public void onAnimationEnd(Animation animation) {
                    checked = isOn;
                    if (toggleListener != null) {
                        toggleListener.onToggleChanged(checked);
                    }
                    System.out.println("状态:" + checked);
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private class ToggleOnAnimation extends Animation {

        private float fromProgress = 0.0f;

        public ToggleOnAnimation(float fromProgress) {
            this.fromProgress = fromProgress;
        }

        @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear from the starting progress down to 0; starting from 0.4, halfway through
            // gives 0.2.
            progress = fromProgress * (1 - interpolatedTime);
            invalidate();
        }
    }

    private class ToggleOffAnimation extends Animation {

        private float fromProgress = 0.0f;

        public ToggleOffAnimation(float fromProgress) {
            this.fromProgress = fromProgress;
        }

        @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear from the starting progress up to 1; starting from 0.4, halfway through gives
            // 0.7.
            progress = fromProgress + (1.0f - fromProgress) * interpolatedTime;
            invalidate();
        }
    }
}
