package com.telvinex.OSMPPlayerImpl;

import android.content.Context;
import java.util.UUID;

/*
 * Stand-in for the native player SDK's VOOSAnalytics (com.telvinex.OSMPPlayerImpl.VOOSAnalytics, not in the tree): the SDK's own playback analytics reporter; this one reports nothing.
 */
public class VOOSAnalytics {
    private static String uuid;

    public enum VOAC_EVENT_SUBTYPE {
        VOAC_EVENT_SUBTYPE_OPEN(0),
        VOAC_EVENT_SUBTYPE_START(1),
        VOAC_EVENT_SUBTYPE_STOP(2),
        VOAC_EVENT_SUBTYPE_ERROR(3);

        private final int value;

        VOAC_EVENT_SUBTYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VOAC_EVENT_SUBTYPE valueOf(int value) {
            for (VOAC_EVENT_SUBTYPE e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return values()[0];
        }
    }

    public int Init(VOCommonPlayerJNI jni, Context context) {
        return 0;
    }

    public int Uninit() {
        return 0;
    }

    public int start() {
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int FirstReport() {
        return 0;
    }

    public static synchronized String getUUID() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
}
