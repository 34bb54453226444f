/*
 * RecyclerView adapter for the navigation drawer, backed by one static list of DrawerItem shared
 * by every adapter instance and by the static lookup methods. Primary and secondary items use
 * different layouts and colours. The selected row gets a highlighted background, and primary items
 * flagged selected show an expand arrow. Inserts and removals keep selectedPosition pointing at
 * the same row by shifting it. Clicks are forwarded to the public listener through
 * DrawerClickListener.
 */
package com.melvero.mca.go.common.drawer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.drawer.DrawerItemClickListener;
import com.melvero.mca.go.common.drawer.item.DrawerChannelItem;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.common.drawer.item.DrawerMyContentsItem;
import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.go.navigation.pages.PageId;

import java.util.ArrayList;

import pe.movistar.go.R;

/**
 * Adapter for RecyclerView to put drawer items into
 */
public final class DrawerAdapter extends RecyclerView.Adapter
{
	/**
	 * The list is static, so a change made through one adapter only sends change notifications to
	 * that adapter.
	 */
	public static ArrayList<DrawerItem> items = new ArrayList<>();
	
	public DrawerItemClickListener listener;
	
	/**
	 * This is the index of the highlighted row. It can become -1 through setSelectedPosition or
	 * removeItem.
	 */
	public int selectedPosition = 0;
	
	/**
	 * These values 0 and 1 must match the case labels in onCreateViewHolder.
	 */
	private final int viewTypePrimary, viewTypeSecondary, invalidPosition;
	
	public DrawerAdapter()
	{
		viewTypePrimary = 0;
		viewTypeSecondary = 1;
		invalidPosition = -1;
	}
	
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		MenuViewHolder menuHolder = (MenuViewHolder) holder;
		DrawerItem item = items.get(position);
		Context context = menuHolder.container.getContext();
		boolean selected = selectedPosition == position;
		String title = item.title;
		
