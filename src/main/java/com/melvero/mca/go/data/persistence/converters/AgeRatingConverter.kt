package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.melvero.mca.gvpclient.model.AgeRating

object AgeRatingConverter {


    @TypeConverter
    @JvmStatic
    fun toAgeRating(value: String?): AgeRating {
        // A null column, or the text "null" that toString writes for a null rating, yields a
        // default AgeRating, so readers never receive null.
        if (value == null || value == "null") {
            return AgeRating()
        } else {
            val gson = Gson()
            // The TypeToken subclass supplies the full AgeRating type to Gson.
            val type = AgeRatingTypeToken().type
            return gson.fromJson(value, type)
        }
    }

    @TypeConverter
    @JvmStatic
    fun toString(ageRating: AgeRating?): String {
        // A null rating is stored as the text "null".
        val gson = Gson()
        return gson.toJson(ageRating)
    }

}
