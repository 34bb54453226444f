package com.melvero.mca.go.common.services;

import com.melvero.mca.gvpclient.GVPSpiceService;

/**
 * Base Service to use with the API.
 *
 */
public class PayTVSpiceService extends GVPSpiceService
{
}
