package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSType (com.telvinex.OSMPUtils.voOSType, not in the tree): the enums of its internal types.
 */
public final class voOSType {
    private voOSType() {
    }

    public enum VOOSMP_AUDIO_CODINGTYPE {
        VOOSMP_AUDIO_CodingUnused(0),
        VOOSMP_AUDIO_CodingPCM(1),
        VOOSMP_AUDIO_CodingAC3(2),
        VOOSMP_AUDIO_CodingEAC3(3),
        VOOSMP_AUDIO_CodingDOLBY(4);

        private final int value;

        VOOSMP_AUDIO_CODINGTYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VOOSMP_AUDIO_CODINGTYPE valueOf(int value) {
            for (VOOSMP_AUDIO_CODINGTYPE e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return values()[0];
        }
    }

    public enum VOOSMP_OUTPUT_CONTROL_TYPE {
        VOOSMP_OUTPUT_CONTROL_TYPE_NONE(0),
        VOOSMP_OUTPUT_CONTROL_TYPE_HDCP(1),
        VOOSMP_OUTPUT_CONTROL_TYPE_ANTI_MIRRORING(2),
        VOOSMP_OUTPUT_CONTROL_TYPE_ALL_DISPLAY(4);

        private final int value;

        VOOSMP_OUTPUT_CONTROL_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VOOSMP_OUTPUT_CONTROL_TYPE valueOf(int value) {
            for (VOOSMP_OUTPUT_CONTROL_TYPE e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return values()[0];
        }
    }

    public enum VOOSMP_SEI_EVENT_FLAG {
        VOOSMP_FLAG_SEI_EVENT_NONE(0),
        VOOSMP_FLAG_SEI_EVENT_PIC_TIMING(1),
        VOOSMP_FLAG_SEI_USER_DATA_UNREGISTERED(2);

        private final int value;

        VOOSMP_SEI_EVENT_FLAG(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static VOOSMP_SEI_EVENT_FLAG valueOf(int value) {
            for (VOOSMP_SEI_EVENT_FLAG e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return values()[0];
        }
    }
}
