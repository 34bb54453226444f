/*
 * Describes a menu extension: its slot types with an item count per slot, ordering, extension
 * type, parent channel, pid, page reference and menu title.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.ExtensionType;
import com.melvero.mca.gvpclient.model.type.SlotType;

import java.util.List;

public interface ExtensionItem {

	List<SlotType> getSlotTypes();

	int getItemsForSlotType(SlotType slotType);

	int getContentOrder();

	ExtensionType getExtensionType();

	long getParentChannelId();

	String getPid();

	String getUxReferencePage();

	String getTitleMenu();
}
