/*
 * An ImageView that sets the loading drawable as its background and starts it as an animation as
 * soon as it is constructed.
 */
package com.melvero.mca.go.common.widgets.images;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import pe.movistar.go.R;

public class LoadingView extends ImageView {

    private AnimationDrawable animation;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }
    
    private void init() {
        setBackgroundResource(R.drawable.loading);
        startAnimation();
    }
    
    private void startAnimation() {
        // The null check makes start run at most once per view; the cast requires
        // R.drawable.loading to inflate to an AnimationDrawable, otherwise a ClassCastException is
        // thrown.
        if (animation == null) {
            animation = (AnimationDrawable)getBackground();
            animation.start();
        }
    }
    
    public LoadingView(Context context) {
        super(context);
        
        init();
    }
}
