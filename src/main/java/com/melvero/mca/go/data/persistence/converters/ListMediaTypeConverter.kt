package com.melvero.mca.go.data.persistence.converters

import com.google.gson.Gson
import com.melvero.mca.gvpclient.model.Media
import java.lang.reflect.Type

/**
 * Object to make Gson parsing from media's JSON to list of Media,
 * or viceversa.
 */
internal object ListMediaTypeConverter {

    @JvmStatic
    fun toMediaList(value: String?): List<Media> {
        // A null column also gives an empty list, so callers never receive null.
        return value?.let {
            // Gson writes a null list as the text "null", so that text reads back as an empty list
            // instead of null.
            if (it == "null") listOf<Media>()
            else {
                val type: Type = MediaListTypeToken().type
                Gson().fromJson<List<Media>>(value, type)
            }
        } ?: listOf()
    }

    @JvmStatic
    fun toString(medias: List<Media>?): String {
        // A null list is stored as the text "null", which toMediaList turns into an empty list.
        return Gson().toJson(medias)
    }
}
