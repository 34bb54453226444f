package com.melvero.mca.gvpclient.model.type;

/**
 * Identifica el tipo de gateway de pago para la compra de productos.
 */
public enum PaymentType {
	
	/**
	 * Tipo desconocido.
	 */
	UNKNOWN(0),
	
	/**
	 * PayPal.
	 */
	PAYPAL(1),
	
	/**
	 * E-Wallet.
	 */
	EWALLET(2),
	
	/**
	 * Facturación.
	 */
	BILLING(3),
	
	/**
	 * WorldPay.
	 */
	WORLDPAY(4),
	
	/**
	 * WebPay.
	 */
	WEBPAY(5),
	
	/**
	 * SIA.
	 */
	SIA(6);
	
	private final int value;
	
	private PaymentType(int value) {
		this.value = value;
	}
	
	/**
	 * Any code outside 0 to 6 gives UNKNOWN. An unknown gateway cannot be told apart from code 0.
	 */
	public static PaymentType fromInt(int value) {
		for (PaymentType type : values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
	
	public final int value() {
		return value;
	}
}
