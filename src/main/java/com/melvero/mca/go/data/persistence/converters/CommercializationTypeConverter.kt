/*
 * Maps CommercializationType to and from an Int column value for Room.
 */
package com.melvero.mca.go.data.persistence.converters

import android.arch.persistence.room.TypeConverter
import com.melvero.mca.gvpclient.model.type.CommercializationType

object CommercializationTypeConverter {
    @TypeConverter
    @JvmStatic
    fun toInt(type: CommercializationType?): Int {
        // A null type is stored as the value of UNKNOWN, so the column never holds null.
        return type?.let { it.value() } ?: CommercializationType.UNKNOWN.value()
    }

    @TypeConverter
    @JvmStatic
    fun toMovieType(value: Int): CommercializationType = CommercializationType.fromInt(value)
}
