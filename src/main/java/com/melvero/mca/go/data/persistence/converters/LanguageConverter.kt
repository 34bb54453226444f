/*
 * Converts LanguageDataRemote to and from Gson JSON text so Room can keep it in one column.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.melvero.mca.go.data.download.LanguageDataRemote

object LanguageConverter {

    @TypeConverter
    @JvmStatic
    fun toLanguageRemote(value: String?): LanguageDataRemote? {
        // A null column yields null without calling Gson.
        if (value != null) {
            val gson = Gson()
            val type = LanguageTypeToken().type
            return gson.fromJson(value, type)
        } else {
            return null
        }
    }

    @TypeConverter
    @JvmStatic
    fun toString(language: LanguageDataRemote?): String {
        val gson = Gson()
        // A null language is written as the JSON text null rather than as an empty column.
        return gson.toJson(language)
    }
}
