/*
 * Converts purchase statuses between enum constants and their text and integer codes, where
 * value() gives the text and getIntValue() the integer; each lookup scans values() in declaration
 * order and returns the first match.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PurchaseStatusType {
	
	UNKNOWN("Unknown", 0),
	PENDING("Pending", 1),
	FINISHED("Finished", 2),
	ERROR("Error", 3),
	CANCELLED("Cancelled", 4),
	WAITING_PAYMENT("WaitingPayment", 5),
	PENDING_OB_ACTIVATION("PendingOBActivation", 6),
	PENDING_OB_CANCELLATION("PendingOBCancellation", 7),
	CANCELLING("Cancelling", 8), 
	ACTIVE("Active", 9),
	TRIAL("Trial", 10),
	PENDING_OB_SYNCHRONIZATION("PendingOBSynchronization", 11),
	PENDING_DEVICE_SYNCHRONIZATION("PendingDeviceSynchronization", 12),
	CHARGED("Charged", 13),
	TO_BE_CANCELLED("ToBeCancelled", 14),
	REFUSED("Refused", 15),
	FAILED("Failed", 16),
	ERROR_IN_CANCELLATION("ErrorInCancellation", 17),
	CANCELED_AT_SIA_PENDING_IN_GVP("CanceledAtSiaPendingInGvp", 18),
	USER_NOT_AUTHORIZED("UserNotAuthorized", 19),
	INVALID_REQUESTED_OPERATION("InvalidRequestedOperation", 20);
	
	private final String value;
	private final int valueInt;
	
	PurchaseStatusType(String value, int valueInt) {
		this.value = value;
		this.valueInt = valueInt;
	}
	
	public static PurchaseStatusType fromString(String text) {
		PurchaseStatusType result = null;
		
		try {
			for (PurchaseStatusType tT : PurchaseStatusType.values()) {
				// Calling equals on the constant's own text means a null argument simply fails to
				// match rather than throwing.
				if (tT.value().equals(text)) {
					result = tT;
					break;
				}
			}
			
			if (result == null) {
				// values()[0] is UNKNOWN, so unmatched text such as "pending" (wrong case) returns
				// UNKNOWN; this relies on UNKNOWN staying first in the declaration.
				result = values()[0];
			}
		} catch(Exception ex) {
			result = values()[0];
		}
		
		return result;		
	}
	
	public static PurchaseStatusType fromInt(int intValue) {
		PurchaseStatusType result = null;
		
		try {			
			for (PurchaseStatusType tT : PurchaseStatusType.values()) {
				if (tT.getIntValue() == intValue) {
					result = tT;
					break;
				}
			}
			
			if (result == null) {
				// Same fallback as fromString: an unmapped integer like 21 yields UNKNOWN, never
				// null.
				result = values()[0];
			}
		} catch(Exception ex) {
			result = values()[0];
		}
		
		return result;		
	}
	
	public final String value() {
		return value;
	}

	public final int getIntValue() {
		return valueInt;
	} 
}
