/*
 * An image view that shows its drawable through its own Matrix so the image can be pinch-zoomed,
 * zoomed by double tap, dragged and flung. On the first global layout after an image is set,
 * onGlobalLayout fits the image to the view width and derives the minimum, medium (2×) and maximum
 * (4×) scales from that fit. onTouch passes each event to a GestureDetector for double tap, single
 * tap, long press and fling. If that detector does not take the event, onTouch passes it on to a
 * ScaleGestureDetector and then to its own drag handling. Every change is made on imageMatrix, and
 * fitToBounds or clampTranslation pulls the image back into place before setImageMatrix applies
 * it. Animated zooms and flings run as Runnables posted about every 16 ms.
 */
package com.renmeria.styleme.ui.view.navlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 类自由缩放显示图片的ImageView
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set in onGlobalLayout to four times minScale; pinch zoom is clamped to this value.
     */
    public float maxScale;
    /**
     * Twice minScale; a double tap at or below minScale zooms to this value.
     */
    private float mediumScale;
    /**
     * The scale at which the drawable's width fits the view. It stays 1.0 until the first layout
     * that has an image.
     */
    private float minScale = 1.0f;
    /**
     * The average pointer position of the previous event, which the drag code uses as the
     * reference for its deltas.
     */
    private float lastFocusX = 0, lastFocusY = 0;
    /**
     * The pointer count of the previous event. When it changes the drag reference is reset, so
     * adding or lifting a finger does not make the image jump.
     */
    private int lastPointerCount;

    private Matrix imageMatrix = new Matrix();
    /**
     * Every setImage* override sets this, and onGlobalLayout clears it only once it has fitted a
     * non-null drawable.
     */
    private boolean needsInitialization;
    /**
     * 用于存放矩阵的9个值
     */
    private final float[] matrixValues = new float[9];


    private ScaleGestureDetector scaleDetector = null;

    /**
     * True while an AnimatedZoomRunnable is pending. This stops double taps and the bounce in
     * onScaleEnd from starting a second animation.
     */
    private boolean isAnimating;

    /**
     * The drag code clears these on an axis where the image is smaller than the view, so
     * clampTranslation leaves that axis alone.
     */
    private boolean allowVerticalMove = true;
    private boolean allowHorizontalMove = true;

    // 拖动触发的最小距离
    private int touchSlop;
    /**
     * 是否正在拖动
     */
    private boolean isDragging;

    private GestureDetector gestureDetector;
    private FlingRunnable flingRunner;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The MATRIX scale type is needed for setImageMatrix to control the drawing.
        super.setScaleType(ScaleType.MATRIX);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //双击放大与缩小
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                //如果当前没有在执行动画
                if (!isAnimating && getDrawable() != null) {
                    float x = e.getX();
                    float y = e.getY();

                    // A double tap toggles the zoom: at or below the fit scale it animates to
                    // mediumScale around the tap point, otherwise it animates back to minScale.
                    if (getScale() <= minScale) {
                        postDelayed(new AnimatedZoomRunnable(mediumScale, x, y), 16L);
                        isAnimating = true;
                    } else {
                        postDelayed(new AnimatedZoomRunnable(minScale, x, y), 16L);
                        isAnimating = true;
                    }
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(imageClickListener!=null){
                    imageClickListener.onSingleTap();
                }

                return super.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if(imageClickListener!=null){
                    imageClickListener.onLongPress2();
                }
                super.onLongPress(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Each fling gets a new FlingRunnable, and onTouch cancels the latest one on the
                // next ACTION_DOWN. The bounds passed in are the view size minus its padding.
                flingRunner = new FlingRunnable(getContext());
                flingRunner.fling(contentWidth(ZoomImageView.this), contentHeight(ZoomImageView.this), (int) velocityX, (int) velocityY);
                post(flingRunner);
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        // Without a drawable nothing is scaled. Otherwise the factor applies when zooming in below
        // maxScale, zooming out above minScale, or while the scale is between 0.75 × minScale and
        // minScale. That last band lets a pinch go below the fit scale until onScaleEnd animates
        // it back.
        if (getDrawable() == null) {
            return true;
        }

        //缩放的范围控制
        if ((scale < maxScale && scaleFactor > 1.0f)
                || (scale > minScale * 1.0f && scaleFactor < 1.0f) || (scale <= minScale && scale >= minScale * 0.75f)) {
            //最小值判断
            if (scaleFactor * scale < minScale*0.75f) {
                // The factor is clamped so the result is exactly 0.75 × minScale. With minScale
                // 0.5, scale 0.4 and factor 0.8, the result would be 0.32, below 0.375, so the
                // factor becomes 0.375 / 0.4 = 0.9375.
                scaleFactor = minScale*0.75f / scale;
            }
            //最大值判断
            if (scaleFactor * scale > maxScale) {
                // The same clamp at the top: with scale 1.8, maxScale 2.0 and factor 1.2 the
                // result would be 2.16, so the factor becomes 2.0 / 1.8 ≈ 1.11.
                scaleFactor = maxScale / scale;
            }
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            fitToBounds();
            setImageMatrix(imageMatrix);
        }
        return true;
    }

    /**
     * 缩放时判断图片移动的工具方法
     */
    private boolean fitToBounds() {
        // On each axis where the image is at least as large as the view, this closes any gap at
        // either edge. On an axis where it is smaller, it centers the image instead. The shift is
        // posted to imageMatrix, and the method returns true only when both axes needed one.
        RectF rect = getMatrixRectF();
        float deltaX = 0, deltaY = 0;

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        // 判断移动或缩放后，图片显示是否超出屏幕边界

        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        // 图片小于控件时居中显示
        if (rect.width() < viewWidth) {
            // Example: view width 1080 and image 600 wide with its right edge at 700 give 540 -
            // 700 + 300 = 140, which moves the image to 240..840, centered.
            deltaX = viewWidth * 0.5f - rect.right + 0.5f * rect.width();
        }
        if (rect.height() < viewHeight) {
            deltaY = viewHeight * 0.5f - rect.bottom + 0.5f * rect.height();
        }

        imageMatrix.postTranslate(deltaX, deltaY);

        return (deltaX != 0) && (deltaY != 0);
    }

    /**
     * 根据当前图片的Matrix获得图片的范围
     *
     * @return RectF
     */
    private RectF getMatrixRectF() {
        // The drawable's intrinsic bounds are mapped through imageMatrix. With no drawable the
        // rect stays empty at the origin.
        Matrix matrix = imageMatrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    /**
     * When the fingers lift below the fit scale, the image animates back to minScale around the
     * view center, unless an animation is already running.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // 当手指放开时，判断当前缩放值，如果小于最小值，动画回弹
        if (!isAnimating && getScale() < minScale) {
            // 以ImageView中心点为中心,当前缩放的系数，定义一个动画并开始
            post(new AnimatedZoomRunnable(minScale, getWidth() / 2,
                    getHeight() / 2));
            isAnimating = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 首先判断是否有双击事件发生，如果有，则不拦截触摸事件
        int action = event.getAction();

        // A new touch stops any running fling so the finger takes over at the current position.
        if(action == MotionEvent.ACTION_DOWN && flingRunner!= null){
            flingRunner.cancelFling();
        }

        // When the gesture detector reports an event as handled, as the double-tap handler does by
        // returning true, scaling and dragging are skipped for it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        // 处理本身触摸事件
        scaleDetector.onTouchEvent(event);

        final int pointerCount = event.getPointerCount();
        // With two or more fingers the parent may not intercept, so a pinch is not taken over by a
        // scrolling parent.
        if (pointerCount > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        float x = 0, y = 0;
        // The drag position is the average of all pointers, which keeps it steady while several
        // fingers move.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // 手指数量变化时，重置拖动的起点
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastFocusX = x;
            lastFocusY = y;
        }

        lastPointerCount = pointerCount;

        boolean mFirst = false;
        boolean mSecond = false;
        RectF rect = getMatrixRectF();

        // 滑动时判断拦截事件，拦截时不允许父控件再获取touch事件，交给自己来处理
        switch (action) {

            //拦截事件的分发，下发的down ,move 中的action false 是不会被拦截的，直接交给自己来处理
            case MotionEvent.ACTION_DOWN:
                // The view claims the gesture only when the image fills the view on at least one
                // axis; otherwise the parent may still handle it.
                if (rect.width() >= getWidth() || rect.height() >= getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rect.width() >= getWidth() || rect.height() >= getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = x - lastFocusX, dy = y - lastFocusY;
                if (!isDragging) {
                    // Once the movement passes touchSlop, dragging stays on until the pointer
                    // count changes.
                    isDragging = isBeyondTouchSlop(dx, dy);
                }
                if (isDragging) {
                    //左上边界处继续右滑、下滑时交给父控件
                    if (Math.round(rect.left) == 0 && dx > 0)
                        mFirst = true;
                    // At the left edge while moving right, a downward move with the top edge also
                    // aligned hands the gesture back to the parent and reports the event as
                    // unhandled.
                    if (mFirst && Math.round(rect.top) == 0 && dy > 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }


                    //右下边界处继续左滑、上滑时交给父控件
                    if (Math.round(rect.right) == getWidth() && dx < 0)
                        mSecond = true;
                    // The mirror case: at the right edge while moving left, an upward move with
                    // the bottom edge also aligned goes back to the parent.
                    if (mSecond && Math.round(rect.bottom) == getHeight() && dy < 0) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }

                    // At either horizontal edge, a move that is mostly horizontal also goes back
                    // to the parent, whatever the vertical position.
                    if ((mFirst||mSecond)&&Math.abs(dx) > Math.abs(dy)){
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }


                    if (getDrawable() != null) {
                        allowVerticalMove = true;
                        allowHorizontalMove = true;
                        // On an axis where the image is smaller than the view, the delta is
                        // dropped and clamping skips that axis, so the image stays where fitting
                        // left it.
                        if (rect.width() < getWidth()) {
                            dx = 0;
                            allowHorizontalMove = false;
                        }
                        if (rect.height() < getHeight()) {
                            dy = 0;
                            allowVerticalMove = false;
                        }
                        imageMatrix.postTranslate(dx, dy);
                        clampTranslation();
                        setImageMatrix(imageMatrix);
                    }
                }
                // The reference is updated on every move, so each delta covers only the most
                // recent step.
                lastFocusX = x;
                lastFocusY = y;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resetting the count makes the next gesture's first event differ from it, which
                // resets the drag reference.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 获得当前的缩放比例
     *
     * @return float
     */
    public final float getScale() {
        // Only uniform postScale and postTranslate calls change imageMatrix here, so the X scale
        // entry is the zoom level.
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Unlike fitToBounds, this never centers: on each allowed axis it only closes a gap at an
     * edge. When both edges of an axis show a gap, the right or bottom shift wins because it is
     * assigned last.
     */
    private void clampTranslation() {
        RectF rect = getMatrixRectF();
        //移动后，将图片拉回到正确的位置
        float deltaX = 0, deltaY = 0;

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        //如果图片大于屏幕，则边界判断
        if (rect.top > 0 && allowVerticalMove) {
            deltaY = -rect.top;
        }
        if (rect.bottom < viewHeight && allowVerticalMove) {
            deltaY = viewHeight - rect.bottom;
        }
        if (rect.left > 0 && allowHorizontalMove) {
            deltaX = -rect.left;
        }
        if (rect.right < viewWidth && allowHorizontalMove) {
            deltaX = viewWidth - rect.right;
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The listener is added on attach and removed on detach, so a fit runs only while the view
        // is in a window.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // The fit runs only on the first layout after an image change and starts from a new
        // identity matrix.
        if (needsInitialization) {
            imageMatrix = new Matrix();

            Drawable d = getDrawable();
            if (d != null) {
                int vWidth = getWidth();
                int vHeight = getHeight();
                int dWidth = d.getIntrinsicWidth();
                int dHeight = d.getIntrinsicHeight();

                //按宽度适配的缩放比例
                minScale = vWidth * 1.0f / dWidth;
                // 基于该缩小的值的2倍
                mediumScale = minScale * 2.0f;
                // 基于该缩小的值的4倍
                maxScale = minScale * 4.0f;

                // Example: a view 1080 wide and an image 540 wide give minScale 2, mediumScale 4
                // and maxScale 8.
                float scale;
                scale = minScale;

                // 将图将平移到居中位置
                float deltaX = (vWidth - dWidth) / 2;
                // The subtraction is integer division, so any half pixel is dropped. Centering the
                // unscaled image and then scaling about the view center keeps it centered.
                float deltaY = (vHeight - dHeight) / 2;

                // 平移
                imageMatrix.postTranslate(deltaX, deltaY);

                // 以ImageView的中点为中心缩放
                imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

                //页面初始化显示的时候，判断长宽比，高大于宽的显示图片的顶端


                RectF rectF = getMatrixRectF();

                // Tall images: if the image, rounded, is more view heights tall than view widths
                // wide, it moves down by half its height minus half the view height. That puts its
                // top edge at the top of the view.
                if (Math.round(rectF.height() * 1.0f / vHeight) > Math.round(rectF.width() * 1.0f / vWidth)) {
                    imageMatrix.postTranslate(0, rectF.height() / 2.0f - getHeight() / 2);
                }

                // If the drawable is still null, the flag stays set and the fit is tried again on
                // the next layout.
                setImageMatrix(imageMatrix);

                // 初始化完成，不再需要再次初始化
                needsInitialization = false;
            }
        }
    }

    /**
     * Each way of setting an image marks the matrix for a new fit on the next global layout.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        needsInitialization = true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        needsInitialization = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        needsInitialization = true;
    }


    /**
     * Steps the scale by 7% per frame around a fixed focal point toward targetScale and keeps the
     * image in bounds after each step. It then makes a final exact correction and clears
     * isAnimating.
     */
    private class AnimatedZoomRunnable implements Runnable {
        // 缩放的中心点
        private float focalX, focalY;
        // 缩放的目标值
        private float targetScale;
        private float scaleStep;

        public AnimatedZoomRunnable(float targetZoom, float focalX, float focalY) {
            this.targetScale = targetZoom;
            this.focalX = focalX;
            this.focalY = focalY;
            // The step is chosen once from the scale at construction: zoom in if below the target,
            // otherwise zoom out.
            if (getScale() < targetZoom) {
                scaleStep = 1.07f;
            } else {
                scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            // 进行缩放
            imageMatrix.postScale(scaleStep, scaleStep, focalX, focalY);
            fitToBounds();
            setImageMatrix(imageMatrix);

            // The frames continue while the scale has not yet reached or passed the target in the
            // direction of the step.
            final float currentScale = getScale();
            // 如果值在合法范围内，继续缩放
            if (((scaleStep > 1f) && (currentScale < targetScale))
                    || ((scaleStep < 1f) && (targetScale < currentScale))) {
                postDelayed(this, 16L);
            } else {
                // 设置为目标的缩放比例
                final float delta = targetScale / currentScale;
                // The ratio removes the overshoot. For a target of 2.0 and a scale of 2.05, it is
                // 2.0 / 2.05 ≈ 0.976, which lands exactly on the target.
                imageMatrix.postScale(delta, delta, focalX, focalY);
                fitToBounds();
                setImageMatrix(imageMatrix);
                isAnimating = false;
            }
        }
    }

    /**
     * Drives a ScrollerCompat fling and, on each frame, applies the change in scroller position as
     * a translation of imageMatrix.
     */
    public class FlingRunnable implements Runnable {

        private final ScrollerCompat scroller;
        private int lastX;
        private int lastY;

        public FlingRunnable(Context context) {
            scroller = ScrollerCompat.create(context);
        }

        /**
         * Stops a fling that is still moving, so later run calls return without posting again.
         */
        public void cancelFling() {
            if (scroller.computeScrollOffset())
                scroller.abortAnimation();
        }

        public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            final RectF rect = getMatrixRectF();
            if (null == rect) {
                return;
            }

            // The start works out to the image's right edge in view coordinates (the bottom edge
            // for startY): a width of 2000 with left -500 gives 1500.
            final int startX = (int) (rect.width() - Math.round(-rect.left));
            final int minX, maxX, minY, maxY;

            final int startY = (int) (rect.height() - Math.round(-rect.top));

            // On an axis where the image is wider than the bounds, the range is 0 to the image
            // width. Otherwise min and max equal the start, which blocks movement on that axis.
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width());
            } else {
                minX = maxX = startX;
            }

            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height());
            } else {
                minY = maxY = startY;
            }

            lastX = startX;
            lastY = startY;

            // No fling starts when both starts already equal their maximums.
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            }
        }

        /**
         * Each frame reposts itself until the scroller finishes; a finished scroller ends the
         * loop.
         */
        @Override
        public void run() {
            if (scroller.isFinished() == true)
                return;

            if (!scroller.computeScrollOffset()) {
                return;
            }

            final int newX = scroller.getCurrX();
            final int newY = scroller.getCurrY();

            int dX = newX - lastX;
            int dY = newY - lastY;


            // Only the change since the last frame is applied, so the fling adds to the current
            // matrix instead of replacing it.
            imageMatrix.postTranslate(dX, dY);

            // When bounds fitting had to shift both axes, the fling is aborted. This frame is
            // still applied, and the next posted run returns at once.
            if (fitToBounds()) {
                cancelFling();
            }

            setImageMatrix(imageMatrix);

            lastX = newX;
            lastY = newY;

            postDelayed(this, 16);
        }

    }

    /**
     * 判断是否超出了不断触发滑动的最小距离
     */
    private boolean isBeyondTouchSlop(float dx, float dy) {
        // Uses the straight-line distance, so a diagonal move of 6 and 8 px counts as 10 px
        // against touchSlop.
        return Math.sqrt(dx * dx + dy * dy) >= touchSlop;
    }

    public interface OnImageClickListener {
        void onSingleTap();
        void onLongPress2();
    }

    /**
     * The single-tap and long-press callbacks go here; both are skipped when no listener is set.
     */
    private OnImageClickListener imageClickListener;

    public void setOnImageClickLisnter(OnImageClickListener onImageClickListener){
        imageClickListener = onImageClickListener;
    }


    /**
     * Returns the view's size minus its padding, or 0 for null; the fling uses it as the visible
     * area.
     */
    private int contentWidth(ImageView imageView){
        if (imageView == null)
            return 0;
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int contentHeight(ImageView imageView){
        if (imageView == null)
            return 0;
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }
}
