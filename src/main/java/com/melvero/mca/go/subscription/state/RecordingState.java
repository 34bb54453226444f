/*
 * Four states: REC and CANCEL, each with a PENDING_ counterpart, declared in this order.
 */
package com.melvero.mca.go.subscription.state;

public enum RecordingState {
	REC,
	CANCEL,
	PENDING_REC,
	PENDING_CANCEL
}
