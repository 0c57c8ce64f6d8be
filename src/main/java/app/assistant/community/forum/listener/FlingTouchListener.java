package app.assistant.community.forum.listener;

import android.view.MotionEvent;
import android.view.View;

import com.quasavex.assistant.forum.widget.FlingEditText;

/**
 * Hands the edit text's touches to its gesture detector, which spots a downward fling; the edit
 * text still gets every touch for typing and selection.
 */
public final class FlingTouchListener implements View.OnTouchListener {
    public final FlingEditText editText;

    public FlingTouchListener(FlingEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (editText.gestureDetector != null) {
            editText.gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
