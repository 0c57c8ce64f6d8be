/*
 * Watches global layouts of the activity's first content child to detect the soft keyboard from
 * how much of the root view the visible window frame leaves uncovered. When the keyboard is judged
 * hidden, the host's comment dialog is dismissed unless it asks to stay. The host must be a
 * ReplyBaseActivity, since the listener is cast to one.
 */
package app.forum.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

public class KeyboardVisibilityWatcher {

  public View contentView;
  /**
   * Starts at 0, so the first layout pass always runs the check.
   */
  public int lastVisibleHeight;

  public ReplyHost listener;

  public KeyboardVisibilityWatcher(Activity activity, ReplyHost listener) {
    this.listener = listener;
    // Assumes the content frame already has a child at index 0; otherwise contentView is null and
    // registering the listener throws.
    FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
    contentView = rootView.getChildAt(0);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        // Only height changes are acted on; e.g. root 2000 and visible 1400 leave 600 covered,
        // above 500, so the keyboard is shown; visible 1700 leaves 300, so it is hidden.
        if (visibleHeight != lastVisibleHeight) {
          int rootHeight = contentView.getRootView().getHeight();
          // the keyboard counts as shown when it covers more than a quarter of the root view
          if (rootHeight - visibleHeight > rootHeight / 4) {
            ReplyHost host = KeyboardVisibilityWatcher.this.listener;
            if (host != null) {
              ReplyBaseActivity replyActivity = (ReplyBaseActivity) host;
            }
          } else {
            ReplyHost host = KeyboardVisibilityWatcher.this.listener;
            if (host != null) {
              ArticleCommentDialog commentDialog = ((ReplyBaseActivity) host).commentDialog;
              if (commentDialog != null && !commentDialog.keepOnKeyboardHide) {
                commentDialog.dismiss();
              }
            }
          }
          contentView.requestLayout();
          // Recorded after handling, so the same height does not trigger again.
          lastVisibleHeight = visibleHeight;
        }
      }
    });
    contentView.getLayoutParams();
  }

  public interface ReplyHost {

  }

}
