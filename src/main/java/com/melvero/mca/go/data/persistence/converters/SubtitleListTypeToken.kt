package com.melvero.mca.go.data.persistence.converters

import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.Subtitle

/**
 * TypeToken for converters on database columns of lists of subtitle
 */
internal class SubtitleListTypeToken : TypeToken<List<Subtitle>>()
