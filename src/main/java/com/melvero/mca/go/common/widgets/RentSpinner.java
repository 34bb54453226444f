/*
 * Spinner subclass that adds no behavior; each constructor passes its arguments straight to
 * Spinner, so the view can be built from code or inflated from a layout.
 */
package com.melvero.mca.go.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class RentSpinner extends Spinner
{

	public RentSpinner(Context context)
	{
		super(context);
	}

	/**
	 * mode picks dialog or dropdown presentation, as in Spinner.
	 */
	public RentSpinner(Context context, int mode)
	{
		super(context, mode);
	}

	public RentSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RentSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RentSpinner(Context context, AttributeSet attrs, int defStyle, int mode)
	{
		super(context, attrs, defStyle, mode);
	}

	public RentSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode)
	{
		super(context, attrs, defStyleAttr, defStyleRes, mode);
	}
}
