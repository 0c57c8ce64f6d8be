/*
 * Keeps an activity's content above the soft keyboard. A global layout listener calls
 * adjustResize, which sets the first child of android.R.id.content to the visible window height
 * plus the status bar, and restores the original height once the keyboard is gone. It must be
 * built after the content view is set, because that child is read at once.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.bytedance.common.utility.UIUtils;

public class KeyboardLayoutHelper {
    public View contentView;
    public FrameLayout.LayoutParams contentLayoutParams;
    public int originalHeight;
    /**
     * Starts at 0, so the first nonzero visible height is always applied.
     */
    public int previousVisibleHeight;

    public KeyboardLayoutHelper(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustResize();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        originalHeight = contentLayoutParams.height;
    }

    private void adjustResize() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        if (visibleHeight == previousVisibleHeight) {
            return;
        }
        int rootHeight = contentView.getRootView().getHeight();
        int rootInvisibleHeight = rootHeight - visibleHeight;

        // A hidden area larger than a quarter of the root view is treated as the soft keyboard
        if (rootInvisibleHeight > rootHeight / 4) {
            contentLayoutParams.height = UIUtils.getStatusBarHeight(contentView.getContext()) + (rootHeight - rootInvisibleHeight);
        } else {
            contentLayoutParams.height = originalHeight;
        }
        contentView.requestLayout();
        // Stored after requestLayout, so the layout pass it triggers returns early when the
        // visible height has not changed.
        previousVisibleHeight = visibleHeight;
    }

}
