package com.melvero.mca.gvpclient.model;

import android.database.Cursor;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.AesCryptoUtil;
import com.melvero.mca.gvpclient.util.GvpStrings;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.model.itaas.ItaasQualityType;
import com.melvero.mca.gvpclient.model.itaas.ItaasStreamingType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamingType;

/**
 * Represents an itaas Live Stream
 */
public class LiveStream implements Video {

	/**
	 * Parcel-free stream model; the url column is stored ciphered.
	 */
	private static final String TAG = "LiveStream";

	@Key("ID")
	public long id;

	public long channelId;

	@Key("Url")
	public String url;


	@Key("Quality")
	public int quality;

	@Key("DRM")
	public int drm;

	@Key("StreamingType")
	public int type;

	public int provider = 0;

	public String licenseServerUrl;
	public String localMediaFile;

	public long epgVersion = 0;


	public LiveStream() {
		super();
	}

	/**
	 * Reads a stream from the cursor; the url column is stored ciphered.
	 * 
	 * @param cursor
	 */
	public LiveStream(Cursor cursor) {
		super();

		if (cursor != null) {
			// Column 2 holds the url, and it is read last because the secret depends on the other
			// fields. epgVersion is not read from the cursor, so the secret uses its default of 0.
			this.id = cursor.getInt(0);
			this.channelId = cursor.getInt(1);
			this.quality = cursor.getInt(3);
			this.type = cursor.getInt(4);

			try {
				// The url stays null if deciphering fails; the exception is swallowed.
				this.url = AesCryptoUtil.decrypt(LiveStream.createSecret(this), cursor.getString(2));
			} catch (Exception e) {
				// The url stays unset when it cannot be deciphered.
				e.getMessage();
			}
		}
	}

	/**
	 * Calculate the seed to cipher the url on database.
	 * 
	 * @param stream
	 * @return the seed
	 */
	public static String createSecret(LiveStream stream) {
		// The key is derived from the stream's fields. Any change to id, channel, quality, type or
		// epgVersion after ciphering stops the stored url from deciphering.
		return createSecret(stream.id, stream.channelId, stream.quality, stream.type, stream.epgVersion);
	}

	/**
	 * Calculate the seed to cipher the url on database.
	 * 
	 * @param id
	 * @param channelId
	 * @param quality
	 * @param type
	 * @param epgVersion
	 * @return the seed
	 */
	public static String createSecret(long id, long channelId, int quality, int type, long epgVersion) {
		// Example: id 5, channel 7, quality 2, type 1, version 0 gives "5#7#2#1#0".
		return id + "#" + channelId + "#" + quality + "#" + type + "#" + epgVersion;
	}

	/**
	 * Get a compact LiveStream object from itaaS. The id is taken from the pid up to the first underscore.
	 * 
	 * @param liveStreamItaas
	 * @return LiveStream object
	 */
	public static LiveStream compactFromItaasLiveStream(ItaasLiveStream liveStreamItaas) {
		// Throws NullPointerException if pid is null. channelId and epgVersion are left at 0.
		LiveStream livestream = new LiveStream();

		// Example: pid "123_hd" yields id from "123".
		int index = liveStreamItaas.pid.indexOf("_");
		if (index != -1) {
			livestream.id = GvpStrings.parseDigitsToLong(liveStreamItaas.pid.substring(0, index));
		} else {
			livestream.id = GvpStrings.parseDigitsToLong(liveStreamItaas.pid);
		}
		livestream.url = liveStreamItaas.publicUrl;
		livestream.quality = ItaasQualityType.fromString(liveStreamItaas.qualityStr).getIntValue();
		livestream.type = ItaasStreamingType.fromString(liveStreamItaas.streamingType).getIntValue();

		return livestream;
	}

	@Override
	public long getId() {
		return this.id;
	}

	@Override
	public String getToken() {
		return null;
	}

	@Override
	public String getLicenseServerUrl() {
		return this.licenseServerUrl;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public String getLocalMediaFile() {
		return this.localMediaFile;
	}

	@Override
	public QualityType getQuality() {
		return QualityType.fromInt(this.quality);
	}

	@Override
	public DrmType getDrm() {
		return DrmType.fromInt(this.drm);
	}

	@Override
	public StreamingType getStreamingType() {
		return StreamingType.fromInt(this.type);
	}

	@Override
	public String toString() {
		return "LiveStream [id=" + id + 
				", channelId=" + channelId + 
				", Url=" + url + 
				", QualityType=" + quality + 
				", StreamingType=" + type + "]";
	}
}
