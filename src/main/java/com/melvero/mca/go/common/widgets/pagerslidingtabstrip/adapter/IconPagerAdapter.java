/*
 * Fragment pager adapter that also gives one icon, which the decorated tab strip puts on every
 * tab.
 */
package com.melvero.mca.go.common.widgets.pagerslidingtabstrip.adapter;

import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class IconPagerAdapter extends FragmentStatePagerAdapter {
	
	protected IconPagerAdapter() {
		super(null);
	}

	public abstract int getIconResId();
}
