package com.melvero.mca.go.common.animations.transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * One reveal of a filter form: a circle that grows from the trigger's centre until it covers the
 * form (open) or shrinks back into it (close). The overlay behind the form is shown and hidden with
 * it, and the callback hears of the start and the end.
 */
public final class AnimationRequest {

    /**
     * In milliseconds, the same for opening and closing.
     */
    static final long DURATION = 300;

    final View trigger;
    public View overlay;
    public AnimationCallback callback;

    AnimationRequest(View trigger) {
        this.trigger = trigger;
    }

    public void open(View form) {
        // Made visible before the reveal starts, since the reveal only clips a view that is shown.
        form.setVisibility(View.VISIBLE);
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        run(form, true);
    }

    public void close(View form) {
        // Visibility is not changed here; the form and overlay are hidden by the listener once the
        // animation ends.
        run(form, false);
    }

    private void run(final View form, final boolean opening) {
        int[] formPlace = new int[2];
        int[] triggerPlace = new int[2];
        form.getLocationInWindow(formPlace);
        // Without a trigger, the circle grows from the form's own centre.
        int centerX = form.getWidth() / 2;
        int centerY = form.getHeight() / 2;
        if (trigger != null) {
            trigger.getLocationInWindow(triggerPlace);
            // Gives the trigger's centre in the form's coordinates. A trigger at x=900 with width
            // 100, on a form at x=0, gives 950.
            centerX = triggerPlace[0] - formPlace[0] + trigger.getWidth() / 2;
            centerY = triggerPlace[1] - formPlace[1] + trigger.getHeight() / 2;
        }
        // Uses the distance to the farthest corner, so the full circle covers the whole form. A
        // centre of (950, 50) in a 1000x600 form gives hypot(950, 550), about 1098.
        float radius = (float) Math.hypot(Math.max(centerX, form.getWidth() - centerX), Math.max(centerY, form.getHeight() - centerY));
        // Opening grows the circle from 0 to the radius; closing shrinks it from the radius to 0.
        Animator animator = ViewAnimationUtils.createCircularReveal(form, centerX, centerY,
                opening ? 0 : radius, opening ? radius : 0);
        animator.setDuration(DURATION);
        animator.addListener(new RevealListener(this, form, opening));
        animator.start();
    }

    /** Passes the animation's start and end on, and hides the form and overlay after closing. */
    static final class RevealListener extends AnimatorListenerAdapter {
        final AnimationRequest request;
        final View form;
        final boolean opening;

        RevealListener(AnimationRequest request, View form, boolean opening) {
            this.request = request;
            this.form = form;
            this.opening = opening;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (request.callback != null) {
                request.callback.onAnimationStart();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Hidden only once closing ends, so the shrinking circle stays visible. INVISIBLE
            // keeps the form's layout space, while the overlay is removed with GONE.
            if (!opening) {
                form.setVisibility(View.INVISIBLE);
                if (request.overlay != null) {
                    request.overlay.setVisibility(View.GONE);
                }
            }
            if (request.callback != null) {
                request.callback.onAnimationEnd();
            }
        }
    }
}
