package com.melvero.mca.go.login.activities.hybridge;

/**
 * Contains the constants used in order to synchronize information between java and javascript.
 */
public class LoginHybridgeKeys {

	/** Key in JSON to identify a operation */
	public static final String JSON_KEY_ACTION = "action";
	
	/** Action to close the register. */
	public static final String ACTION_REGISTER_CLOSE = "register_close";
	
	/** Action to show the register welcome. */
	public static final String ACTION_REGISTER_WELCOME = "register_welcome";
	
	/** Key in JSON for the registered user name. */
	public static final String JSON_REGISTER_USER_NAME = "register_user_name";
	
	/** Action to register an autologin. */
	public static final String ACTION_REGISTER_AUTOLOGIN = "register_autologin";
	
	/** Key in JSON to get the autologin status. */
	public static final String JSON_REGISTER_AUTOLOGIN_STATUS = "status";
	
	/** Key in JSON to get the autologin token. */
	public static final String JSON_REGISTER_AUTOLOGIN_TOKEN = "token";
	
	/** Key in JSON to get the token expiration time. */
	public static final String JSON_REGISTER_AUTOLOGIN_EXPIRATION = "expiration";
}
