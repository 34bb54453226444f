/*
 * Turns an array of results into a list of videos, keeping only the Video entries in their
 * original order.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.ArrayList;
import java.util.List;

final class VideoArrayFilter implements io.reactivex.functions.Function
{
    final LiveLocalPresenter presenter;

    VideoArrayFilter (final LiveLocalPresenter localPresenter)
    {
        presenter = localPresenter;
    }

    @Override
    public final Object apply (final Object obj)
    {
        List<Video> newList = new ArrayList();
        Object[] list = (Object[])obj;
        for (Object object : list) {
            // Nulls and non-Video items are dropped, so [video A, null, video B] yields [video A,
            // video B].
            if (object != null && object instanceof Video)
            {
                newList.add((Video)object);
            }
        }
        return newList;
    }
}
