/*
 * Holds the CHANNELMAP section: a mapping flag and several root channel ids mapped by @Key. The
 * fields have no initializers, so an absent key leaves false or 0 rather than the -1 sentinel used
 * by several sibling settings classes.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class ChannelMap {

	@Key("ENABLE_CHANNEL_MAPPING")
	public boolean enableChannelMapping;

	@Key("BLOCKBUSTER_ROOT_CHANNEL_ID")
	public int blockbusterRootChannelId;

	@Key("GERIR_CANAIS_ROOT_CHANNEL_ID")
	public int gerirCanaisRootChannelId;

	/**
	 * The field name does not follow its JSON key TVOD_ROOT_CHANNEL_ID, so search by the
	 * annotation string.
	 */
	@Key("TVOD_ROOT_CHANNEL_ID")
	public int tvTVoDChannelId;

	@Key("VOD_CHANNEL_CATCHUP_ID")
	public int vodChannelCatchupId;

	@Key("ANONYMOUS_MODE_ROOT_ID")
	public int anonymousModeRootId;

	@Override
	public String toString() {
		return "ChannelMap{" +
				"blockbusterRootChannelId=" + blockbusterRootChannelId +
				", enableChannelMapping=" + enableChannelMapping +
				", gerirCanaisRootChannelId=" + gerirCanaisRootChannelId +
				", tvTVoDChannelId=" + tvTVoDChannelId +
				", vodChannelCatchupId=" + vodChannelCatchupId +
				", anonymousModeRootId=" + anonymousModeRootId +
				'}';
	}
}
