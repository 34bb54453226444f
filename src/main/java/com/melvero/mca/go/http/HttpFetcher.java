package com.melvero.mca.go.http;

import java.io.IOException;

/**
 * Interface of a HTTP fetcher.
 */
public interface HttpFetcher {

	/**
	 * Returns the response body of the given URL, or throws IOException on failure.
	 */
	String fetch(String url) throws IOException;

}
