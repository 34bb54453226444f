/*
 * Counterpart of the tag listener for removing a tag. Here the toggle callback clears the tag in
 * the user cache for the current item and redraws the tags. The item-added callback changes
 * nothing, and an error shows the login error dialog.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.cache.UserCache;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.mylist.callback.TagOperationListener;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.TagType;

final class UnTagEventListener implements TagOperationListener {
    final VodDetailFragment fragment;

    UnTagEventListener(VodDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToggled(TagType tagType, Boolean result) {
        String tag = VodDetailFragment.TAG;
        String message = "[onUnTagSuccess]: tagType-" + tagType + " result-" + result;
        // Passing false unsets the tag type. The cache is updated on every onToggled call,
        // whatever the Boolean result holds, including null.
        fragment.movieTags = UserCache.updateMovieTag(fragment.currentItem.id, tagType, false);
        fragment.updateMovieTags(fragment.movieTags);
    }

    @Override
    public final void onItemAdded(TagType tagType, SimpleItem newTag) {
        String tag = VodDetailFragment.TAG;
        String message = "[onTagSuccess]: tagType-" + tagType + " result-" + newTag;
    }

    @Override
    public final void onError(TagType tagType, int errorCode) {
        String tag = VodDetailFragment.TAG;
        String message = "[onTagFailure]: " + tagType + " errorCode[" + errorCode + "]";
        DialogHelper.showLoginErrorDialog(fragment.getActivity());
    }
}
