/*
 * Track categories; the popover menu keeps a separate selection for each one except TYPE_UNKNOWN.
 */
package com.melvero.mca.go.common.widgets.popover.menu;

public enum TrackItemType {
	TYPE_UNKNOWN, TYPE_SUBTITLE, TYPE_AUDIO, TYPE_QUALITY, TYPE_DEFAULT
}
