/*
 * Runnable making a RecyclerView's current adapter, if set, rebind all its items.
 */
package com.melvero.mca.go.utils.adapters

import android.support.v7.widget.RecyclerView

internal class NotifyDataSetChangedRunnable(private val recyclerView: RecyclerView): Runnable{

    override fun run() {
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
