package com.melvero.mca.go.data.download

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError

/**
 * A failed rights operation of the DRM agent, with the agent's error.
 */
class RightsException(val error: CustodianError) : Exception("Rights operation failed: $error")
