package com.melvero.mca.go.common.animations.transitions;

/**
 * Told when a filter form's reveal animation starts and ends.
 */
public interface AnimationCallback {

    void onAnimationStart();

    /**
     * When closing, this is called after the form and overlay have been hidden.
     */
    void onAnimationEnd();
}
