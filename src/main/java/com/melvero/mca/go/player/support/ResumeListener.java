/*
 * Receives resume, restart or cancel from the resume-position dialog.
 */
package com.melvero.mca.go.player.support;

public interface ResumeListener {
	public void onResumeSelected();
	public void onRestart();
	public void onResumeCancelled();
}
