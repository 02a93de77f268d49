package com.renmeria.styleme.ui.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The camera's preview surface, as tall as it is wide. A tap asks the camera to focus once the
 * screen says focusing is ready.
 */
public class SquareCameraPreview extends SurfaceView {

    private Camera camera;
    private boolean focusReady;

    public SquareCameraPreview(Context context) {
        super(context);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    /**
     * The camera being previewed, or null once it is released.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setIsFocusReady(boolean focusReady) {
        this.focusReady = focusReady;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && focusReady && camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                // The camera refuses to focus while it is not previewing.
                e.printStackTrace();
            }
        }
        return true;
    }
}
