package app.forum.tabs.callbacks;

import android.view.View;

/**
 * Does nothing: it makes a view take its own taps, so they don't reach the card below.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public void onClick(View view) {
    }
}
