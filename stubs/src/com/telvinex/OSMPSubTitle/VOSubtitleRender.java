package com.telvinex.OSMPSubTitle;

import android.graphics.Typeface;
import android.view.View;

/*
 * Stand-in for the native player SDK's VOSubtitleRender (com.telvinex.OSMPSubTitle.VOSubtitleRender, not in the tree): draws subtitles over the video; here it keeps the view and settings it is given.
 */
public class VOSubtitleRender {
    private View view;
    private Typeface typeface;
    private String trim;

    public void setSurfaceView(View view) {
        this.view = view;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setSubtitleTrim(String trim) {
        this.trim = trim;
    }

    public void reset() {
        trim = null;
    }
}
