package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.view.SurfaceHolder;

/**
 * Forwards SurfaceHolder callbacks to native code together with the pointer given at construction.
 * The pointer must stay valid while the callback is registered.
 */
public class CustodianContextDelegate$NativeSurfaceCallback implements SurfaceHolder.Callback {
	private long pointer = 0;

	public CustodianContextDelegate$NativeSurfaceCallback(long pointer) {
		this.pointer=pointer;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceCreated(pointer,holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		surfaceChanged(pointer,holder,format,width,height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceDestroyed(pointer,holder);
	}

	public native void surfaceCreated(long pointer, SurfaceHolder holder);
	public native void surfaceChanged(long pointer, SurfaceHolder holder, int format, int width, int height);
	public native void surfaceDestroyed(long pointer, SurfaceHolder holder);
}
