/*
 * Stores a Distributor as Gson JSON text and reads it back for Room.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.google.gson.Gson
import com.melvero.mca.gvpclient.model.Distributor

object DistributorTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toDistributor(value: String?): Distributor? {
        val gson = Gson()
        // The TypeToken subclass supplies the Distributor type that Gson needs to deserialize.
        val type = DistributorTypeToken().type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    @JvmStatic
    fun toString(distributor: Distributor?): String {
        val gson = Gson()
        // A null distributor is written as the JSON text null.
        return gson.toJson(distributor)
    }
}
