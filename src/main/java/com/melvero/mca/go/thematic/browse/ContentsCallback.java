package com.melvero.mca.go.thematic.browse;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Callback that loads the channel contents once the session is ready.
 */
final class ContentsCallback implements SessionListener {
    
    /**
     * Callback job delegate.
     */
    final BaseCatalogFragment fragment;

    /**
     * Channel identifier.
     */
    final long channelId;

    /**
     * User offer flag.
     */
    final boolean forceRefresh;

    /**
     * Default constructor.
     *
     * @param fragment Callback job delegate.
     * @param channelId Requested channel id.
     * @param forceRefresh User offer flag.
     */
    ContentsCallback(final BaseCatalogFragment fragment, final long channelId, final boolean forceRefresh) {
        // The third value is passed on as the userOffer argument of loadContents.
        this.fragment = fragment;
        this.channelId = channelId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onSessionError(final NetworkRequestException exception) {
        // Forwards error to catalog fragment.
        fragment.forwardError(exception);
    }

    /**
     * Runs on session success. Session errors go to forwardError instead and load nothing.
     */
    @Override
    public final void onSessionReady(final GvpSession session) {
        // Executes loads action with the connected request.
        fragment.loadContents(session, channelId, forceRefresh);
    }
}
