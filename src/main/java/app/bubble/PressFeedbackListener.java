/*
 * Gives touch feedback by painting the view with highlightColor when a press starts and making it
 * transparent on any other action.
 */
package app.bubble;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

public final class PressFeedbackListener implements View.OnTouchListener {
    private int highlightColor = 0xFFFF8C00;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundColor(highlightColor);
                break;
            // Any later action, a move included, resets the background, and this replaces whatever
            // background the view had.
            default:
                view.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles it and its click
        // listener fires.
        return false;
    }
}
