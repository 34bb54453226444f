package com.melvero.mca.go.detail.adapters;

import android.view.View;

/**
 * Holds the subscription button of the live programme detail.
 */
final class NotificationsRequestCallback extends NotificationsClickListener {

    NotificationsRequestCallback(ButtonAdapter owner, View itemView) {
        super(owner, itemView);
    }
}
