/*
 * Receives the program schedule request for the live detail fragment. A non-null LiveSchedule is
 * shown through showProgram. A null result is turned into a failure carrying the localized
 * data-not-available message, and like a real request failure it ends on the error page.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class RetrieveProgramCallback extends GvpRequestListener {
    final LiveDetailFragment owner;

    RetrieveProgramCallback(final LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final Object result) {

        final LiveSchedule program = (LiveSchedule) result;

        if (program != null) {

            owner.showProgram(program);

            final String tag = LiveDetailFragment.TAG;
            final StringBuilder stringBuilder1 = new StringBuilder("[");
            stringBuilder1.append("retrieveProgram");
            stringBuilder1.append("] [");
            stringBuilder1.append(program);
            stringBuilder1.append("]");

        } else {
            // Routing through onFailure keeps null results and network errors on one path. That
            // path only shows the error page and does not read the message.
            onFailure(new NetworkRequestException(owner.getResources().getString(R.string.detail_data_not_available)));
        }
    }

    @Override
    public final void onFailure(final NetworkRequestException exception) {
        owner.showErrorPage();
    }
}
