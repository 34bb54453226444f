package com.melvero.mca.go.data.persistence.converters

import com.google.gson.reflect.TypeToken
import com.melvero.mca.gvpclient.model.Distributor

/**
 * Necesario para la function DistributorTypeConverter.toDistributor().
 */
class DistributorTypeToken : TypeToken<Distributor>() {}
