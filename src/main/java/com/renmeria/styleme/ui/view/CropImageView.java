/*
 * Keeps one matrix that places the image under a frame centred in the view. fitImage resets it so
 * the image just covers the frame, the pinch detector and single-finger drags post scales and
 * moves onto it, and saveBitmapToFile replays it onto an output canvas. onDraw dims everything
 * outside the frame and outlines it. The fitted flag lets a fit happen once per new image or frame
 * size, so later layouts keep the user's zoom and pan. Saving draws on the calling thread, encodes
 * and writes on a new thread, and reports back through a main-thread Handler.
 */
package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows an image under a centred focus frame (a rectangle or a circle of the focus size) with the
 * rest dimmed. Dragging moves the image and pinching zooms it; saveBitmapToFile writes the part
 * under the frame, scaled to the output size, as a JPEG file and reports it to the listener.
 */
public class CropImageView extends ImageView {

    public enum CropShape {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaved(File file);

        void onBitmapSaveFailed(File file);
    }

    /**
     * Shared by fitImage, the gestures and the save; each change is pushed to the view with
     * setImageMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CropShape focusStyle = CropShape.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private OnBitmapSaveCompleteListener listener;
    private float lastX;
    private float lastY;
    /**
     * True once the current image is fitted; cleared by a new bitmap or a new frame size.
     */
    private boolean fitted;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(0xAA808080);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the pinch focus keeps the point between the fingers fixed on
                // screen.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public void setFocusStyle(CropShape focusStyle) {
        this.focusStyle = focusStyle;
        invalidate();
    }

    /**
     * The frame is never wider or taller than the view.
     */
    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
        fitted = false;
        requestLayout();
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
        fitted = false;
        requestLayout();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitted = false;
        // Before the first layout the width is 0 and this returns early; onLayout does the fit
        // then.
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitImage();
    }

    private RectF getFocusRect() {
        // Example: a 720 by 1280 view with a 250 frame gives left 235 and top 515.
        float width = Math.min(focusWidth, getWidth());
        float height = Math.min(focusHeight, getHeight());
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Scales the image so it just covers the frame, centred on it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (fitted || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        RectF focus = getFocusRect();
        // The larger ratio makes the image cover the frame in both directions: a 1000 by 500 image
        // under a 250 frame gets max(0.25, 0.5) = 0.5, so it is drawn 500 by 250.
        float scale = Math.max(focus.width() / drawable.getIntrinsicWidth(), focus.height() / drawable.getIntrinsicHeight());
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        // Centring in the view also centres on the frame, since getFocusRect centres the frame in
        // the view.
        imageMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(imageMatrix);
        fitted = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF focus = getFocusRect();
        Path path = new Path();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == CropShape.CIRCLE) {
            path.addCircle(focus.centerX(), focus.centerY(), Math.min(focus.width(), focus.height()) / 2f, Path.Direction.CCW);
        } else {
            // The outer rectangle runs clockwise and the frame counter-clockwise, so under the
            // default non-zero fill rule the frame becomes a hole and only its outside is dimmed.
            path.addRect(focus, Path.Direction.CCW);
        }
        canvas.drawPath(path, maskPaint);
        if (focusStyle == CropShape.CIRCLE) {
            canvas.drawCircle(focus.centerX(), focus.centerY(), Math.min(focus.width(), focus.height()) / 2f, borderPaint);
        } else {
            canvas.drawRect(focus, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current when a move is judged.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(imageMatrix);
                }
                // Updated even while pinching, so a drag that follows doesn't jump by the distance
                // moved meanwhile.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the reference moves to another pointer: index 1 if index 0
                // lifted, else index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Claims every event so the rest of the gesture keeps arriving.
        return true;
    }

    /**
     * Crops on a background thread and calls the listener back on the main thread. Without
     * saveRectangle a circular frame gives a circular image on a transparent square, saved as PNG.
     */
    public void saveBitmapToFile(final File folder, final int outputX, final int outputY, final boolean saveRectangle) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawing happens on the calling thread; only encoding and writing run on the new
        // thread.
        final Bitmap cropped = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
        // Draws what lies under the frame into the output, scaled to its size.
        RectF focus = getFocusRect();
        Canvas canvas = new Canvas(cropped);
        // Maps the frame onto the whole output: a 250-wide frame and outputX 500 give a scale of
        // 2, and the frame's left edge lands at x 0.
        canvas.scale(outputX / focus.width(), outputY / focus.height());
        canvas.translate(-focus.left, -focus.top);
        canvas.concat(imageMatrix);
        drawable.draw(canvas);

        final boolean circle = focusStyle == CropShape.CIRCLE && !saveRectangle;
        final String name = "IMG_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(folder, name);
                boolean saved = false;
                OutputStream out = null;
                try {
                    // If the folder can't be made, opening the stream throws and the failure
                    // callback follows.
                    folder.mkdirs();
                    out = new FileOutputStream(file);
                    Bitmap result = circle ? toCircle(cropped) : cropped;
                    // PNG keeps the transparent corners of the circle; the quality of 90 matters
                    // only for JPEG.
                    saved = result.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                final boolean ok = saved;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the callback runs on the main thread; with
                        // none set, the result is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (ok) {
                            listener.onBitmapSaved(file);
                        } else {
                            listener.onBitmapSaveFailed(file);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The clamp-tiled shader paints the source only inside the inscribed circle; the rest of the
     * new ARGB bitmap stays transparent.
     */
    private static Bitmap toCircle(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(source.getWidth(), source.getHeight()) / 2f;
        new Canvas(result).drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, radius, paint);
        return result;
    }
}
