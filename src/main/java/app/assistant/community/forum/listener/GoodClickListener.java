package app.assistant.community.forum.listener;

import android.view.View;

import com.quasavex.assistant.forum.widget.ContentActionBar;

/**
 * The action bar's good button: hands the tap to the screen's own listener.
 */
public final class GoodClickListener implements View.OnClickListener {
    public final ContentActionBar actionBar;
    public final View.OnClickListener listener;

    public GoodClickListener(ContentActionBar actionBar, View.OnClickListener listener) {
        this.actionBar = actionBar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
