// Stand-in for com.google.android.flexbox.FlexWrap of Google's FlexboxLayout library (the support-library
// flexbox, not served here): the one value the app uses, read by the FlexboxLayoutManager stand-in.
package com.google.android.flexbox;

public interface FlexWrap {
    /** wrap onto further lines */
    int WRAP = 1;
}
