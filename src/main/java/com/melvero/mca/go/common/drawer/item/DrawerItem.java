/*
 * Base drawer entry: a title, a target page and class, and flags for primary, selected and
 * expanded that DrawerAdapter reads when binding rows. New items start primary, not selected and
 * not expanded, with no custom title. A backgroundColor of -1 means no colour strip is drawn.
 */
package com.melvero.mca.go.common.drawer.item;

import com.melvero.mca.go.navigation.pages.PageId;

public class DrawerItem
{
	public String title;
	public Class<?> targetClass;
	public PageId target;
	
	protected boolean primary, selected, expanded;
	protected String customTitle;
	public int backgroundColor;
	
	public DrawerItem(String title, Class<?> targetClass, PageId target)
	{
		this.title = title;
		this.targetClass = targetClass;
		this.target = target;
		this.primary = true;
		this.selected = false;
		this.expanded = false;
		this.customTitle = null;
		this.backgroundColor = -1;
	}
	
	public final String getTitle()
	{
		// A non-null customTitle wins. Otherwise the plain title is returned.
		return customTitle == null ? title : customTitle;
	}
	
	public final boolean isPrimary()
	{
		return primary;
	}
	
	public final boolean isSelected()
	{
		return selected;
	}
	
	public final void select()
	{
		// Nothing in this class clears the selected flag once it is set.
		selected = true;
	}
	
	public final boolean isExpanded()
	{
		return expanded;
	}
	
	public final void setExpanded(boolean expand)
	{
		expanded = expand;
	}
	
	@Override
	public String toString()
	{
		return "DrawerItem [title=" + title + ", className=" + targetClass + ", target=" + target + ", isPrimary=" + primary + "]";
	}
}
