/*
 * Holds an instance's configuration as parsed from JSON: display texts, age ratings, registration
 * URLs and phone, playback limits, feature flags, country codes and root channel ids. Several ids
 * start at -1 and several flags at false through field initializers. These initializers run at
 * construction, before the parser assigns the keys present in the response, so an absent key
 * leaves the default in place. toString reports most of the settings for logging.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * The Class InstanceSettings.
 */
public class InstanceSettings {

	/**
	 * Marks ids that the response did not supply. It is static but not final, so assigning it
	 * later would only change the defaults of objects built afterwards, because each initializer
	 * reads it at construction.
	 */
	private static int UNDEFINED_ID = -1;

	@Key( "Title" )
	public String title;

	/**
	 * Null rather than an empty list when the response has no AgeRatings key.
	 */
	@Key( "AgeRatings" )
	public List<AgeRating> ageRatings;

	@Key( "AgeRatingSystem" )
	public String ageRatingSystem;

	@Key( "CurrencyFormat" )
	public String currencyFormat;

	@Key( "Copyright" )
	public String copyright;

	@Key( "RegistrationPhone" )
	public String registrationPhone;

	@Key( "MaxConcurrentPlaybackStreams" )
	public int maxConcurrentPlaybackStreams;

	@Key( "SupportedUserTypes" )
	public int supportedUserTypes;

	@Key( "DeviceRegistrationUrl" )
	public String deviceRegistrationUrl;

	@Key( "UserRegistrationUrl" )
	public String userRegistrationUrl;

	@Key( "PlaybackHeartbeatInterval" )
	public int playbackHeartbeatInterval;

	@Key( "EnablePlaylists" )
	public boolean isEnabledPlaylists;

	@Key( "GalNonDelegateAuthenticationFlag" )
	public boolean isGalNonDelegateAuthenticationFlag;

	@Key( "UseCallCenterForTefUserRegistration" )
	public boolean useCallCenterForTefUserRegistration;

	@Key( "EnableLiveOtt" )
	public boolean isEnabledLiveOtt;

	@Key( "CountryCodes" )
	public List<String> countryCodes;

	@Key( "RootChannelId" )
	public int rootChannelId = UNDEFINED_ID;

	/**
	 * Unlike rootChannelId and rootCatchupId, this id has no -1 default, so an absent key leaves
	 * it at 0 rather than -1.
	 */
	@Key( "RootIptvChannelId" )
	public int rootIptvChannelId;

	@Key( "RootCatchupId" )
	public int rootCatchupId = UNDEFINED_ID;

	@Key( "ThumbBoxUrl" )
	public String thumbBoxUrl;

	@Key( "ExternalLandingPage" )
	public String externalLandingPage;
	
	@Key( "DisableContactus" )
	public boolean disableContactUs = false;
	
	@Key( "EnableDtp" )
	public boolean enableDtp = false;
	
	@Key( "EnableDtp3G" )
	public boolean enableDtp3G = false;
	
	/**
	 * Stays -1 when the response omits DtpChannelId, whatever the values of the enableDtp flags.
	 */
	@Key( "DtpChannelId" )
	public int dtpChannelId = UNDEFINED_ID;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "InstanceSettings [AgeRatings=" );
		builder.append( ageRatings );
		builder.append( ", AgeRatingSystem=" );
		builder.append( ageRatingSystem );
		builder.append( ", Copyright=" );
		builder.append( copyright );
		builder.append( ", CurrencyFormat=" );
		builder.append( currencyFormat );
		builder.append( ", DeviceRegistrationUrl=" );
		builder.append( deviceRegistrationUrl );
		builder.append( ", EnableLiveOtt=" );
		builder.append( isEnabledLiveOtt );
		builder.append( ", EnablePlaylists=" );
		builder.append( isEnabledPlaylists );
		builder.append( ", GalNonDelegateAuthenticationFlag=" );
		builder.append( isGalNonDelegateAuthenticationFlag );
		builder.append( ", MaxConcurrentPlaybackStreams=" );
		builder.append( maxConcurrentPlaybackStreams );
		builder.append( ", PlaybackHeartbeatInterval=" );
		builder.append( playbackHeartbeatInterval );
		builder.append( ", RegistrationPhone=" );
		builder.append( registrationPhone );
		builder.append( ", RootChannelId=" );
		builder.append( rootChannelId );
		builder.append( ", RootIptvChannelId=" );
		builder.append( rootIptvChannelId );
		builder.append( ", SupportedUserTypes=" );
		builder.append( supportedUserTypes );
		builder.append( ", Title=" );
		builder.append( title );
		builder.append( ", UseCallCenterForTefUserRegistration=" );
		builder.append( useCallCenterForTefUserRegistration );
		builder.append( ", UserRegistrationUrl=" );
		builder.append( userRegistrationUrl );
		builder.append( ", thumbBoxUrl=" );
		builder.append( thumbBoxUrl );
		builder.append( ", externalLandingPage=" );
		builder.append( externalLandingPage );
		builder.append( "]" );
		return builder.toString();
	}

}
