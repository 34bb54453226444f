/*
 * Click handler for the error page's retry link that asks the grid fragment to reload.
 */
package com.melvero.mca.go.common.grid;

import android.view.View;

final class RetryClickListener implements View.OnClickListener
{
	final GridFragment	fragment;

	RetryClickListener(GridFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		fragment.reload();
	}
}
