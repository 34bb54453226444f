/*
 * Maps sparse numeric device codes to constants; fromInt compares each constant's code in
 * declaration order and falls back to UNKNOWN, so 103, which lies between HYBRIDSTB_102 and
 * HYBRIDSTB_106, gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum DeviceType {
	UNKNOWN(0),
	HYBRIDSTB_102(102),
	HYBRIDSTB_106(106),
	HYBRIDSTB_107(107),
	HYBRIDSTB_108(108),
	SMARTTV_SAMSUNG_301(301),
	SMARTTV_LG_302(302),
	PC(401),
	MOBILE_PHONE_ANDROID(501),
	MOBILE_PHONE_IOS(502),
	MOBILE_TABLET_ANDROID(601),
	MOBILE_TABLET_IOS(602),
	SMARTTV_SAMSUNG_701(701),	// TizenTV
	SMARTTV_LG_702(702),
	SMARTTV_LG_703(703),        // LG Buddy (web OS)
	STB_MEDIAROOM(801),
	STB_OPENPLATFORM(802);
	
	/**
	 * The codes are not contiguous, so ordinal() cannot stand in for this value.
	 */
	private final int value;
	
	private DeviceType(int value) {
		this.value = value;
	}
	
	public static DeviceType fromInt(int value) {
		for (DeviceType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
	
	public final int value() {
		return value;
	}
}
