/*
 * Builds a modal single-list language picker. One LanguageListAdapter is filled with the given
 * languages and shown in a vertical RecyclerView from the inflated layout. The same adapter goes
 * with positiveListener to LanguageSelectedListener for the OK button. Cancel and a cancel from
 * code each call negativeListener through their own LanguageDismissListener.
 */
package com.melvero.mca.go.common.dialog

import android.app.Activity
import android.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.data.download.LanguageDataRemote
import com.melvero.mca.go.utils.adapters.LanguageListAdapter
import pe.movistar.go.R

class CustomAlertDialogBuilder(activity: Activity, title: String?,
                               languages: List<LanguageDataRemote>,
                               positiveListener: (LanguageDataRemote) -> Unit,
                               negativeListener: () -> Unit)
    : AlertDialog.Builder(activity) {

    init {
        setTitle(title)
        //----------------------------------------
        val languageListAdapter = LanguageListAdapter()
        languageListAdapter.setItems(languages)

        val layout = activity.layoutInflater.inflate(R.layout.widget_alert_subtitle_d2p , null /* view group */)

        // Throws through !! if the inflated layout lacks this id.
        val recyclerViewPolicies = layout.findViewById<RecyclerView>(ViewIds.recyclerList1)!!
        recyclerViewPolicies.layoutManager = LinearLayoutManager(activity)
        recyclerViewPolicies.adapter = languageListAdapter

        setView(layout)

        //----------------------------------------
        val clickListener = LanguageSelectedListener(positiveListener, languageListAdapter)
        setPositiveButton(R.string.dialog_button_ok, clickListener)
        setNegativeButton(R.string.dialog_button_cancel, LanguageDismissListener(
                negativeListener
        ))
        // Only the two buttons close it by user action; setOnCancelListener covers a cancel()
        // issued from code.
        setCancelable(false)
        setOnCancelListener(LanguageDismissListener(negativeListener))
    }
}
