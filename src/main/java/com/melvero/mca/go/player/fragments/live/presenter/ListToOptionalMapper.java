/*
 * Maps a list of videos into an OptionalValue so it can travel as a single result. The
 * OptionalValue constructor rejects null, so a null list throws NullPointerException.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.Collection;
import java.util.List;

final class ListToOptionalMapper implements io.reactivex.functions.Function
{
    final LiveLocalPresenter presenter;

    ListToOptionalMapper (final LiveLocalPresenter localPresenter)
    {
        presenter = localPresenter;
    }

    /**
     * Wraps the list of videos in an {@link OptionalValue}.
     */
    @Override
    public final Object apply (final Object o)
    {
        List<Video> list = (List<Video>)o;
        return new OptionalValue<Collection<Video>>(list);
    }
}
