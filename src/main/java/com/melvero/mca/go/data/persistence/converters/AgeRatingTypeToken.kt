package com.melvero.mca.go.data.persistence.converters

import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.AgeRating

/**
 * Necesario para la function AgeRatingConverter.toAgeRating().
 */
class AgeRatingTypeToken : TypeToken<AgeRating>() {}
