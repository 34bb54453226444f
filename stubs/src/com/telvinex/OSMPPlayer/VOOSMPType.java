/*
 * Holds the player's enums as nested types; the private constructor keeps any instance from being
 * made. Enums that carry an int give it back through getValue. VO_OSMP_RETURN_CODE and
 * VO_OSMP_SCREEN_BRIGHTNESS_MODE also map an int back to a constant: an unmatched int gives
 * VO_OSMP_ERR_UNKNOWN or the first constant, MANUAL. The hex error codes are above
 * Integer.MAX_VALUE, so as Java ints they are negative. Each VO_OSMP_DECODER_TYPE value is a
 * single bit, so values can be ORed together.
 */
package com.telvinex.OSMPPlayer;

/*
 * Stand-in for the native player SDK's type holder (com.telvinex.OSMPPlayer, not in the tree): the
 * enums the app and the stand-in player use, with this stand-in's own values.
 */
public final class VOOSMPType {

    private VOOSMPType() {
    }

    public enum VO_OSMP_RETURN_CODE {
        VO_OSMP_ERR_NONE(0),
        VO_OSMP_ERR_UNKNOWN(0x80000001),
        VO_OSMP_ERR_ARGUMENT(0x80000002),
        VO_OSMP_ERR_STATUS(0x80000003),
        VO_OSMP_ERR_POINTER(0x80000004),
        VO_OSMP_ERR_UNINITIALIZE(0x80000005),
        VO_OSMP_ERR_IMPLEMENT(0x80000006),
        VO_OSMP_ERR_FILE_OPEN_FAIL(0x80000007),
        VO_OSMP_ERR_HTTP(0x80000008),
        VO_OSMP_ERR_FORMAT(0x80000009),
        VO_OSMP_ERR_PARAMID(0x8000000A),
        VO_OSMP_ERR_JNI(0x8000000B),
        VO_OSMP_ERR_OUT_OF_TIME(0x8000000C);

        private final int value;

        VO_OSMP_RETURN_CODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VO_OSMP_RETURN_CODE valueOf(int value) {
            for (VO_OSMP_RETURN_CODE code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return VO_OSMP_ERR_UNKNOWN;
        }
    }

    public enum VO_OSMP_PLAYER_ENGINE {
        VO_OSMP_VOME2_PLAYER(0);

        private final int value;

        VO_OSMP_PLAYER_ENGINE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_SRC_FLAG {
        VO_OSMP_FLAG_SRC_OPEN_SYNC(0),
        VO_OSMP_FLAG_SRC_OPEN_ASYNC(1);

        private final int value;

        VO_OSMP_SRC_FLAG(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_SRC_FORMAT {
        VO_OSMP_SRC_AUTO_DETECT(0);

        private final int value;

        VO_OSMP_SRC_FORMAT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Decoder choices, as bit flags that may be combined. */
    public enum VO_OSMP_DECODER_TYPE {
        VO_OSMP_DEC_VIDEO_SW(0x01),
        VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED(0x02),
        VO_OSMP_DEC_VIDEO_IOMX(0x04),
        VO_OSMP_DEC_VIDEO_MEDIACODEC(0x08),
        VO_OSMP_DEC_AUDIO_SW(0x10),
        VO_OSMP_DEC_AUDIO_IOMX(0x20),
        VO_OSMP_DEC_AUDIO_MEDIACODEC(0x40);

        private final int value;

        VO_OSMP_DECODER_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_STATUS {
        VO_OSMP_STATUS_INITIALIZING,
        VO_OSMP_STATUS_LOADING,
        VO_OSMP_STATUS_PLAYING,
        VO_OSMP_STATUS_PAUSED,
        VO_OSMP_STATUS_STOPPED
    }

    public enum VO_OSMP_MODULE_TYPE {
        VO_OSMP_MODULE_TYPE_SDK
    }

    public enum VO_OSMP_HORIZONTAL {
        VO_OSMP_LEFT,
        VO_OSMP_CENTER,
        VO_OSMP_RIGHT
    }

    public enum VO_OSMP_VERTICAL {
        VO_OSMP_TOP,
        VO_OSMP_CENTER,
        VO_OSMP_BOTTOM
    }
    /** States of the streaming downloader (stand-in for com.telvinex.VOOSMPStreamingDownloader). */
    public enum VO_OSMP_DOWNLOADER_STATE {
        VO_OSMP_DOWNLOADER_STATE_INITIALIZED,
        VO_OSMP_DOWNLOADER_STATE_OPENING,
        VO_OSMP_DOWNLOADER_STATE_OPENED,
        VO_OSMP_DOWNLOADER_STATE_DOWNLOADING,
        VO_OSMP_DOWNLOADER_STATE_PAUSED,
        VO_OSMP_DOWNLOADER_STATE_STOPPED
    }

    public enum VO_OSMP_RENDER_TYPE {
        VO_OSMP_RENDER_TYPE_NATIVE_WINDOW(0),
        VO_OSMP_RENDER_TYPE_OPENGLES(1);

        private final int value;

        VO_OSMP_RENDER_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_ZOOM_MODE {
        VO_OSMP_ZOOM_LETTERBOX(1),
        VO_OSMP_ZOOM_PANSCAN(2),
        VO_OSMP_ZOOM_FITWINDOW(3),
        VO_OSMP_ZOOM_ORIGINAL(4),
        VO_OSMP_ZOOM_ZOOMIN(5);

        private final int value;

        VO_OSMP_ZOOM_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_ASPECT_RATIO {
        VO_OSMP_RATIO_ORIGINAL(0),
        VO_OSMP_RATIO_11(1),
        VO_OSMP_RATIO_43(2),
        VO_OSMP_RATIO_169(3),
        VO_OSMP_RATIO_21(4);

        private final int value;

        VO_OSMP_ASPECT_RATIO(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_AD_RESUME_MODE {
        VO_OSMP_AD_RESUME_MODE_IMMEDIATE(0),
        VO_OSMP_AD_RESUME_MODE_SWITCH_TIME(1);

        private final int value;

        VO_OSMP_AD_RESUME_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VO_OSMP_SCREEN_BRIGHTNESS_MODE {
        VO_OSMP_SCREEN_BRIGHTNESS_MODE_MANUAL(0),
        VO_OSMP_SCREEN_BRIGHTNESS_MODE_AUTOMATIC(1),
        VO_OSMP_SCREEN_BRIGHTNESS_MODE_MAX(2147483647);

        private final int value;

        VO_OSMP_SCREEN_BRIGHTNESS_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VO_OSMP_SCREEN_BRIGHTNESS_MODE valueOf(int value) {
            for (VO_OSMP_SCREEN_BRIGHTNESS_MODE e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return values()[0];
        }
    }
}
