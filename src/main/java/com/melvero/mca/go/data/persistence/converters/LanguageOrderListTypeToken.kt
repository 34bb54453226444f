package com.melvero.mca.go.data.persistence.converters

import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.config.LanguageOrder

/**
 * TypeToken for converters on database columns of lists of language orders
 */
internal class LanguageOrderListTypeToken : TypeToken<List<LanguageOrder>>()
