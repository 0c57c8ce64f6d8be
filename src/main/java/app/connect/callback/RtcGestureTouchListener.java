/*
 * Feeds every touch on the view to the GestureDetector it holds.
 */
package app.connect.callback;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RtcGestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public RtcGestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        GestureDetector gestureDetector = this.gestureDetector;
        gestureDetector.onTouchEvent(event);
        // Returning true consumes each event, so the view's own onTouchEvent and click handling
        // never run for it.
        return true;
    }
}
