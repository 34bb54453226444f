/*
 * Secondary drawer entry for a MyContentType. DrawerAdapter.removeContentItems matches its content
 * field by identity when picking the row to select.
 */
package com.melvero.mca.go.common.drawer.item;

import com.melvero.mca.go.mycontents.types.MyContentType;
import com.melvero.mca.go.navigation.pages.PageId;

public final class DrawerMyContentsItem extends DrawerItem
{
	public MyContentType content;
	
	public DrawerMyContentsItem(String title, String customTitle, Class<?> targetClass, PageId target, MyContentType content)
	{
		super(title, targetClass, target);
		this.customTitle = customTitle;
		this.primary = false;
		this.content = content;
	}
	
}
