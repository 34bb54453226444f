/*
 * Mutable holder for one public string, null until set.
 */
package com.melvero.mca.player;

public final class ValueHolder {

	public String value;
}
