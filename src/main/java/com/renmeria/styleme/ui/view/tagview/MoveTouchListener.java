/*
 * Drags the touched view by adding the finger's movement to its translation, tracking one pointer
 * by id so a second finger does not make it jump. If the tracked pointer lifts while another
 * remains, tracking moves to the remaining pointer, with its position as the new reference. When
 * the gesture ends with ACTION_UP on a TagView, the view is asked to report its move.
 */
package com.renmeria.styleme.ui.view.tagview;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class MoveTouchListener implements View.OnTouchListener
{
    private int pointerId = -1;
    private float lastX;
    private float lastY;

    /**
     * Event coordinates are in the view's local space, so the delta is mapped through the view's
     * matrix before being added to the translation; with scaleX 2, a 10 unit local move becomes a
     * 20 pixel translation.
     */
    private static void translateView(View v, float dx, float dy) {
        float[] vec = new float[]{dx, dy};
        v.getMatrix().mapVectors(vec);

        v.setTranslationX(v.getTranslationX() + vec[0]);
        v.setTranslationY(v.getTranslationY() + vec[1]);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                pointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_POINTER_UP:
            {
                /*
                action is ACTION_POINTER_ID bits
                Shift it back
                 */
                final int i = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(i);
                if (pointerId == this.pointerId)
                {
                    // The replacement is index 1 when index 0 lifted, otherwise index 0.
                    final int reIndex = i == 0 ? 1 : 0;
                    lastX = event.getX(reIndex);
                    lastY = event.getY(reIndex);
                    this.pointerId = event.getPointerId(reIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                int index = event.findPointerIndex(pointerId);
                // lastX and lastY stay at the grab point: the view follows the finger, so local
                // coordinates return toward that point and x - lastX is the offset still to apply.
                if (index != -1)
                {
                    float x = event.getX(index);
                    float y = event.getY(index);

                    Log.d("MoveTouchListener", "x = " + x);
                    Log.d("MoveTouchListener", "y = " + y);
                    Log.d("MoveTouchListener", "getLeft = " + v.getX());
                    Log.d("MoveTouchListener", "getTop = " + v.getY());
                    translateView(v, x - lastX, y - lastY);

                }
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                pointerId = -1;

                if (v instanceof TagView) {
                    ((TagView)v).notifyMoved();
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            {
                pointerId = -1;
                break;
            }
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }
}
