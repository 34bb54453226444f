package com.melvero.mca.go.cast

import android.content.Context
import com.melvero.mca.go.common.config.PayTVConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Genera el objeto JSON de los datos de Vod para enviar al receptor
 */
fun formatVoD(audio: String?, subtitleId: Long, isTrailer: Boolean): JSONObject {
    // A put failure is only printed, so the caller still gets the object with whatever keys were
    // set before it.
    val data = JSONObject()
    try {
        data.put("type", "vod")
        data.put("audio", audio)
        // Sent as a number under "subtitle", while audio goes as a possibly null string.
        data.put("subtitle", subtitleId)
        data.put("isTrailer", isTrailer)

    } catch (je: JSONException) {
        // Swallowed on purpose, so a failed put never stops the cast message from being returned.
        je.printStackTrace()
    }

    return data
}

/**
 * Genera el objeto JSON de los datos de Live para enviar al receptor.
 */
fun formatLive(): JSONObject {
    val data = JSONObject()
    try {
        data.put("type", "live")
    } catch (je: JSONException) {
        je.printStackTrace()
    }

    return data
}

/**
 * Genera el objeto JSON de los datos de configuración de la app para enviar al receptor
 */
fun getCastConfig(context: Context, deviceId: String, deviceType: String): JSONObject {
    // Obtenemos el objeto de configuración.
    val configManager = PayTVConfiguration.getInstance()
    val configuration = configManager.gvpConfig

    // Creamos el objeto JSON para enviar al receptor
    val json = JSONObject()
    val value = JSONObject()

    try {
        // URL API GVP (Pero sin el nombre de servicio).
        val apiUrl = configuration.apiUrl
        val urlType = "service".toRegex()
        // If apiUrl contains no "service", the whole URL is kept; if it starts with it, element
        // zero is empty.
        val urlSplit =
            urlType.split(apiUrl).dropLastWhile({ it.isEmpty() }).toTypedArray()
        // URL services
        value.put("url", urlSplit[0])
        // URL Common Assets
        value.put("caUrl", configuration.basePath + "/")
        // Identificador de instancia GVP.
        value.put("instanceId", configuration.instanceId)
        // Código del idioma
        value.put(
            "language",
            PayTVConfiguration.getInstance().getCastLanguage(context)
        )
        // DEVICE TYPE
        value.put("deviceType", deviceType)

        // DEVICE ID
        value.put("deviceId", deviceId)
        
        // JSon para enviar al receptor.
        json.put("type", "gvpConfig")
        // The receiver reads the settings nested under "value", with "type" set to "gvpConfig".
        json.put("value", value)
    } catch (je: JSONException) {
        // On a JSON error the partly built object is still returned, possibly without "value".
        je.printStackTrace()
    }

    return json
}
