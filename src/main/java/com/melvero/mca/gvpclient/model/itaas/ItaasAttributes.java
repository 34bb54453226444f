/*
 * Holds list-valued attributes mapped by @Key from ca_-prefixed entries and parses two of them.
 * Each caSlots entry has the form <slotTypeNumber>_<count>: getSlotTypes reads the part before the
 * underscore, and getNumOfItemsForSlotType reads the part after it. getRequiresPin reduces the pin
 * list to one flag.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.SlotType;

import java.util.ArrayList;
import java.util.List;

public class ItaasAttributes {

	@Key("ca_requirespin")
	public List<String> requiresPin;

	@Key("ca_devicetypes")
	public List<String> deviceTypes;

	@Key("ca_externalurls")
	public List<String> externalurls;

	@Key("ca_auto")
	public List<Boolean> auto;

	@Key("ca_devicetypes_qualities")
	public List<String> deviceTypesQualities;

	@Key("ca_compatibilityType")
	public List<String> compatibilityType;

	@Key("ca_usertypes")
	public List<String> caUserTypes;

	@Key("ca_incompatible")
	public List<String> caIncompatible;

	@Key("ca_isvisible")
	public List<String> caIsVisible;

	@Key("ca_purchasetype")
	public List<String> caPurchaseType;

	@Key("ca_status")
	public List<String> caStatus;

	@Key("ca_slots")
	public List<String> caSlots;

	/**
	 * Returns the count from the first entry that contains type.value() plus an underscore; e.g.
	 * value 2 and entry "2_5" leave "5" once "2_" is removed, giving 5. It returns 0 for UNKNOWN,
	 * for null or empty slots, or when no entry matches, and a remainder that is not a number
	 * makes Integer.valueOf throw.
	 */
	public int getNumOfItemsForSlotType(SlotType type) {

		if (type == SlotType.UNKNOWN || caSlots == null || caSlots.isEmpty()) {
			return 0;
		}

		for (String slot : caSlots) {

			String value = type.value() + "_";

			if (slot.contains(value)) {
				slot = slot.replace(value, "");
				return Integer.valueOf(slot);
			}
		}

		return 0;
	}

	/**
	 * Keeps entry order and duplicates, and returns null rather than an empty list when there are
	 * no slots. An entry with no underscore gives an indexOf of -1, so substring throws.
	 */
	public List<SlotType> getSlotTypes() {

		if (caSlots == null || caSlots.isEmpty()) {
			return null;
		}

		List<SlotType> slotTypes = new ArrayList<SlotType>();

		for (String slotType : caSlots) {

			int idx = slotType.indexOf("_");
			slotType = slotType.substring(0, idx);

			int value = Integer.valueOf(slotType);
			slotTypes.add(SlotType.fromInt(value));
		}

		return slotTypes;
	}

	/**
	 * True only when the list holds the exact, case-sensitive string "True"; a null list gives
	 * false.
	 */
	public Boolean getRequiresPin() {
		return requiresPin != null && requiresPin.contains("True");
	}

	@Override
	public String toString() {
		return "ItaasAttributes{" +
				"requiresPin=" + requiresPin +
				", deviceTypes=" + deviceTypes +
				", externalurls=" + externalurls +
				", auto=" + auto +
				", deviceTypesQualities=" + deviceTypesQualities +
				", compatibilityType=" + compatibilityType +
				", caUserTypes=" + caUserTypes +
				", caIncompatible=" + caIncompatible +
				", caIsVisible=" + caIsVisible +
				", caPurchaseType=" + caPurchaseType +
				", caStatus=" + caStatus +
				", caSlots=" + caSlots +
				'}';
	}
}
