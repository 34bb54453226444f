/*
 * Maps ISO 639-2 terminology language codes to their bibliographic forms, for example deu to ger.
 * Codes not in the table are returned unchanged.
 */
package com.melvero.mca.go.utils

object LanguageIsoCode3TConverter {

    private val values = hashMapOf<String, String>("sqi" to "alb",
        "hye" to "arm",
        "eus" to "baq",
        "mya" to "bur",
        "zho" to "chi",
        "deu" to "ger",
        "fra" to "fre",
        "kat" to "geo",
        "isl" to "ice",
        "cym" to "wel",
        "mkd" to "mac",
        "msa" to "may",
        "mri" to "mao",
        "ell" to "gre",
        "nld" to "dut",
        "fas" to "per",
        "ron" to "rum",
        "slk" to "slo",
        "bod" to "tib",
        "ces" to "cze")


    fun getIsoCode3B(isoCode: String) : String
    {
        // Lookup is case-sensitive, so DEU comes back as DEU.
        return values.get(isoCode) ?: isoCode
    }
}
