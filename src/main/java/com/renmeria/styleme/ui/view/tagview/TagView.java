/*
 * A tag marker inflated from include_tag_layout into this LinearLayout: a pulsing glow image, a
 * dot image, the tag name and a delete button. Delete clicks and finished drags are forwarded to
 * listeners that the owning TagViewContainer installs, and xPoint/yPoint from a TagModel seed the
 * initial position. Helper getters turn the current position into pixels or into fractions of the
 * parent's size. The pulse starts on attach and is ended on detach.
 */
package com.renmeria.styleme.ui.view.tagview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeria.styleme.R;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.tools.ScreenUtils;

public class TagView extends LinearLayout implements View.OnClickListener {

    private View layoutView;
    private ImageView glowView;
    private ImageView dotView;
    private TextView nameView;
    private ImageView deleteView;
    /**
     * Created once per view; startPulse fills and starts it on each attach.
     */
    AnimatorSet pulseAnimator = new AnimatorSet();

    private String tagName;

    private TagViewContainer.OnTagCloseListener closeCallback;

    private TagViewContainer.OnTagMoveListener moveCallback;

    /**
     * Set only when initView runs with canDrag true.
     */
    public MoveTouchListener touchListener;

    /**
     * Pixel position from the TagModel; TagViewContainer uses it as the left and top margins.
     */
    public int xPoint;

    public int yPoint;

    /**
     * Starts at 0 and is compared with xPoint and yPoint in isAtDefaultPosition.
     */
    public int tagIndex;

    ObjectAnimator scaleXAnimator;
    ObjectAnimator scaleYAnimator;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TagView(Context context, TagModel tagModel) {
        super(context);
        // With a null tagModel no layout is inflated and the child view fields stay null.
        if (tagModel != null) {
            xPoint = tagModel.xPoint;
            yPoint = tagModel.yPoint;
            initWithName(context, tagModel.name);
        }
    }

    public TagView(Context context, TagModel tagModel, boolean canDrag, boolean showDelete) {
        super(context);
        if (tagModel != null) {
            xPoint = tagModel.xPoint;
            yPoint = tagModel.yPoint;
            initView(context, tagModel.name, canDrag, showDelete);
        }
    }

    public void initView(Context context, String name, boolean canDrag, boolean showDelete) {
        // With attachToRoot true the layout is added to this view and this view is returned, so
        // lookups through layoutView and this find the same ids.
        layoutView = LayoutInflater.from(context).inflate(R.layout.include_tag_layout, this, true);
        glowView = (ImageView)findViewById(R.id.circle_glow);
        if (canDrag) {
            touchListener = new MoveTouchListener();
            setOnTouchListener(touchListener);
        }

        dotView = (ImageView)layoutView.findViewById(R.id.circle_dot);
        nameView = (TextView)layoutView.findViewById(R.id.tag_name);
        deleteView = (ImageView)layoutView.findViewById(R.id.tag_delete);
        // Delete clicks arrive in onClick, which forwards this view to closeCallback.
        deleteView.setOnClickListener(this);

        if (!showDelete) {
            deleteView.setVisibility(GONE);
        }

        tagName = name;
        nameView.setText(tagName);

    }

    public void init(Context context)
    {
        initView(context, null, true, true);
    }

    public void initWithName(Context context, String name) {
        initView(context, name, true, true);
    }


    @Override
    public void onClick(View view) {
        if (closeCallback != null) {
            closeCallback.onClose(this);
        }
    }

    public void setTagCloseContainer(TagViewContainer.OnTagCloseListener closeContainer) {
        closeCallback = closeContainer;
    }

    public void setTagMoveContainer(TagViewContainer.OnTagMoveListener moveContainer) {
        moveCallback = moveContainer;
    }

    public void notifyMoved() {
        if (moveCallback != null) {
            moveCallback.onTagMove(this);
        }
    }

    public float getCircleXPercent() {
        float x = this.getX();

        // Adds 12.5dp to the left edge and divides by the parent width. With x 100, 12.5dp as 25px
        // and a 500px parent: 125 / 500 = 0.25. The parent must be a TagViewContainer for the
        // cast, and a zero width gives an infinite or NaN result.
        return (ScreenUtils.dipToPx(this.getContext(), 12.5f) + x) / ((TagViewContainer) this.getParent()).getWidth();
    }

    public float getCircleYPercent() {
        float y = this.getY();

        return (ScreenUtils.dipToPx(this.getContext(), 12.5f) + y) / ((TagViewContainer) this.getParent()).getHeight();
    }

    public int getCircleXPoint() {
        // getX includes the translation added by dragging; the fraction is truncated.
        int x = (int)this.getX();
        return x;
    }

    public int getCircleYPoint() {
        int y = (int)this.getY();
        return y;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a pulse that reverses between full and half scale every 500 ms and
        // repeats until onDetachedFromWindow ends it.
        startPulse(glowView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        pulseAnimator.end();
    }

    private void startPulse(ImageView view) {

        scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f);
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleXAnimator.setDuration(500);

        scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f);
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleYAnimator.setDuration(500);


        pulseAnimator.play(scaleXAnimator).with(scaleYAnimator);
        pulseAnimator.start();
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isAtDefaultPosition() {
	    // True only when tagIndex, xPoint and yPoint are all equal; with tagIndex at 0, a model at
	    // (0, 0) counts as default and one at (5, 5) does not.
	    return ((tagIndex == xPoint) && (xPoint == yPoint));

    }
}
