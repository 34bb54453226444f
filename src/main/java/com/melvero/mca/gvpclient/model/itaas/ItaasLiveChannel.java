/*
 * Adapts a live channel read from JSON into the LiveChannel model. compactChannel derives the id,
 * logo and icon URLs, per-device feature flags, the maximum quality and the subscription ids.
 * computeChannelNumber and computeMode fill in the market channel number and the mode.
 * updateWithUniApiLiveChannel overlays values from another LiveChannel. updateWithItaasLiveStreams
 * keeps this channel's streams, prefers one technology, and picks one stream per quality level.
 * compactChannel should run before updateWithItaasLiveStreams, because the stream choice reads
 * maxQualityStr, which compactChannel may change. Most steps read relations and images without
 * checking them for null.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * An encapsulation of the live channel content, extended from {@link LiveChannel}.
 */

public class ItaasLiveChannel extends LiveChannel{

    @Key("Pid")
	public String pid;
    
    @Key("TrackId")
    public String trackId;

    @Key("Images")
	public ItaasImages images;

    @Key("Attributes")
    public HashMap<String,List<String>> attributes; 

    @Key("Relations")
    public ItaasRelations relations;

    /**
     * Defaults to HD unless compactChannel finds a quality entry for the configured device type.
     */
    public String maxQualityStr = ItaasQualityType.HD.value();

	/**
	 * Appended to the configured device type to build the marker for an enabled feature. For
	 * device type 3 the marker is "3_1".
	 */
	public static final String ENABLED_SUFFIX = "_1";



	/** Compact specific fields of this item from an upper item */
	public static void compactChannel(ItaasLiveChannel itaasLiveChannel) {
		// When pid is null the whole compaction is skipped, and every derived field keeps its
		// value.
		if (itaasLiveChannel.pid != null) {
			itaasLiveChannel.id = GvpStrings.parseDigitsToLong(itaasLiveChannel.pid);

			// Requires images to be non-null, because getImage dereferences it.
			ItaasImage chImage = itaasLiveChannel.getImage(ImageType.LOGO);
			itaasLiveChannel.logoImageURL = (chImage != null) ? chImage.url : null;

			chImage = itaasLiveChannel.getImage(ImageType.ICON);
			itaasLiveChannel.iconImageURL = (chImage != null) ?  chImage.url : null;

			if (itaasLiveChannel.attributes != null) {

				Set<String> keys = itaasLiveChannel.attributes.keySet();
				for (String key : keys) {
					// Keys are matched case-insensitively by lowercasing both sides. The flag is
					// true only if the key's list contains "<deviceType>_1".
					if (key.toLowerCase().equals("CA_DeviceTypes_IsStartOverEnabled".toLowerCase())) {
						itaasLiveChannel.isStartOver = itaasLiveChannel.attributes.get(key).contains(
								GVPClient.getConfiguration().deviceType + ENABLED_SUFFIX);
					} else if (key.toLowerCase().equals("CA_DeviceTypes_IsRestartTVEnabled".toLowerCase())) {
						itaasLiveChannel.isRestartTV = itaasLiveChannel.attributes.get(key).contains(
								GVPClient.getConfiguration().deviceType + ENABLED_SUFFIX);
					} else if (key.toLowerCase().equals("CA_DeviceTypes_IsPlayback".toLowerCase())) {
						itaasLiveChannel.isPlayback = itaasLiveChannel.attributes.get(key).contains(
								GVPClient.getConfiguration().deviceType + ENABLED_SUFFIX);
					} else if (key.toLowerCase().equals("CA_DeviceTypes_Qualities".toLowerCase())) {

						// The first value that starts with the device type wins, and its text
						// after the last '-' becomes maxQualityStr. For device type 3,
						// "3-StandardDefinition" gives "StandardDefinition". The match is by
						// prefix only, so a value beginning "31" also starts with "3".
						List<String> values = itaasLiveChannel.attributes.get(key);
						String prefix = String.valueOf(GVPClient.getConfiguration().deviceType);
						for (String value : values) {
							if (value.startsWith(prefix)) {
								itaasLiveChannel.maxQualityStr = value.substring(value.lastIndexOf("-") + 1);
								break;
							}// If statement
						}// For loop
					}
				}
			}// If (itaasLiveChannel.attributes != null)

			// subscriptions is replaced only when product dependencies exist; otherwise it keeps
			// its value. Each dependency pid is turned into a number with
			// GvpStrings.parseDigitsToLong.
			if (itaasLiveChannel.relations != null && itaasLiveChannel.relations.productDependenciesPids != null) {
				itaasLiveChannel.subscriptions = new ArrayList<Long>();
				for (String productDependencyPid : itaasLiveChannel.relations.productDependenciesPids) {
					itaasLiveChannel.subscriptions.add(GvpStrings.parseDigitsToLong(productDependencyPid));
				}
			}
		}
	}

	/**
	 * images must be non-null, or this throws NullPointerException.
	 */
	public ItaasImage getImage(ImageType imageType) {
		return (ItaasImage) this.images.getImage(imageType);
	}
	
