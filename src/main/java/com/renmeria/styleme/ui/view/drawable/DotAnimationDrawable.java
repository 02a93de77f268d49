/*
 * Draws three circles spaced evenly across the canvas, with one in the white paint and the other
 * two in the grey ones. Each draw call repaints the current state, and once 300 ms have passed it
 * also advances the highlight after painting. Nothing here schedules a redraw, so the dots move
 * only while the host keeps redrawing.
 */
package com.renmeria.styleme.ui.view.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Three-dot indicator that moves the white dot one position on a draw call at least 300 ms after
 * the last move, bouncing between the ends.
 */
public class DotAnimationDrawable extends Drawable implements Drawable.Callback
{
	public Paint mPaintOne;
	public Paint mPaintTwo;
	public Paint mPaintTree;
	/**
	 * Highlighted position, kept within 0 to 2 by draw.
	 */
	public int mIndex=0;
	public static final int RADIUS=12;
	public int mDirection;// 0 向右 1 向左
	/**
	 * Starts at 0, so the first draw always advances the index.
	 */
	private long mLastStepTime;


	public DotAnimationDrawable()
	{
		mPaintOne=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintOne.setColor(Color.parseColor("#FFFFFF"));
		mPaintOne.setAntiAlias(true);

		mPaintTwo=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintTwo.setColor(Color.parseColor("#C1C1C1"));
		mPaintTwo.setAntiAlias(true);

		mPaintTree=new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintTree.setColor(Color.parseColor("#929292"));
		mPaintTree.setAntiAlias(true);
	}

	@Override public void invalidateDrawable(Drawable who)
	{

	}

	@Override public void scheduleDrawable(Drawable who, Runnable what, long when)
	{

	}

	@Override public void unscheduleDrawable(Drawable who, Runnable what)
	{

	}

	@Override public void draw(Canvas canvas)
	{

		int width=canvas.getWidth();
		int height=canvas.getHeight();
		// Gap between the dots and the edges: four gaps around three diameters. A width of 200
		// gives (200 - 72) / 4 = 32. Below a width of 72 the gap turns negative and the dots
		// overlap.
		int distance=(width-(RADIUS*2*3))/4;
		int centerY=height/2;

		long now=SystemClock.uptimeMillis();
		if (now-mLastStepTime<300)
		{
			redraw(canvas, mIndex, distance, centerY);
			return;
		}
		mLastStepTime=now;

		redraw(canvas, mIndex, distance, centerY);


		// Reflects at the ends, so the highlight visits 0, 1, 2, 1, 0, 1, ... without repeating an
		// end index.
		if (mDirection ==0)
		{
			mIndex++;
			if (mIndex>2)
			{
				mIndex-=2;
				mDirection =1;
			}
		}
		else
		{
			mIndex--;
			if (mIndex<0)
			{
				mIndex+=2;
				mDirection =0;
			}
		}


	}


	@Override public void setAlpha(int alpha)
	{

		mPaintOne.setAlpha(alpha);
		mPaintTwo.setAlpha(alpha);
		mPaintTree.setAlpha(alpha);

	}

	@Override public void setColorFilter(ColorFilter cf)
	{
		mPaintOne.setColorFilter(cf);
		mPaintTwo.setColorFilter(cf);
		mPaintTree.setColorFilter(cf);
	}

	@Override public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * j is the gap from draw; with a gap of 32 the centres fall at 44, 100 and 156. Any index
	 * outside 0 to 2 draws nothing.
	 */
	public void redraw(Canvas canvas, int index, int j, int centerY)
	{

		int startX=j+RADIUS;

		int startX1= (RADIUS*2)+j*2+RADIUS;

		int startX2=RADIUS*2*2+j*3+RADIUS;


		if (index==0)
		{
			canvas.drawCircle(startX,centerY,RADIUS,mPaintOne);
			canvas.drawCircle(startX1,centerY,RADIUS,mPaintTwo);
			canvas.drawCircle(startX2,centerY,RADIUS,mPaintTree);
		}
		else if (index==1)
		{
			canvas.drawCircle(startX,centerY,RADIUS,mPaintTwo);
			canvas.drawCircle(startX1,centerY,RADIUS,mPaintOne);
			canvas.drawCircle(startX2,centerY,RADIUS,mPaintTree);
		}
		else if (index==2)
		{
			canvas.drawCircle(startX,centerY,RADIUS,mPaintTwo);
			canvas.drawCircle(startX1,centerY,RADIUS,mPaintTree);
			canvas.drawCircle(startX2,centerY,RADIUS,mPaintOne);
		}
	}
}
