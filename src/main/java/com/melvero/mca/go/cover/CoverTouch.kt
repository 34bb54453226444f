package com.melvero.mca.go.cover

import android.content.DialogInterface
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

/** A downward swipe (fling) runs the action, e.g. dismissing the sheet. */
internal class SwipeGestureListener(private val action: () -> Unit) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Must return true, or GestureDetector drops the rest of the gesture and onFling never fires.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // The fling must end lower than it began and be mostly vertical: vx 300 with vy 900
        // triggers, vx 900 with vy 300 doesn't. e1 is null when the down event wasn't seen.
        if (e1 != null && e2.y > e1.y && Math.abs(velocityY) > Math.abs(velocityX)) {
            action()
            return true
        }
        return false
    }
}

/** Hands the list's touches to the swipe detector, leaving the taps to the rows. */
internal class ItemTouchListener(private val dialog: CoverDialogFragment, private val detector: GestureDetector) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        // Always false, so the list never takes over the touches and its rows still get taps and
        // scrolls.
        return false
    }
}

/** Hands the sheet's touches to the swipe detector. */
internal class TouchListener(private val detector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}

/** The back arrow closes the sheet with no action chosen. */
internal class BackClickListener(private val dialog: CoverDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DismissAndResetAction(dialog).invoke()
    }
}

/** The back key closes the sheet with no action chosen. */
internal class DialogKeyListener(private val dialog: CoverDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-up acts, so one press dismisses once. Consuming it keeps the dialog's own back
        // handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            DismissAndResetAction(dialog).invoke()
            return true
        }
        return false
    }
}
