/*
 * Background task that rewrites the user's personal channel data in the EPG database and returns
 * the same PersonalLiveChannels object it was given. It first clears the subscribed channels, the
 * favorites and the channels view in one batch. It then inserts the subscribed ids, the favorites
 * and the last viewed channel taken from that object.
 */
package com.melvero.mca.gvpclient.livesync;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.PersonalLiveChannels;
import com.melvero.mca.gvpclient.async.Task;

import java.util.ArrayList;

public final class StorePersonalChannelsTask extends Task {

	final ChannelSyncManager manager;
	final PersonalLiveChannels personalChannels;

	public StorePersonalChannelsTask(ChannelSyncManager manager, final PersonalLiveChannels personalChannels) {
		this.manager = manager;
		this.personalChannels = personalChannels;
	}

	@Override
	public final Object run() {
        return storePersonalChannels();
	}

	private PersonalLiveChannels storePersonalChannels() {
        final EpgDataSource database = manager.database;

        // clear the subscribed and favorite channels and the channels view before storing
        try {
            // The three clearing operations go to applyBatch together. If the batch throws, the
            // exception is swallowed and the inserts below still run on top of whatever data
            // remained.
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ops.add(ContentProviderOperation.newDelete(EpgDataSource.subscribedChannelsUri).build());
            ops.add(ContentProviderOperation.newDelete(EpgDataSource.favoritesUri).build());
            // The view is cleared through an operation built by buildClearChannelOp, while the
            // other two tables use a plain delete.
            ops.add(EpgDataSource.buildClearChannelOp(EpgDataSource.epgChannelsViewUri));
            database.applyBatch(ops);
        } catch (RemoteException|OperationApplicationException e) {
            // ignored
        }
        String subscribedMessage = "[storePersonalLiveChannels] subscribed=" + personalChannels.userChannels.size();
        // The stored subscriptions match userChannels exactly only when the clearing batch above
        // succeeded.
        database.insertSubscribedChannels(personalChannels.userChannels);
        String favoriteMessage = "[storePersonalLiveChannels] favorite=" + personalChannels.favoriteChannels.size();
        database.insertFavorites(personalChannels.favoriteChannels);
        database.insertLastViewed(personalChannels.lastChannel);
        return personalChannels;
    }
}
