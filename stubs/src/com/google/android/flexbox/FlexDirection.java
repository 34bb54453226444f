// Stand-in for com.google.android.flexbox.FlexDirection of Google's FlexboxLayout library (the support-library
// flexbox, not served here): the one value the app uses, read by the FlexboxLayoutManager stand-in.
package com.google.android.flexbox;

public interface FlexDirection {
    /** items placed along a row */
    int ROW = 0;
}
