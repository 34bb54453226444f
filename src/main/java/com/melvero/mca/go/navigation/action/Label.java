package com.melvero.mca.go.navigation.action;

/**
 * Holds one text value that can be changed later.
 */
public final class Label
{
	public String text = null;

	/**
	 * Basic constructor.
	 *
	 * @param text The text to set
	 */
	public Label(String text)
	{
		this.text = text;
	}
}
