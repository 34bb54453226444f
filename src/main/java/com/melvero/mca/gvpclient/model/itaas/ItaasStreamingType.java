/*
 * Names the streaming formats found in Itaas payloads. Each format has a distinct single-bit
 * integer value and NONE has 0, so values can be ORed into one mask without overlapping.
 */
package com.melvero.mca.gvpclient.model.itaas;

public enum ItaasStreamingType {
    NONE("None", 0x00),
    SS("SS", 0x01),
    WVAS("WVAS", 0x02),
    WVCBS("WVCBS", 0x04),
    HLS("HLS", 0x08),
    DTP("DTP", 0x10),
    DashWidevine("DashWidevine", 0x40),
    DashWidevineHevc("DashWidevineHevc", 0x80);

    private final String value;
    private final int valueInt;

    private ItaasStreamingType(String value, int valueInt) {
        this.value = value;
        this.valueInt = valueInt;
    }

    /**
     * A null or unmatched name returns NONE, the first constant.
     */
    public static ItaasStreamingType fromString(String v) {
        try {
            for(ItaasStreamingType c: ItaasStreamingType.values()) {
                if(c.value().equals(v)) {
                    return c;
                }
            }
            return ItaasStreamingType.values()[0];

        } catch (Exception e) {
            return ItaasStreamingType.values()[0];// default;
        }
    }

    public final String value() {
        return value;
    }

    /**
     * For example, HLS returns 8, and HLS ORed with DTP gives 0x18.
     */
    public final int getIntValue() {
        return valueInt;
    }
}
