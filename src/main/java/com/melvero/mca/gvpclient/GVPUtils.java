/*
 * An empty final class with no members.
 */
package com.melvero.mca.gvpclient;

public final class GVPUtils
{
}
