package com.melvero.mca.gvpclient;

/**
 * This is the GVPSpiceService. This is the service to do call to APIs in the SDK in
 * the Robospice library
 *
 */
public class GVPSpiceService extends BaseGVPSpiceService {

}
