/*
 * Lets batching code replace the pid list of a copied request before it runs.
 */
package com.melvero.mca.gvpclient.request;

import java.util.List;

public interface PidsHolder {

    void setPids(List<String> pids);
}
