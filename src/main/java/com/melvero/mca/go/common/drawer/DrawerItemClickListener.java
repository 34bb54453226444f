/*
 * Callback receiving the clicked drawer item and its adapter position.
 */
package com.melvero.mca.go.common.drawer;

import com.melvero.mca.go.common.drawer.item.DrawerItem;

public interface DrawerItemClickListener
{

	void onDrawerItemClick(DrawerItem item, int index);
}
