// Stand-in for com.google.android.flexbox.JustifyContent of Google's FlexboxLayout library (the support-library
// flexbox, not served here): the one value the app uses, read by the FlexboxLayoutManager stand-in.
package com.google.android.flexbox;

public interface JustifyContent {
    /** items packed at the start of a line */
    int FLEX_START = 0;
}
