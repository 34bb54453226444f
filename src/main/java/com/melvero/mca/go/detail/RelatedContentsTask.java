/*
 * Runs as a task for SeasonEpisodesCallback and spreads related contents between the season and
 * its episode entries. It matches the number parsed from each sourcePid against the season id and
 * the episode ids.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.data.downloads.support.CatalogEntry;
import com.melvero.mca.gvpclient.async.Task;
import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.List;

/**
 * Adds the related contents to the season or to the matching season episode entries.
 */
final class RelatedContentsTask extends Task {
	
	
	//region Constructors

	RelatedContentsTask(SeasonEpisodesCallback callback, List<ItaasRelatedContent> list) {
		this.parent = callback;
		this.episodes = list;
	}

	//endregion
	

	//region Task

	@Override
	public final Object run() {
		episodes: for (ItaasRelatedContent relatedContent : episodes) {
			long sourceId = GvpStrings.parseDigitsToLong(relatedContent.sourcePid);
			// A match on the season id wins, so that entry is never also given to an episode.
			if (parent.season.id == sourceId) {
				parent.season.addRelatedContent(relatedContent);
				continue;
			}
			else {
				for (CatalogEntry entry : parent.episodes) {
					// Only the first episode with a matching id receives the entry; the labelled
					// continue moves straight to the next related content.
					if (entry.episode.id == sourceId) {
						entry.episode.addRelatedContent(relatedContent);
						continue episodes;
					}
				}
			}
		}
		
		// The true result carries no data; RelatedContentsErrorCallback's onSuccess does not read
		// its argument.
		return true;
	}
	
	//endregion
	
	//region Members
	
	final SeasonEpisodesCallback parent;
	final List<ItaasRelatedContent> episodes;
	
	//endregion
}
