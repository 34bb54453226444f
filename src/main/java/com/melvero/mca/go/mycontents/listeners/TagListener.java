/*
 * Callback notified with a UserTag when that tag changes.
 */
package com.melvero.mca.go.mycontents.listeners;

import com.melvero.mca.gvpclient.model.UserTag;

public interface TagListener {
	
	public void onTagChanged(UserTag tag);
}
