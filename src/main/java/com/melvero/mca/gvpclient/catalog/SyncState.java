/*
 * Enumerates four sync stages, start, progress, end and error, with no fields or behavior.
 */
package com.melvero.mca.gvpclient.catalog;

public enum SyncState {
    START,
    PROGRESS,
    END,
    ERROR
}
