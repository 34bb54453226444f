package com.melvero.mca.go.data.persistence.converters

import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.Media

/**
 * TypeToken for converters on database columns of lists of media
 */
internal class MediaListTypeToken : TypeToken<List<Media>>()
