package com.telvinex.OSMPUtils;

import android.content.Context;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;

/*
 * Stand-in for the native player SDK's voVideoViewController (com.telvinex.OSMPUtils.voVideoViewController, not in the tree): sizes the video view; renders nothing here, it keeps the sizes and settings it is given.
 */
public class voVideoViewController {
    private onViewChangeListener listener;
    private Context context;
    private View view;
    private SurfaceHolder holder;
    private boolean enforceSoftwareScaling;
    private int videoWidth;
    private int videoHeight;
    private int viewWidth;
    private int viewHeight;
    private int zoomMode;
    private voOSRect destBox;
    private final java.util.Map<Long, Object> params = new java.util.HashMap<>();

    public void setViewChangeListener(onViewChangeListener listener) {
        this.listener = listener;
    }

    public voVideoViewController withContext(Context context) {
        this.context = context;
        return this;
    }

    public voVideoViewController withSurfaceView(View view, SurfaceHolder holder) {
        this.view = view;
        this.holder = holder;
        return this;
    }

    public voVideoViewController withEnforceSWVideoScaling(boolean enforce) {
        enforceSoftwareScaling = enforce;
        return this;
    }

    /** Kept, and handed to the player through the listener. */
    public int SetParam(long id, Object value) {
        params.put(id, value);
        return listener != null ? listener.SetParam(id, value) : 0;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setZoomMode(int mode) {
        zoomMode = mode;
    }

    public void setVideoDestBox(voOSRect rect, int flags) {
        destBox = rect;
    }

    public void handleExternalMessage(Message message) {
    }

    public int setSphericalVideoView(float fovH, float fovV, float viewDeg) {
        return 0;
    }

    public int setSphericalVideoView(Object view) {
        return view != null ? 0 : -1;
    }

    public void setSphericalEnable(boolean enable) {
    }

    public void setCubemapEnable(boolean enable) {
    }

    public void setCardBoardEnable(boolean enable) {
    }

    public void reset() {
        videoWidth = videoHeight = 0;
        destBox = null;
    }

    public void stop() {
    }

    public void destroy() {
        listener = null;
        view = null;
        holder = null;
    }

    public interface onViewChangeListener {
        int SetParam(long id, Object value);
    }
}
