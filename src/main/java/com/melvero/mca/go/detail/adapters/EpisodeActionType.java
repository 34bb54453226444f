/*
 * Per-episode outcomes stored in DetailAdapter.episodeActions by the episode action handlers.
 */
package com.melvero.mca.go.detail.adapters;

public enum EpisodeActionType {
    PLAY_VOD,
    PLAY_IN_CC,
    RENT,
    EXTERNAL_CATCHUP,
    SUBSCRIPTION,
    BLOCK_TVOD
}
