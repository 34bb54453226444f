/*
 * Callback contract reporting changed text or a reset, like StringCallback.
 */
package com.melvero.mca.go.common.widgets.preferences.listeners;

public interface TextCallback
{
	void onTextChanged(String value);
	void onReset();
}
