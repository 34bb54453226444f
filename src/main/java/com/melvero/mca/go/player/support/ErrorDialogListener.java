/*
 * Receives OK from the error dialog after it has been cleared.
 */
package com.melvero.mca.go.player.support;

public interface ErrorDialogListener {
    void onOk();
}