	/**
	 * A marketId of -1 means there is no market and counts as success without changing
	 * channelNumber. Otherwise the first number starting with "<marketId>_" has that prefix removed
	 * and is parsed. For market 12, "12_7" gives channel 7. A leftover that is not numeric throws
	 * NumberFormatException.
	 */
	public static boolean computeChannelNumber(ItaasLiveChannel itaasLiveChannel, long marketId) {

		boolean success = false;

		if (marketId == -1) {
			success = true;
		} else {

			if (itaasLiveChannel != null && itaasLiveChannel.attributes != null) {

				// The key is matched case-insensitively. A key with no matching value leaves both
				// channelNumber and success unchanged.
				Set<String> keys = itaasLiveChannel.attributes.keySet();
				for (String key : keys) {
					if (key.toLowerCase().equals("ca_channelmapnumber".toLowerCase())) {

						List<String> channelNumbers = itaasLiveChannel.attributes.get(key);
						String prefix = marketId + "_";
						for (String channelNumber : channelNumbers) {
							// Only a value that starts with the prefix matches. For example
							// "112_5" does not match "12_".
							if (channelNumber.startsWith(prefix)) {
								itaasLiveChannel.channelNumber = Integer.valueOf(channelNumber.substring(prefix.length()));
								success = true;
								break;
							}// If statement
						}// For loop
					}
				}
			}// If itaasLiveChannel.attributes != null
		}// If marketId == -1

		// False when the channel or its attributes are null, or when no value carries the market
		// prefix.
		return success;
	}

	/**
	 * mySubscriptions, relations and productDependenciesPids must all be non-null. The channel
	 * counts as subscribed when a dependency pid equals "SUB" plus a subscription id, for example
	 * "SUB42" for id 42. Time shift is taken from isActive.
	 */
	public static void computeMode(ItaasLiveChannel itaasLiveChannel, List<Subscription> mySubscriptions) {
		boolean isSubscribed = false;
		for (Subscription subscription : mySubscriptions) {
			if (itaasLiveChannel.relations.productDependenciesPids.contains("SUB" + subscription.id)) {
				isSubscribed = true;
				break;
			}
		}// For loop
		boolean isTimeShiftEnabled = itaasLiveChannel.isActive;
		itaasLiveChannel.mode = LiveChannelMode.getChannelMode(itaasLiveChannel.isPlayback, isTimeShiftEnabled, isSubscribed);
	}

	/**
	 * Text fields are copied only when they are non-empty. The boolean flags are always copied.
	 * Numeric fields are copied only when they are above -1, so -1 on the source means "keep the
	 * current value". Nothing changes if either argument is null.
	 */
	public static void updateWithUniApiLiveChannel(ItaasLiveChannel itaasLiveChannel, LiveChannel uniApiLiveChanell) {
		if (uniApiLiveChanell != null  && itaasLiveChannel != null) {
			if (uniApiLiveChanell.description != null && !uniApiLiveChanell.description.isEmpty()) {
				itaasLiveChannel.description = uniApiLiveChanell.description;
			}
			if (uniApiLiveChanell.title != null && !uniApiLiveChanell.title.isEmpty()) {
				itaasLiveChannel.title = uniApiLiveChanell.title;
			}
			if (uniApiLiveChanell.name != null && !uniApiLiveChanell.name.isEmpty()) {
				itaasLiveChannel.name = uniApiLiveChanell.name;
			}
			if (uniApiLiveChanell.callLetter != null && !uniApiLiveChanell.callLetter.isEmpty()) {
				itaasLiveChannel.callLetter = uniApiLiveChanell.callLetter;
			}
			if (uniApiLiveChanell.logoImageURL != null && !uniApiLiveChanell.logoImageURL.isEmpty()) {
				itaasLiveChannel.logoImageURL = uniApiLiveChanell.logoImageURL;
			}
			if (uniApiLiveChanell.iconImageURL != null && !uniApiLiveChanell.iconImageURL.isEmpty()) {
				itaasLiveChannel.iconImageURL = uniApiLiveChanell.iconImageURL;
			}
			itaasLiveChannel.isActive = uniApiLiveChanell.isActive;
			itaasLiveChannel.isDvr = uniApiLiveChanell.isDvr;
			itaasLiveChannel.isPlayback = uniApiLiveChanell.isPlayback;
			itaasLiveChannel.isPpv = uniApiLiveChanell.isPpv;
			itaasLiveChannel.requiresPin = uniApiLiveChanell.requiresPin;
			if (uniApiLiveChanell.channelNumber > -1) {
				itaasLiveChannel.channelNumber = uniApiLiveChanell.channelNumber;
			}
			if (uniApiLiveChanell.epgId > -1) {
				itaasLiveChannel.epgId = uniApiLiveChanell.epgId;
			}
			if (uniApiLiveChanell.id > -1) {
				itaasLiveChannel.id = uniApiLiveChanell.id;
			}
			if (uniApiLiveChanell.epgVersion > -1) {
				itaasLiveChannel.epgVersion = uniApiLiveChanell.epgVersion;
			}
		}
	}

