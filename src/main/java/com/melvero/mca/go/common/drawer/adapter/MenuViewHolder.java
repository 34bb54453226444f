/*
 * Holds the child views looked up once from either drawer row layout, for DrawerAdapter to fill on
 * each bind. The fields are package-private and are read directly by the adapter, which checks
 * only colorView for null.
 */
package com.melvero.mca.go.common.drawer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pe.movistar.go.R;

public final class MenuViewHolder extends RecyclerView.ViewHolder
{
	final DrawerAdapter adapter;
	View container, colorView, arrowView;
	
	TextView titleView;
	ImageView subscriptionIcon;
	
	public MenuViewHolder(DrawerAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		container = view.findViewById(R.id.container_item_menu);
		titleView = (TextView) view.findViewById(R.id.text_item_menu);
		colorView = view.findViewById(R.id.color_item_menu);
		arrowView = view.findViewById(R.id.image_expandable_item_menu);
		subscriptionIcon = (ImageView) view.findViewById(R.id.image_item_drawer_list_secondary_subscription_icon);
	}
	
}
