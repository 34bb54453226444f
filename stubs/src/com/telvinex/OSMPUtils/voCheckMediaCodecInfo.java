package com.telvinex.OSMPUtils;

import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/*
 * Stand-in for the native player SDK's voCheckMediaCodecInfo (com.telvinex.OSMPUtils.voCheckMediaCodecInfo, not in the tree): reads the largest video size the device decoders take.
 */
public class voCheckMediaCodecInfo {
    private final Point max;

    public voCheckMediaCodecInfo() {
        Point largest = null;
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                for (String type : info.getSupportedTypes()) {
                    if (!info.isEncoder() && type.startsWith("video/")) {
                        MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                        if (video != null && (largest == null || video.getSupportedWidths().getUpper() > largest.x)) {
                            largest = new Point(video.getSupportedWidths().getUpper(), video.getSupportedHeights().getUpper());
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            largest = null;
        }
        max = largest;
    }

    public Integer getSupportMaxWidth() {
        return max != null ? max.x : null;
    }

    public Integer getSupportMaxHeight() {
        return max != null ? max.y : null;
    }
}
