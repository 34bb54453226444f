/*
 * Stages a genre tapped in the filter list as pending; it becomes selectedGenre only when submit
 * is clicked, and the selected flag is ignored.
 */
package com.melvero.mca.go.epg.guide;

import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.go.thematic.callbacks.ThematicToggleCallback;

final class GenreSelectionListener implements ThematicToggleCallback {
	final TvGuideFragment fragment;
	
	GenreSelectionListener(TvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStateChanged(long seriesId, boolean selected) {
		fragment.pendingGenre = ProgramCategory.fromId(seriesId);
		fragment.pendingGenreChange = true;
	}
}
