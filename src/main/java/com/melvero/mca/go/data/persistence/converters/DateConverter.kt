package com.melvero.mca.go.data.persistence.converters

import java.util.Date

/**
 * Dates of the download columns as epoch milliseconds; null stays null both ways.
 */
object DateConverter {
    /**
     * Example: 0L gives the epoch, and Date(0) gives back 0L.
     */
    @JvmStatic
    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    fun toTimestamp(date: Date?): Long? = date?.time
}
