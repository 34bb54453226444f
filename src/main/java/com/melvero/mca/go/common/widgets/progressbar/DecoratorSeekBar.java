/*
 * Seek bar whose thumb and touch input follow the player mode. In LIVE mode setPlayerMode hides
 * the thumb and swallows every touch through a TouchConsumer; any other mode restores both. It
 * also stores a minimum position set by setMinPosition, and can animate any of its own int
 * properties over half a second.
 */
package com.melvero.mca.go.common.widgets.progressbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.melvero.mca.go.player.ui.mode.PlayerMode;

public class DecoratorSeekBar extends AppCompatSeekBar
{
    private static final String TAG = "DecoratorSeekBar";

    //  ***********************************************************************************************************
    //  ATTRIBUTES
    //  ***********************************************************************************************************
    
	// Posición mínima
    public int minPosition = 0;

    //  ***********************************************************************************************************
    //  CONSTRUCTORS
    //  ***********************************************************************************************************
    public DecoratorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DecoratorSeekBar(Context context) {
        super(context);
    }

    //  ***********************************************************************************************************
    //  PUBLIC METHODS
    //  ***********************************************************************************************************
    private void showThumb(boolean show) {
        final String message = "[showThumb]: " + show;
        if (show) {
            setThumbOffset(0);
        } else {
            // Desplaza el thumb fuera de la vista
            setThumbOffset(10000);
        }
    }
    
    /**
     * A null mode throws NullPointerException at the switch, because switching on an enum
     * dereferences it. Calling with any non-LIVE mode undoes everything LIVE did, so the two
     * branches must stay symmetric.
     */
    public void setPlayerMode(PlayerMode mode) {
        final String message = "[setPlayerMode]: " + mode;
        switch (mode) {
            case LIVE: {
                showThumb(false);
                // Bloquea los toques sobre la barra
                setOnTouchListener(new TouchConsumer(this));
                break;
            }
            default: {
                showThumb(true);
                // Clearing the listener lets the seek bar handle taps and drags again.
                setOnTouchListener(null);
                break;
            }
        }
    }

    /**
     * Establece el mínimo del slider
     *
     * @param position posición mínima
     */
    public void setMinPosition(int position) {
        this.minPosition = position;
    }

    /**
     * propertyName must match an int setter on this view; for example "progress" drives
     * setProgress(int). With a single target value, the animator reads the start value from the
     * matching getter and eases toward value over 500 ms.
     */
    public final void animateProperty(String propertyName, int value) {
        ObjectAnimator anim = ObjectAnimator.ofInt(this, propertyName, value);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }
}
