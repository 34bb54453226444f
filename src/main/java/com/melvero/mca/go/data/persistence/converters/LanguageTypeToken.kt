package com.melvero.mca.go.data.persistence.converters

import com.google.gson.reflect.TypeToken
import com.melvero.mca.go.data.download.LanguageDataRemote

/**
 * Necesario para la function LanguageConverter.toLanguageRemote().
 */
class LanguageTypeToken : TypeToken<LanguageDataRemote>() {}
