package com.melvero.mca.go.data.persistence.converters

import com.google.gson.Gson
import com.melvero.mca.go.data.download.VideoDataRemote
import java.lang.reflect.Type

/**
 * Object to make Gson parsing from video's JSON to VideoDataRemote object,
 * or viceversa.
 */
internal object VideoConverter {

    @JvmStatic
    fun toVideoDataRemote(value: String?): VideoDataRemote? {
        // Unlike the list converters, a null column stays null here rather than becoming a default
        // object.
        return value?.let {
            val type: Type = VideoDataRemoteTypeToken().type
            Gson().fromJson<VideoDataRemote>(it, type)
        }
    }

    @JvmStatic
    fun toString(language: VideoDataRemote?): String {
        // A null object is written as the text "null", which Gson parses back to null on read.
        return Gson().toJson(language)
    }
}
