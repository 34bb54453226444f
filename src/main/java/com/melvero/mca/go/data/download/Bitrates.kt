/*
 * Picks one video variant by bitrate. With a preferred value it returns the exact match, otherwise
 * the first lower entry in BitrateComparator order, otherwise the lowest. With -1 it returns the
 * highest, and an empty list yields null.
 */
package com.melvero.mca.go.data.download


fun List<VideoDataRemote>.getSelectedBitrate(preferredBitrate: Int): VideoDataRemote? {
    // -1 means no preference.
    if (preferredBitrate != -1) {
        // Favor exact bitrate
        var bitrateDataForDownload: VideoDataRemote? =
            firstOrNull { it.bitrate == preferredBitrate }
        // Get next smaller bitrate if there is no exact match
        if (bitrateDataForDownload == null) {
            // Which lower bitrate wins depends on the comparator's order, since the loop stops at
            // the first match.
            with(sortedWith(BitrateComparator())) {
                for (data in this) {
                    if (data.bitrate < preferredBitrate) {
                        bitrateDataForDownload = data
                        break
                    }
                }
            }
        }
        // If requested bitrate is under assets list, return smallest bitrate asset
        if (bitrateDataForDownload == null) {
            // Example: with bitrates 1200 and 2500 and preferred 800, nothing matches or is lower,
            // so 1200 is returned.
            var smallestBitrate: Int? = null
            for (assetBitrate in this) {
                // The strict comparison keeps the earliest entry on ties.
                if (smallestBitrate == null || smallestBitrate > assetBitrate.bitrate) {
                    bitrateDataForDownload = assetBitrate
                    smallestBitrate = assetBitrate.bitrate
                }
            }
        }
        return bitrateDataForDownload
    } else {
        var biggestBitrate: Int? = null
        var biggestBitrateAsset: VideoDataRemote? = null
        // Get biggest bitrate
        for (assetBitrate in this) {
            if (biggestBitrate == null || biggestBitrate < assetBitrate.bitrate) {
                biggestBitrate = assetBitrate.bitrate
                biggestBitrateAsset = assetBitrate
            }
        }

        if (biggestBitrateAsset != null) return biggestBitrateAsset
    }
    return null
}
