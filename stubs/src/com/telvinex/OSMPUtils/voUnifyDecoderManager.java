package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voUnifyDecoderManager (com.telvinex.OSMPUtils.voUnifyDecoderManager, not in the tree): chooses and drives the video/audio decoders; here it keeps the settings it is given.
 */
public class voUnifyDecoderManager {
    private final java.util.Map<VARSKEY, Object> settings = new java.util.EnumMap<>(VARSKEY.class);
    private final java.util.Map<Integer, Integer> codeTypes = new java.util.HashMap<>();
    private onUnifyDecoderListener listener;
    private String whiteListFile;
    private boolean spherical;
    private boolean cubemap;
    private boolean cardBoard;

    public void setListener(onUnifyDecoderListener listener) {
        this.listener = listener;
    }

    public int setParam(VARSKEY key, Object value) {
        settings.put(key, value);
        return 0;
    }

    public int setCodeType(int kind, int flags) {
        codeTypes.put(kind, flags);
        return 0;
    }

    public int setSmoothBAWhiteListFile(String path) {
        whiteListFile = path;
        return path != null ? 0 : -1;
    }

    public void enableSphericalVideo(boolean enable) {
        spherical = enable;
    }

    public void enableCubemapVideo(boolean enable) {
        cubemap = enable;
    }

    public void enableCardBoardVideo(boolean enable) {
        cardBoard = enable;
    }

    public enum VARSKEY {
        VARSKEY_CONTEXT,
        VARSKEY_VIEW_CONTROL,
        VARSKEY_RENDER_TYPE,
        VARSKEY_ADAPTIVE_PLAYBACK,
        VARSKEY_VERIMATRIX,
        VARSKEY_ENABLE_SEI_POST_PROCESS_VIDEO
    }

    public interface onUnifyDecoderListener {
        int onUnifyDecoderSetParam(long id, Object param);

        void onUnifyDecoderEvent(int runCode, int param1, int param2, Object obj);
    }
}
