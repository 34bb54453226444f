/*
 * Callback contract reporting a changed string value or a reset.
 */
package com.melvero.mca.go.common.widgets.preferences.listeners;

public interface StringCallback
{

	void onValueChanged(String text);
	void onReset();

}
