package com.melvero.mca.model;

/**
 * Allowed content modes, each identified by a numeric code.
 */
public enum LiveVodMode {

    /**
     * No Live or Vod channels.
     */
    DISABLED(0),
    /**
     * Allow only VOD.
     */
    ONLY_VOD(1),
    /**
     * Allow only Live.
     */
    ONLY_LIVE(2),
    /**
     * Allow both.
     */
    VOD_AND_LIVE(3);


    private final int code;

    LiveVodMode(int code) {
        this.code = code;
    }

    /**
     * Returns the mode whose code matches. Any unmatched code, for example 7 or -1, gives
     * VOD_AND_LIVE.
     */
    public static LiveVodMode fromCode(final int code){

        for(LiveVodMode mode : values()){
            if(mode.code == code){
                return mode;
            }
        }

        //Undefined values will cause all enabled.
        return VOD_AND_LIVE;
    }

}
