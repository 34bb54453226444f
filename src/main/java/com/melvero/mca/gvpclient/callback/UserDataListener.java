package com.melvero.mca.gvpclient.callback;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.List;

/*
 * BROADCAST FOR SUBSCRIPTIONS AND RIGHTS UPDATES (logged in user)
 */

public interface UserDataListener {

	/**
	 * Return the result for onUserRights
	 * @param rights the user rights list
	 */
	public void onUserRights(List<UserRight> rights);

	
	/**
	 * Return the result for onSubscriptions
	 * @param subscriptions the user subscriptions list 
	 */
	public void onSubscriptions(List<Subscription> subscriptions);
	
	/**
	 * Called when none rights/subscriptions are returned
	 */
	public void onEmpty();
	
}
