/*
 * Turns a view's raw touch events into clicks. A release calls the wrapped click listener unless
 * the pointer went 5 or more units from the press point after a down was seen. The press point and
 * the gesture state persist between calls, so events must arrive in their normal down, move, up
 * order for the distance test to mean anything. Every event is left unconsumed, so the view's own
 * touch handling still runs.
 */
package com.smaato.sdk.video.vast.widget.element;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

final class ClickTouchListener implements View.OnTouchListener {
    /**
     * A gesture is CANCELLED by an unexpected down, by a move with no down before it, or by any
     * unhandled action.
     */
    private static final int STATE_CANCELLED = -1;
    private static final int STATE_READY = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_MOVED = 2;
    /**
     * Compared in MotionEvent coordinate units. A move of (3, 4) gives exactly 5.0, which counts
     * as movement because the test is strict less-than.
     */
    private static final double DISTANCE_THRESHOLD = 5;

    private float downX;
    private float downY;
    private int touchState;

    @NonNull
    private final View.OnClickListener clickListener;

    ClickTouchListener(@NonNull View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A down arriving outside READY, such as after a cancel or a missed up, cancels
                // the gesture. The following up still clicks unless the pointer moved.
                touchState = touchState == STATE_READY ? STATE_STARTED : STATE_CANCELLED;
                break;
            case MotionEvent.ACTION_UP:
                // Only MOVED suppresses the click. READY, STARTED and CANCELLED all click and then
                // return to READY.
                if (touchState != STATE_MOVED) {
                    touchState = STATE_READY;
                    clickListener.onClick(view);
                } else {
                    touchState = STATE_READY;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                // Straight-line distance from the down point, so (3, 4) gives 5.0, while (3, 3)
                // gives about 4.24 and leaves the state unchanged.
                double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                if (distance < DISTANCE_THRESHOLD) {
                    //no move;
                } else {
                    // STARTED, MOVED and CANCELLED all become MOVED here, so a cancelled gesture
                    // that then moves far enough no longer clicks.
                    if (touchState != STATE_READY) {
                        touchState = STATE_MOVED;
                    } else {
                        // A move with no down seen before it cancels the gesture rather than
                        // marking it MOVED.
                        touchState = STATE_CANCELLED;
                    }
                }
                break;
            default:
                // getAction is not masked, so ACTION_CANCEL and any other unlisted value,
                // including pointer actions carrying an index, land here.
                touchState = STATE_CANCELLED;
                break;
        }
        // Returning false lets the view and its other handlers still receive every event.
        return false;
    }
}
