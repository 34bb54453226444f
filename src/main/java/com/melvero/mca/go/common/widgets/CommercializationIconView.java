/*
 * Square triangular badge that marks catalog items the user must pay for: setCommercializationInfo
 * stores an item, and setUserSubscriptions decides visibility and color from its catalog type,
 * commercialization type and the user's subscriptions. When an item is set, each update first
 * resizes the view to a fraction of screen width chosen once for phone or tablet. Rental items get
 * the tvod color, and unowned subscription content gets the subscription color. onDraw fills the
 * bottom-right half of the view with the paint color.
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
import android.view.ViewGroup;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.util.SubscriptionFilter;

import java.util.List;

import pe.movistar.go.R;

/**
 * Commercialization type View
 */
public class CommercializationIconView extends View
{

	private static double SMALL_SCALE = 0.04;
	private static double LARGE_SCALE = 2 * SMALL_SCALE;

	/**
	 * Shared across all instances and set by the first init: 0.04 of screen width on tablets, 0.08
	 * on phones; -1 means not chosen yet.
	 */
	private static double iconScale = -1;

	private final int tvodColor = getResources().getColor(R.color.tvod);
	private final int subscriptionColor = getResources().getColor(R.color.subscription);

	private CommercializationItem item;

	private Paint paint;
	private Path  path;

	/**
	 * @see View#View(Context)
	 */
	public CommercializationIconView(Context context)
	{
		super(context);
		init();
	}

	/**
	 * @see View#View(Context, AttributeSet)
	 */
	public CommercializationIconView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	/**
	 * @see View#View(Context, AttributeSet, int)
	 */
	public CommercializationIconView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * @see View#View(Context, AttributeSet, int, int)
	 */
	@SuppressLint("NewApi")
	public CommercializationIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Initializes the paint with the background color, clears the background and picks the icon scale.
	 */
	private void init()
	{
		this.paint = new Paint();

		// The view takes its color from a ColorDrawable background in its layout; any other
		// drawable type makes this cast throw.
		ColorDrawable background = (ColorDrawable) getBackground();
		if (background != null)
		{
			int color = background.getColor();
			this.paint.setColor(color);
		}

		this.path = new Path();

		// The background color now lives in the paint, so clearing it leaves only the drawn
		// triangle visible.
		setBackgroundColor(0);

		postInvalidate();

		if (iconScale == -1)
		{
			if (ScreenUtils.isTablet(getContext()))
			{
				iconScale = SMALL_SCALE;
			}
			else
			{
				iconScale = LARGE_SCALE;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		this.path.reset();

		// Corners go top-right, bottom-right, bottom-left, covering the lower right half; on a
		// 40×40 view the points are (40,0), (40,40), (0,40).
		this.path.moveTo(getWidth(), 0);
		this.path.lineTo(getWidth(), getHeight());
		this.path.lineTo(0, getHeight());
		this.path.lineTo(getWidth(), 0);
		this.path.close();

		canvas.drawPath(this.path, this.paint);
	}

	public final void hide()
	{
		setVisibility(GONE);
	}

	/**
	 * The item must be set before subscriptions are evaluated, since setUserSubscriptions hides
	 * the view when it is null.
	 */
	public void setCommercializationInfo(CommercializationItem item, List<Subscription> userSubscriptions)
	{
		this.item = item;
		setUserSubscriptions(userSubscriptions);
	}

	/**
	 * Can be called again on its own when the user's subscriptions change, reusing the stored
	 * item; a null list means subscriptions are unknown and hides the icon in the
	 * subscription-based cases.
	 */
	public void setUserSubscriptions(List<Subscription> userSubscriptions)
	{
		if (this.item != null)
		{
			resize();
			CatalogItemType catalogItemType = this.item.getCatalogItemType();
			if (catalogItemType == CatalogItemType.SUBSCRIPTION)
			{
				if (userSubscriptions == null)
				{
					setVisibility(View.GONE);
				}
				else
				{
					// An empty list, or a list lacking the item's commercial id, means the user
					// does not own it, so the badge shows.
					if (userSubscriptions.isEmpty() || !SubscriptionFilter.hasCommercialId(this.item.getCommercialId(), userSubscriptions))
					{
						setColor(subscriptionColor);
						setVisibility(VISIBLE);
					}
					else
					{
						setVisibility(View.GONE);
					}
				}
			}
			else
			{
				CommercializationType commercializationType = this.item.getCommercializationType();
				if (commercializationType != null)
				{
					switch (commercializationType)
					{
						case SVOD:
						case FREEVOD:
						case CATCHUP:
						case EXTERNAL_CATCHUP:
						case TRANSPARENT_CATCHUP:
						case NETWORK_CATCHUP:
							updateForItem(this.item, userSubscriptions);
							break;
						// Rentals are shown whatever the user's subscriptions are.
						case TVOD:
							setColor(tvodColor);
							setVisibility(View.VISIBLE);
							break;
						// Other commercialization types show only for live channels or programs,
						// judged by the item's subscriptions.
						default:
							if (catalogItemType == CatalogItemType.LIVECHANNEL || catalogItemType == CatalogItemType.LIVEPROGRAM)
							{
								updateForItem(this.item, userSubscriptions);
							}
							else
							{
								setVisibility(View.GONE);
							}
							break;
					}
				}
				else
				{
					setVisibility(View.GONE);
				}
			}
		}
		else
		{
			setVisibility(View.GONE);
		}

	}

	private void resize()
	{
		// Example: a phone 1080 px wide gives (int)(1080 × 0.08) = 86 px per side; a tablet 1600
		// px wide gives 64 px.
		int size = (int) (ScreenUtils.getScreenWidth(getContext()) * iconScale);
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = size;
		params.height = size;
	}

	public void setColor(int color)
	{
		this.paint.setColor(color);
		postInvalidate();
	}

	private void updateForItem(CommercializationItem item, List<Subscription> userSubscriptions)
	{
		// Items with no subscriptions of their own never show the badge here.
		if (item.getSubscriptions() == null || item.getSubscriptions().isEmpty())
		{
			setVisibility(View.GONE);
		}
		else
		{
			if (userSubscriptions == null)
			{
				setVisibility(View.GONE);
			}
			else
			{
				if (userSubscriptions.isEmpty() || !SubscriptionFilter.hasItemSubscription(item, userSubscriptions))
				{
					setColor(subscriptionColor);
					setVisibility(VISIBLE);
				}
				else
				{
					setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Shows the subscription badge without looking at any item or subscription list.
	 */
	public void setUpsellingIcon()
	{
		resize();
		setColor(subscriptionColor);
		setVisibility(View.VISIBLE);
	}
}