	public static void updateWithItaasLiveStreams(ItaasLiveChannel itaasLiveChannel, List<ItaasLiveStream> itaasLiveStreams) {
		// With a null or empty stream list, the existing streams are kept. Otherwise they are
		// rebuilt from scratch.
		if (itaasLiveChannel != null && itaasLiveStreams != null && !itaasLiveStreams.isEmpty()) {
			itaasLiveChannel.streams = new ArrayList<LiveStream>();
			List<ItaasLiveStream> streams = getStreamsOfChannel(itaasLiveChannel, itaasLiveStreams);
			streams  = getStreamsOfPreferredTechnology(streams);
			// A lower number means a higher quality. The loop walks from LD (4) down to
			// maxQuality, so an HD maximum (2) tries 4, 3 and 2, adding at most one stream each
			// for LD, SD and HD in that order. An unknown maxQualityStr maps to NONE (0), so the
			// loop runs all the way to 0.
			int maxQuality = ItaasQualityType.fromString(itaasLiveChannel.maxQualityStr).getIntValue();
			int l = ItaasQualityType.fromString(ItaasQualityType.LD.value()).getIntValue();
			boolean hasAuto;
			boolean isAuto;
			for (;l>= maxQuality; --l) {
				for (ItaasLiveStream itaasLiveStream : streams) {
					hasAuto = false;
					ItaasAttributes itaasAttributes = itaasLiveStream.attributes;
					// Each stream's attributes must be non-null. Only the first entry of auto is
					// read, and a stream whose first entry is true is never chosen.
					if (itaasAttributes.auto != null && itaasAttributes.auto.size() > 0) {
						hasAuto = true;
					}
					if ( hasAuto) {
						isAuto = itaasAttributes.auto.get(0);
					} else {
						isAuto = false;
					}

					if (!isAuto && ItaasQualityType.fromString(itaasLiveStream.qualityStr).getIntValue() == l) {
						LiveStream liveStream = LiveStream.compactFromItaasLiveStream(itaasLiveStream);
						liveStream.channelId = itaasLiveChannel.id;
						itaasLiveChannel.streams.add(liveStream);
						// Only the first stream, in list order, that matches the current level is
						// taken for that level.
						break;// For loop streams
					}// If statement
				}// For loop streams
			}// For loop qualities
		}
	}

	private static List<ItaasLiveStream> getStreamsOfChannel(ItaasLiveChannel itaasLiveChannel,List<ItaasLiveStream> streams) {
		List<ItaasLiveStream> channelStreams = new ArrayList<ItaasLiveStream>();
		if (streams != null) {
			for (ItaasLiveStream itaasLiveStream : streams) {
				// relations and mediaPids must be non-null. A stream belongs to the channel when
				// its pid is listed in mediaPids.
				if (itaasLiveChannel.relations.mediaPids.contains(itaasLiveStream.pid)) {
					channelStreams.add(itaasLiveStream);
				}// If statement
			}// Loop
		}
		return channelStreams;
	}

	private static List<ItaasLiveStream> getStreamsOfPreferredTechnology(List<ItaasLiveStream> streams){

		List<ItaasLiveStream> preferredTechStreams = new ArrayList<ItaasLiveStream>();
		List<ItaasLiveStream> lessPreferredTechStreams = new ArrayList<ItaasLiveStream>();
		if (streams != null) {

			ItaasStreamingType streamingType;
			ItaasDrmType itaasDrmType;

			for (ItaasLiveStream itaasLiveStream : streams) {

				streamingType = ItaasStreamingType.fromString(itaasLiveStream.streamingType);
				itaasDrmType = ItaasDrmType.fromString(itaasLiveStream.drmType);

				// Preferred streams are DashWidevine with DASH DRM. SS with PlayReady is collected
				// only until the first preferred stream is found. Streams of any other streaming
				// type and DRM pair are dropped.
				if (streamingType == ItaasStreamingType.DashWidevine && itaasDrmType == ItaasDrmType.DASH) {
					preferredTechStreams.add(itaasLiveStream);
				}

				if (streamingType == ItaasStreamingType.SS && itaasDrmType == ItaasDrmType.PLAY_READY && preferredTechStreams.size() == 0) {
					lessPreferredTechStreams.add(itaasLiveStream);
				}

			}// Loop

			// The fallback list is returned only when no preferred stream was found, so the two
			// technologies are never mixed.
			if (preferredTechStreams != null && preferredTechStreams.size() > 0) {
				return preferredTechStreams;
			} else {
				return lessPreferredTechStreams;
			}

		} else { // We return always a list
			return new ArrayList<ItaasLiveStream>();
		}

	}

	@Override
	public String toString() {
		return "ItaasLiveChannel[" + super.toString() + ", " + "pid=" + pid + ", " + "images=" + images + "]";
	}

}
