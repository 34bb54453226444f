/*
 * Holds start and end longs; the -1 defaults are always replaced by the constructor.
 */
package com.melvero.mca.go.navigation.action;

public final class TimeRange
{
    public long start = -1;
    public long end = -1;

    public TimeRange(long start, long end)
    {
        this.start = start;
        this.end = end;
    }
}
