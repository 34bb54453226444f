package com.melvero.mca.go.common.animations.transitions;

import android.view.View;

/**
 * Reveals a filter form from the button that opens it, and folds it back into that button.
 */
public final class FilterAnimator {

    private FilterAnimator() {
    }

    /** An animation centred on the trigger (the filter button that was pressed). */
    public static AnimationRequest prepare(View trigger) {
        // A new request each call; the caller sets overlay and callback before open or close.
        return new AnimationRequest(trigger);
    }
}
