package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSRect (com.telvinex.OSMPUtils.voOSRect, not in the tree): a rectangle.
 */
public interface voOSRect {
    int Left();

    int Right();

    int Top();

    int Bottom();
}
