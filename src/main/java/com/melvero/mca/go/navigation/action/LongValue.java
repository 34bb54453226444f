/*
 * Immutable wrapper around a single long so it can be passed as an object.
 */
package com.melvero.mca.go.navigation.action;

public final class LongValue
{
    public final long value;

    public LongValue(long value)
    {
        this.value = value;
    }
}
