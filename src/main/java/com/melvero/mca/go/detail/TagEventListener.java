/*
 * Handles the result of adding a tag to the current item. An added tag updates the user cache for
 * that item and redraws the tags. An error shows the login error dialog. A toggle result is not
 * acted on.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.cache.UserCache;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.mylist.callback.TagOperationListener;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.TagType;

final class TagEventListener implements TagOperationListener {
    final VodDetailFragment fragment;

    TagEventListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToggled(TagType tagType, Boolean result) {
        String tag = VodDetailFragment.TAG;
    }

    @Override
    public final void onItemAdded(TagType tagType, SimpleItem newTag) {
        String tag = VodDetailFragment.TAG;
        String message = "[onTagSuccess]: tagType-" + tagType + " result-" + newTag;
        // Passing true marks the tag type as set for the current item's id. The value returned
        // replaces the fragment's movieTags before the tags are redrawn, so the cache and the
        // screen show the same tags.
        fragment.movieTags = UserCache.updateMovieTag(fragment.currentItem.id, tagType, true);
        fragment.updateMovieTags(fragment.movieTags);
    }

    @Override
    public final void onError(TagType tagType, int errorCode) {
        String tag = VodDetailFragment.TAG;
        String message = "[onTagFailure]: " + tagType + " errorCode[" + errorCode + "]";
        DialogHelper.showLoginErrorDialog(fragment.getActivity());
    }
}
