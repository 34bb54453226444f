/*
 * Maps the app's Android string resource ids, the app name and five error messages, onto constants
 * in this package so its code reads them from one place.
 */
package com.melvero.mca.gvpclient;

public final class GVPResourceIds
{
	public final static int app_name = pe.movistar.go.R.string.app_name;
	public final static int error_input_parameter = pe.movistar.go.R.string.error_input_parameter;
	public final static int error_internal_error = pe.movistar.go.R.string.error_internal_error;
	public final static int error_no_session = pe.movistar.go.R.string.error_no_session;
	public final static int error_no_token   = pe.movistar.go.R.string.error_no_token;
	public final static int error_session_expired = pe.movistar.go.R.string.error_session_expired;
}
