/*
 * Rounds to two decimals through text, so 1.236 becomes 1.24. The comma swap covers locales that
 * print decimal commas.
 */
@file:JvmName("NumberUtilsKt")

package com.melvero.mca.go.utils

fun Double.truncateDecimals(): Double = String.format("%.2f", this).replace(",", ".").toDouble()
