package com.melvero.mca.go.data.persistence.converters

import com.melvero.mca.gvpclient.model.type.TransparentProviderType

/**
 * Object to convert a transparent provider type to and from integer
 */
internal object TransparentProviderTypeConverter {

    @JvmStatic
    fun toTransparentProviderType(value: Int): TransparentProviderType {
        return TransparentProviderType.fromInt(value)
    }

    @JvmStatic
    fun toInt(type: TransparentProviderType?): Int {
        // A null type falls back to the UNKNOWN value, so a missing provider is always written as
        // an integer.
        return type?.value() ?: TransparentProviderType.UNKNOWN.value()
    }
}
