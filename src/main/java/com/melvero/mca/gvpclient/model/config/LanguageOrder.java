package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.io.Serializable;
import java.util.Objects;

/**
 * The Class LanguageOrder.
 */
@SuppressWarnings("serial")
public class LanguageOrder implements Serializable {

	/** The audio. */
	@Key("AUDIO")
	public String audio;
	
	/** The subtitle. */
	@Key("SUBTITLE")
	public String subtitle;
	
	/**
	 * Instantiates a new language order.
	 */
	public LanguageOrder() { }
	
	/**
	 * Instantiates a new language order.
	 *
	 * @param audio the audio
	 * @param subtitle the subtitle
	 */
	public LanguageOrder(final String audio, final String subtitle) {
		// Either value may be null; nothing is checked here.
		this.audio = audio;
		this.subtitle = subtitle;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("LanguageOrder [ audio=");
		builder.append(audio);
		builder.append(", subtitle=");
		builder.append(subtitle);
		builder.append("]");
		return builder.toString();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
    public boolean equals(final Object o) {
		// Two orders are equal when both audio and subtitle match, with null equal to null. Since
		// hashCode is not overridden, equal objects can still hash differently.
		if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final LanguageOrder myObj = (LanguageOrder) o;
        return !(!Objects.equals(this.audio, myObj.audio) || !Objects.equals(this.subtitle, myObj.subtitle));
    }
	
}
