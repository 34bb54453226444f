/*
 * Receives the asynchronous result of the Fabrix URL lookup and stores it in the presenter's
 * fabrixVideos list. When Fabrix playback is active and videos arrived, it restarts playback on
 * the current channel. Both the success and the error path end by disposing the URL subscription
 * and reloading the playable videos.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.Collection;

final class FabrixUrlObserver extends io.reactivex.observers.DisposableSingleObserver
{
    final LiveLocalPresenter presenter;

    FabrixUrlObserver (final LiveLocalPresenter localPresenter)
    {
        super();
        presenter = localPresenter;
    }

    @Override
    public final void onSuccess (Object obj)
    {
        OptionalValue<Collection<Video>> optionalValue = (OptionalValue)obj;
        String info = (new StringBuilder()).append("[obtainFabrixUrlVideosAsync.onSuccess] result=").append(optionalValue).toString();
        // Clearing first makes the new result replace the previous list rather than extend it, and
        // an empty OptionalValue leaves the list empty.
        presenter.fabrixVideos.clear();
        boolean flag;
        if (optionalValue.value == null)
        {
            flag = true;
        }
        else
        {
            flag = false;
        }
        if (!flag)
        {
            presenter.fabrixVideos.addAll(optionalValue.value);
        }
        if (presenter.playingOnFabrix && !presenter.fabrixVideos.isEmpty())
        {
            final LiveEpgInfo localPlaybackState = presenter.playbackState;
            presenter.play(localPlaybackState.getChannelId());
        }
        presenter.urlSubscription.dispose();
        presenter.reloadPlayableVideos();
    }

    @Override
    public final void onError (final Throwable throwable)
    {
        String info = (new StringBuilder()).append("[obtainFabrixUrlVideosAsync] error=").append(throwable.getMessage()).toString();
        // On error no Fabrix videos remain.
        presenter.fabrixVideos.clear();
        presenter.urlSubscription.dispose();
        presenter.reloadPlayableVideos();
    }
}
