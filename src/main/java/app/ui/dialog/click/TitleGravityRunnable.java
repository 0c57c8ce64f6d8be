/*
 * A Runnable that sets a title's gravity from its line count and reapplies the layout params, so
 * the parent lays the title out again.
 */
package app.ui.dialog.click;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TitleGravityRunnable implements Runnable {
    public final TextView textView;
    public final FrameLayout.LayoutParams layoutParams;


    public TitleGravityRunnable(TextView textView, FrameLayout.LayoutParams layoutParams) {
        this.textView = textView;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        final TextView view = textView;
        final FrameLayout.LayoutParams params = layoutParams;
        // 单行标题居中，多行标题靠左
        params.gravity = view.getLineCount() == 1 ? Gravity.CENTER : Gravity.START;
        view.setLayoutParams(params);
    }
}
