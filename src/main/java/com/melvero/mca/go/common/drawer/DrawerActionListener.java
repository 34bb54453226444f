/*
 * Contract for selecting a drawer item and reloading drawer items.
 */
package com.melvero.mca.go.common.drawer;

public interface DrawerActionListener
{

	void selectItem(int index);

	void refreshItems();
}
