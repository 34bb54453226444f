/*
 * Click handler bound per drawer row that passes the item and its current adapter position to the
 * adapter's listener, when one is set.
 */
package com.melvero.mca.go.common.drawer.adapter;

import android.view.View;

import com.melvero.mca.go.common.drawer.item.DrawerItem;

final class DrawerClickListener implements View.OnClickListener
{
	final DrawerAdapter adapter;
	final DrawerItem item;
	final MenuViewHolder holder;
	
	DrawerClickListener(DrawerAdapter adapter, DrawerItem item, MenuViewHolder menuHolder)
	{
		this.adapter = adapter;
		this.item = item;
		this.holder = menuHolder;
	}
	
	@Override
	public final void onClick(View view)
	{
		if (adapter.listener != null)
		{
			// getAdapterPosition can return RecyclerView.NO_POSITION while a layout update is
			// pending.
			adapter.listener.onDrawerItemClick(item, holder.getAdapterPosition());
		}
	}
}
