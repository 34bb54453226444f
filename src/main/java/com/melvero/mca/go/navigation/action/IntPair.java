/*
 * Immutable pair of ints, such as a title and a message string resource id.
 */
package com.melvero.mca.go.navigation.action;

public final class IntPair
{
    public final int first;
    public final int second;

    public IntPair(int first, int second)
    {
        this.first = first;
        this.second = second;
    }
}
