/*
 * Describes one registered device as parsed from JSON. It holds internal and external ids, a type,
 * a friendly name, a creation time, an enabled state, a master flag and notification-token fields,
 * and toString prints all of them.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Device {

	@Key( "CreationDate" )
	public long creationDate;

	@Key( "DeviceExternalId" )
	public String deviceExternalId;

	@Key( "DeviceId" )
	public String deviceId;

	@Key( "DeviceTypeId" )
	public int deviceTypeId;

	/**
	 * Enabled arrives as an int, unlike the boolean master and tokenEnabled flags, so callers must
	 * compare it as a number.
	 */
	@Key( "Enabled" )
	public int enabled;

	@Key( "FriendlyName" )
	public String friendlyName;

	@Key( "ID" )
	public int id;

	@Key( "Master" )
	public boolean master;

	/**
	 * TokenEnabled and NotificationToken come from separate keys, and this class does not check
	 * that one matches the other.
	 */
	@Key( "TokenEnabled" )
	public boolean tokenEnabled;

	@Key( "NotificationToken" )
	public String notificationToken;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "Device [id=" );
		builder.append( id );
		builder.append( ", deviceId=" );
		builder.append( deviceId );
		builder.append( ", friendlyName=" );
		builder.append( friendlyName );
		builder.append( ", deviceTypeId=" );
		builder.append( deviceTypeId );
		builder.append( ", creationDate=" );
		builder.append( creationDate );
		builder.append( ", enabled=" );
		builder.append( enabled );
		builder.append( ", deviceExternalId=" );
		builder.append( deviceExternalId );
		builder.append( ", master=" );
		builder.append( master );
		builder.append( ", tokenEnabled=" );
		builder.append( tokenEnabled );
		builder.append( ", notificationToken=" );
		builder.append( notificationToken );
		builder.append( "]" );
		return builder.toString();
	}

}
