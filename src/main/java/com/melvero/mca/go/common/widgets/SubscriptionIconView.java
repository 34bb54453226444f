/*
 * Draws a right triangle filling the top-right half of its bounds in one color. init copies the
 * layout's background color into the paint and then clears the background, so only the triangle
 * shows; setColor and setUpsellingIcon repaint it.
 */
package com.melvero.mca.go.common.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import pe.movistar.go.R;

/**
 * Subscription type View
 */
public class SubscriptionIconView extends View
{

	private final int subscriptionColor = getResources().getColor(R.color.subscription);

	private Paint paint;
	private Path  path;

	/**
	 * @see View#View(Context)
	 */
	public SubscriptionIconView(Context context)
	{
		super(context);
		init();
	}

	/**
	 * @see View#View(Context, AttributeSet)
	 */
	public SubscriptionIconView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	/**
	 * @see View#View(Context, AttributeSet, int)
	 */
	public SubscriptionIconView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * @see View#View(Context, AttributeSet, int, int)
	 */
	@SuppressLint("NewApi")
	public SubscriptionIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Initializes the paint with the background color and clears the background.
	 */
	private void init()
	{
		this.paint = new Paint();

		// Precondition: the layout must give this view a ColorDrawable background, as its color is
		// read directly.
		ColorDrawable background = (ColorDrawable) getBackground();
		int color = background.getColor();
		this.paint.setColor(color);

		this.path = new Path();
		// Clearing the background after copying its color keeps the view from filling its whole
		// rectangle behind the triangle.
		setBackgroundColor(0);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		this.path.reset();

		// Corners go top-left, top-right, bottom-right: on a 40×40 view the triangle covers (0,0),
		// (40,0), (40,40).
		this.path.moveTo(0, 0);
		this.path.lineTo(getWidth(), 0);
		this.path.lineTo(getWidth(), getHeight());
		this.path.lineTo(0, 0);
		this.path.close();
		canvas.drawPath(this.path, this.paint);
	}

	public void setColor(int color)
	{
		this.paint.setColor(color);
		postInvalidate();
	}

	public void setUpsellingIcon()
	{
		setColor(subscriptionColor);
		setVisibility(View.VISIBLE);
	}

}