		if (title != null)
		{
			if (item.isPrimary())
			{
				// Primary titles are upper-cased with the default locale.
				title = title.toUpperCase();
				menuHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_title_item_menu_primary));
			}
			else
			{
				menuHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.textcolor_title_item_menu_secondary));
			}
			
			menuHolder.titleView.setText(title);
		}
		else
		{
			menuHolder.titleView.setText("");
		}
		
		if (menuHolder.colorView != null)
		{
			// -1 is DrawerItem's default and means no colour strip.
			if (item.backgroundColor != -1)
			{
				menuHolder.colorView.setBackgroundColor(item.backgroundColor);
				menuHolder.colorView.setVisibility(View.VISIBLE);
			}
			else
			{
				menuHolder.colorView.setVisibility(View.GONE);
			}
		}
		
		if (selected)
		{
			menuHolder.container.setBackgroundResource(R.color.background_menu_on);
			// The selected row carries the content description "0", and other rows carry an empty
			// one.
			menuHolder.container.setContentDescription(String.valueOf(0));
		}
		else
		{
			menuHolder.container.setBackgroundResource(R.color.background_menu);
			menuHolder.container.setContentDescription("");
		}
		
		if (item.isPrimary() && item.isSelected())
		{
			// The arrow is hidden while its drawable changes, then shown again.
			menuHolder.arrowView.setVisibility(View.INVISIBLE);
			if (item.isExpanded())
				menuHolder.arrowView.setBackgroundResource(R.drawable.menu_arrow_up);
			else
				menuHolder.arrowView.setBackgroundResource(R.drawable.menu_arrow_down);
			menuHolder.arrowView.setVisibility(View.VISIBLE);
		}
		else
		{
			menuHolder.arrowView.setVisibility(View.GONE);
		}
		
		if (PageId.MY_ACCOUNT_SUBSCRIPTIONS == item.target)
			menuHolder.subscriptionIcon.setVisibility(View.VISIBLE);
		 else menuHolder.subscriptionIcon.setVisibility(View.GONE);
		
		// A new listener is created on each bind. The row's position is read at click time rather
		// than captured here.
		menuHolder.itemView.setOnClickListener(new DrawerClickListener(this, item, menuHolder));
	}
	
	@Override
	public final int getItemViewType(final int position)
	{
		return items.get(position).isPrimary() ? viewTypePrimary : viewTypeSecondary;
	}
	
	@Override
	public final int getItemCount()
	{
		return items.size();
	}
	
	public static ArrayList<DrawerItem> getItems()
	{
		return items;
	}
	
	/**
	 * Returns the first primary item whose target matches id, or -1 when there is none.
	 */
	public static int findPrimaryIndex(PageId id)
	{
		for (int i = 0; i < items.size(); i++)
		{
			DrawerItem item = items.get(i);
			if (item.target == id && item.isPrimary())
				return i;
		}
		return -1; //Unable to find tab in list!
	}
	
	public static DrawerItem getItemAt(int position)
	{
		// Only -1 and positions at or past the end return null. Other negative values reach
		// items.get.
		if (position != -1 && position < items.size())
		{
			return items.get(position);
		}
		return null;
	}
	
	public final void addItemsAfter(ArrayList<DrawerItem> newItems, PageId after)
	{
		// If after is not found, -1 + 1 inserts the new items at the top of the list.
		insertItems(newItems, indexOfTarget(after) + 1);
	}
	
	public final void addChannels(ArrayList<DrawerChannelItem> newChannels)
	{
		for (DrawerChannelItem channel : newChannels)
		{
			// channelIndex is an absolute list position. Channels are inserted in iteration order,
			// so earlier inserts can shift the rows that later indexes refer to.
			insertItem(channel.channelIndex, channel);
		}
	}
	
	private void insertItems(ArrayList<DrawerItem> newItems, int startPosition)
	{
		int position = startPosition;
		
		for (DrawerItem item : newItems)
		{
			insertItem(position, item);
			position++;
		}
	}
	
	public final void insertItem(int position, DrawerItem item)
	{
		// Positions outside 0..size are ignored. A position equal to size appends the item.
		if (position > -1 && position <= items.size())
		{
			items.add(position, item);
			notifyItemInserted(position);
			
			// Inserting at or before the selection shifts it down. For example, with row 3
			// selected, an insert at 2 moves the selection to 4.
			if (position <= selectedPosition)
			{
				selectedPosition++;
			}
		}
	}
	
	public final void removeItemsAfter(int numToRemove, PageId after)
	{
		// position never advances, because each removal moves the next row into the same slot. The
		// result is up to numToRemove consecutive rows after the primary item, or from the top if
		// it is not found.
		int position = findPrimaryIndex(after) + 1;
		
		for (int i = 0; i < numToRemove; i++)
		{
			if (getItemAt(position) != null)
				removeItem(position);
		}
	}
	
	public final void removeMatchingItemsAfter(int numToRemove, PageId after, String regex)
	{
		int position = findPrimaryIndex(after) + 1;
		
		for (int i = 0; i < numToRemove; i++)
		{
			DrawerItem item = getItemAt(position);
			
			// contains performs a plain substring test on the enum name, not a regex match.
			if (item != null && item.target.name().contains(regex))
			{
				removeItem(position);
			}
		}
	}
	
	public final void removeItem(int position)
	{
		if (position != -1 && position < items.size())
		{
			items.remove(position);
			notifyItemRemoved(position);
			
			// Removing the selected row itself moves the selection to the previous index; for
			// example, with row 0 selected, removing row 0 gives -1.
			if (position <= selectedPosition)
			{
				selectedPosition--;
			}
		}
	}
	
	private static int indexOfTarget(PageId target)
	{
		final int size = items.size();
		
		for (int i = 0; i < size; i++)
			if (items.get(i).target == target)
				return i;
				
		return -1; //Unable to find tab in list!
	}
	
	/**
	 * This only changes the selection. The last DrawerMyContentsItem whose content equals type
	 * wins, and if none matches, the MY_TV primary is selected.
	 */
	public final void removeContentItems(MyContentType type)
	{
		final int size = items.size();
		
		boolean selected = false;
		
		for (int i = 0; i < size; i++)
		{
			DrawerItem item = items.get(i);
			
			if (item instanceof DrawerMyContentsItem)
			{
				final DrawerMyContentsItem drawerContentItem = (DrawerMyContentsItem) item;
				
				if (drawerContentItem.content == type)
				{
					setSelectedPosition(i);
					selected = true;
				}
			}
		}
		
		//Select at least something
		if (!selected)
		{
			setSelectedPosition(findPrimaryIndex(PageId.MY_TV));
		}
	}
	
	public final void setSelectedPosition(int position)
	{
		// Both the old row and the new row are refreshed so that their backgrounds swap. A
		// negative old index is not notified.
		if (position != selectedPosition)
		{
			int lastPosition = selectedPosition;
			selectedPosition = position;
			
			if (lastPosition >= 0)
				notifyItemChanged(lastPosition);
				
			notifyItemChanged(selectedPosition);
		}
	}
	
	public final void setItemExpanded(PageId id, boolean isExpanded)
	{
		int index = findPrimaryIndex(id);
		setItemExpandedAt(index, isExpanded);
	}
	
	private void setItemExpandedAt(int position, boolean isExpanded)
	{
		DrawerItem item = getItemAt(position);
		
		if (item != null)
		{
			item.setExpanded(isExpanded);
			notifyItemChanged(position);
		}
	}
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// For any view type other than 0 or 1 the view stays null. getItemViewType produces only
		// those two values.
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		
		switch (viewType)
		{
			case 0:
				view = inflater.inflate(R.layout.item_drawer_list_primary, parent, false);
				break;
			case 1:
				view = inflater.inflate(R.layout.item_drawer_list_secondary, parent, false);
				break;
			default:
				break;
		}
		
		return new MenuViewHolder(this, view);
	}
}
