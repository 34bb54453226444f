/*
 * Signal type whose enabled field is always true.
 */
package com.melvero.mca.go.navigation.action;

public final class Enabled
{
    public final boolean enabled = true;
}
