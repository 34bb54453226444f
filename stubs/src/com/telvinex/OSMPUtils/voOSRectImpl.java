package com.telvinex.OSMPUtils;

import android.os.Parcel;

/*
 * Stand-in for the native player SDK's voOSRectImpl (com.telvinex.OSMPUtils.voOSRectImpl, not in the tree): a rectangle, read from a native parcel.
 */
public class voOSRectImpl implements voOSRect {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public voOSRectImpl(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public static voOSRect parse(Parcel parcel) {
        parcel.setDataPosition(0);
        return new voOSRectImpl(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    public int Left() { return left; }

    public int Right() { return right; }

    public int Top() { return top; }

    public int Bottom() { return bottom; }
}
