// Stand-in for com.google.android.flexbox.AlignItems of Google's FlexboxLayout library (the support-library
// flexbox, not served here): the one value the app uses, read by the FlexboxLayoutManager stand-in.
package com.google.android.flexbox;

public interface AlignItems {
    /** items aligned at the top of a line */
    int FLEX_START = 0;
}
