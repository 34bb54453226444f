package com.melvero.mca.go.data.persistence.converters

import com.google.gson.reflect.TypeToken
import com.melvero.mca.go.data.download.VideoDataRemote

/**
 * TypeToken for converters on database columns of VideoDataRemote
 */
internal class VideoDataRemoteTypeToken : TypeToken<VideoDataRemote>()
