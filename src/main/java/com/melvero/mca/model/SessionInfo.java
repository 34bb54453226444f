/*
 * Mutable holder of playback session descriptors with public, unvalidated fields; toString renders
 * all of them as one bracketed key=value line.
 */
package com.melvero.mca.model;

import java.util.Map;

public final class SessionInfo {

    public String resource;
    public String user;
    public String title;
    public String type;
    public String system;
    public String model;
    public String connection;
    public String contentId;
    public String uniapiEnv;
    public String instanceId;
    public String deviceType;
    public String version;
    public String quality;
    public Map<Integer, String> qualityMap;
    public String sessionId;
    public String commercializationType;

    @Override
    public final String toString() {
        // Unset fields print as "null" through string concatenation, qualityMap uses Map.toString,
        // and commercializationType comes before sessionId, unlike the declaration order.
        return "[resource=" + resource + ", user=" + user + ", title=" + title + ", type=" + type + ", system=" + system + ", model=" + model
                + ", connection=" + connection + ", contentId=" + contentId + ", uniapiEnv=" + uniapiEnv + ", instanceId=" + instanceId + ", deviceType=" + deviceType + ", version=" + version
                + ", quality=" + quality + ", qualityMap=" + qualityMap + ", commercializationType=" + commercializationType + ", sessionId=" + sessionId + "]";
    }

}
