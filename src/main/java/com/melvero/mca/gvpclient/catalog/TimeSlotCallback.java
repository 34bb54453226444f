package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.livesync.ResultCode;

import java.util.ArrayList;

/**
 * Completes one time-slot update and, on success, checks whether the whole EPG is now ready.
 */
final class TimeSlotCallback implements ResponseCallback {

    final EpgManager manager;

    final String eventName;

    // Listener used for notifying time slot ends
    TimeSlotCallback(EpgManager a_outerClass, String a_event) {
        this.manager = a_outerClass;
        this.eventName = a_event;
    }

    @Override
    public final void onSuccess(Object a_result) {
        // Notify there is new data available
        ArrayList logList = (ArrayList) a_result;
        // Throws if the result is null, which would stop the END notification.
        String msg = "[updateSchedulesOnTimeSlot.onCompleted] list.count=" + logList.size();

        // END fires for each slot, so receivers may get several ENDs for one START.
        manager.notifyEpgEvent(eventName, SyncState.END);
        // Check if all paginated requests contents have been updated. In that case, set the epg status as updated
        manager.updateEpgReadyStatus();
    }

    @Override
    public final void onError(ResultCode resultCode) {
        manager.notifyEpgEvent(eventName, SyncState.ERROR);
    }
}
