/*
 * Callback that a grid fragment calls after a page loads or an error page is shown.
 */
package com.melvero.mca.go.common.grid;

public interface ContentListener
{
	void onContentUpdated();
}
