/*
 * Immutable wrapper around a single boolean so it can be passed as an object.
 */
package com.melvero.mca.go.navigation.action;

public final class BooleanValue
{
    public final boolean value;

    public BooleanValue(boolean value)
    {
        this.value = value;
    }
}
