package com.melvero.mca.go.data.persistence.converters

import com.google.gson.Gson
import com.melvero.mca.gvpclient.model.Subtitle
import java.lang.reflect.Type

/**
 * Object to make Gson parsing from subtitle's JSON to list of subtitle,
 * or viceversa.
 */
internal object ListSubtitleTypeConverter {

    @JvmStatic
    fun toSubtitleList(value: String?): List<Subtitle> {
        // A null column also gives an empty list, so callers never receive null.
        return value?.let {
            // Gson writes a null list as the text "null", so that text reads back as an empty list
            // instead of null.
            if (it == "null") listOf<Subtitle>()
            else {
                val type: Type = SubtitleListTypeToken().type
                Gson().fromJson<List<Subtitle>>(value, type)
            }
        } ?: listOf()
    }

    @JvmStatic
    fun toInt(medias: List<Subtitle>?): String {
        // A null list is stored as the text "null", which toSubtitleList turns into an empty list.
        return Gson().toJson(medias)
    }
}
