/*
 * Converts a LanguageOrder list to and from Gson JSON text for Room.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.melvero.mca.gvpclient.model.config.LanguageOrder

object ListLanguageOrderTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toLanguageOrderList(value: String?): List<LanguageOrder> {
        return if (value != null) {
            // Both a null column and the text null, which toInt writes for a null list, become an
            // empty list.
            val type = if (value == "null")
                emptyList<LanguageOrder>()
            else {
                val gson = Gson()
                // The TypeToken carries the element type that Gson needs.
                val type = LanguageOrderListTypeToken().type
                gson.fromJson<List<LanguageOrder>>(value, type)
            }
            type
        } else {
            emptyList()
        }
    }

    @TypeConverter
    @JvmStatic
    fun toInt(languageOrders: List<LanguageOrder>?): String {
        val gson = Gson()
        return gson.toJson(languageOrders)
    }
}
