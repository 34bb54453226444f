/*
 * Two account tabs, each storing its own ordinal as its index.
 */
package com.melvero.mca.go.mycontents.types;

public enum MyAccountTab {

	MY_ACCOUNT_SUBSCRIPTIONS,
	MY_ACCOUNT_PREFERENCES;

	private int mIndex;

	MyAccountTab() {
		mIndex = this.ordinal();
	}
}
