/*
 * Holds one TvSessionData for the whole process, loaded as JSON from shared preferences on first
 * access to the object, so the application context must be ready by then. Changes stay in memory
 * until save writes the whole object back, and reset empties the per-channel language map and the
 * stored copy.
 */
package com.melvero.mca.go.player.tvsession

import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.local.storage.preferences.SharedPreferencesManager
import com.melvero.mca.go.utils.GsonHelper
import com.melvero.mca.gvpclient.model.config.LanguageOrder

object TvSessionManager {

    /**
     * The same instance lives for the process; reset clears its map in place instead of replacing
     * it.
     */
    @JvmField
    val tvSessionData: TvSessionData

    init {
        val gsonString = SharedPreferencesManager.getTvSession(PayTVApplication.getAppContext())

        tvSessionData = if (gsonString.isNullOrEmpty()) {
            TvSessionData()  // Si no hay datos, crear un objeto vacío
        } else {
            GsonHelper.INSTANCE.fromJson(gsonString, TvSessionData::class.java)
        }
    }
    @JvmStatic
    fun save() {
        val gsonString = GsonHelper.INSTANCE.toJson(tvSessionData)
        SharedPreferencesManager.setTvSession(PayTVApplication.getAppContext(), gsonString)
    }

    /**
     * An unknown channel gives null from the map, and that null goes to the converter unchanged.
     */
    @JvmStatic
    fun getLanguageOrderFromChannel(channelId: String): LanguageOrder? =
            LanguageOrderConverter.toLanguageOrder(tvSessionData.languagesByChannel[channelId])

    @JvmStatic
    fun reset() {
        tvSessionData.languagesByChannel.clear()
        SharedPreferencesManager.clearTvSession(PayTVApplication.getAppContext())
    }
}
