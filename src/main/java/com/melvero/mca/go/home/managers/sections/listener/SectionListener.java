package com.melvero.mca.go.home.managers.sections.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSection;

import java.util.List;

/**
 * Receives the section results for each channel from SectionManager.
 */
public interface SectionListener
{
	/**
	 * Sections loaded successfully.
	 * 
	 * @param channel The loaded {@link ItaasChannel}.
	 * @param sections {@link ItaasSection} items of a channel.
	 */
	void onSectionsLoaded(ItaasChannel channel, List<ItaasSection> sections);
	
	/**
	 * Sections failed to load for a channel.
	 * 
	 * @param channel The {@link ItaasChannel} that could not load section items.
	 */
	void onSectionsFailed(ItaasChannel channel);
}
