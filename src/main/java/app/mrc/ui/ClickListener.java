/*
 * Binds a fixed position to a view's click, so one ClickCallback can serve many views and still
 * learn which one was pressed.
 */
package app.mrc.ui;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ClickCallback listener;
    public final int position;

    public ClickListener(ClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface ClickCallback {
        void onItemClick(int pos, View view);
    }
}
