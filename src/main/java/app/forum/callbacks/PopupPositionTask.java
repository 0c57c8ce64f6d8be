/*
 * Runnable that shows a popup next to an anchor view, measuring the anchor on screen at the moment
 * it runs. The x position is the anchor's right edge minus xOffset minus about 3 dp. The y
 * position is the anchor's top minus yOffset plus 8 dp.
 */
package app.forum.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;

import app.util.media.MediaUtils;
import razerdp.basepopup.BasePopupWindow;

public final class PopupPositionTask implements Runnable {
    @Override
    public final void run() {
        Activity activity = this.activity;
        View anchorView = this.anchorView;
        int[] location = this.location;
        int xOffset = this.xOffset;
        int yOffset = this.yOffset;
        BasePopupWindow popupWindow = this.popupWindow;

        // 根据锚点在屏幕上的位置计算弹窗坐标
        anchorView.getLocationOnScreen(location);
        // The location array passed in by the caller is overwritten in place with the anchor's
        // screen coordinates. Example at density 2 (8 dp = 16 px, 11 dp = 22 px) with anchor left
        // 900, width 60, top 100, xOffset 300 and yOffset 40: x = 60+900-300+16-22 = 654 and y =
        // 100-40+16 = 76.
        int margin = MediaUtils.dpToPx(activity.getApplicationContext(), 8.0F);
        int left = location[0];

        popupWindow.showPopupWindow(anchorView.getWidth() + left - xOffset + margin - MediaUtils.dpToPx(activity.getApplicationContext(), 11.0F), location[1] - yOffset + margin);
    }

    public PopupPositionTask(@NonNull ArticleDetailActivity activity, @NonNull View anchorView, @NonNull int location[], final int xOffset, final int yOffset,  @NonNull BasePopupWindow popupWindow) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.location = location;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.popupWindow = popupWindow;
    }

    @NonNull
    public final ArticleDetailActivity activity;
    @NonNull
    public final View anchorView;
    @NonNull
    public final int location[];
    public final int xOffset;
    public final int yOffset;
    @NonNull
    public final BasePopupWindow popupWindow;
}
