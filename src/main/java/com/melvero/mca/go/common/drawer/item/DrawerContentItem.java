/*
 * Secondary drawer entry tied to a MyAccountTab, with a custom title that getTitle prefers over
 * the plain title.
 */
package com.melvero.mca.go.common.drawer.item;

import com.melvero.mca.go.mycontents.types.MyAccountTab;
import com.melvero.mca.go.navigation.pages.PageId;

public final class DrawerContentItem extends DrawerItem
{
	private MyAccountTab content;
	
	public DrawerContentItem(String title, String customTitle, Class<?> targetClass, PageId target, MyAccountTab content)
	{
		super(title, targetClass, target);
		this.customTitle = customTitle;
		this.primary = false;
		this.content = content;
	}
}
