package com.melvero.mca.go.data.persistence.converters

import com.melvero.mca.gvpclient.model.type.MovieType

/**
 * Object to convert a movie type to and from integer
 */
internal object MovieTypeConverter {

    @JvmStatic
    fun toMovieType(value: Int): MovieType {
        return MovieType.fromInt(value)
    }

    @JvmStatic
    fun toInt(type: MovieType?): Int {
        // A null type is stored as the UNKNOWN value, so the column always holds an integer.
        return (type ?: MovieType.UNKNOWN).value()
    }
}
