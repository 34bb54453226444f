/*
 * Formats a timestamp in seconds as year/month/day and 24-hour time.
 */
package com.melvero.mca.go.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.toReadableDate(): String = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(toDate())
// The value is in seconds
private fun Long.toDate() = Date(this * 1000)
