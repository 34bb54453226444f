/*
 * Callback contract for showing, hiding and retrying, with no arguments.
 */
package com.melvero.mca.go.purchase.dialog.listener;

public interface ActionListener {
	public void onShow();
	
	public void onHide();
	
	public void onRetry();
}
