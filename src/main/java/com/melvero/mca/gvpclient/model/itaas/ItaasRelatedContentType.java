/*
 * Names the kinds of related content, each matched by its exact string.
 */
package com.melvero.mca.gvpclient.model.itaas;

public enum ItaasRelatedContentType {
	MEDIA("Media"),
	ACTOR("Actor"),
	DIRECTOR("Director"),
	SUBTITLE("Subtitle");

	private final String value;

	private ItaasRelatedContentType(String v) {
		value = v;
	}

	/**
	 * A null or unmatched name returns MEDIA, the first constant, so a related item's type is
	 * never null.
	 */
	public static ItaasRelatedContentType fromString(String v) {
		try {
			for (ItaasRelatedContentType c: ItaasRelatedContentType.values()) {
				if (c.value().equals(v)) {
					return c;
				}
			}
			return ItaasRelatedContentType.values()[0];

		} catch (Exception e) {
			return ItaasRelatedContentType.values()[0];// default;
		}
	}

	public final String value() {
		return value;
	}
}
