/*
 * A Runnable that fits an action bar's title into the space its side containers leave, then fixes
 * the title's width. It steps the text size down from 17 dp toward 13 dp until the title fits. It
 * reads measured widths, so the containers must already be measured; before that they read as 0.
 */
package app.ui.widget;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;

import app.sport.util.SportUtils;
import app.ui.base.util.screen.ActivityUtils;

public final class ActionbarTitleResizer implements Runnable {
    public final CommonActionbar actionbar;

    public ActionbarTitleResizer(CommonActionbar actionbar) {
        this.actionbar = actionbar;
    }

    @Override
    public final void run() {
        CommonActionbar actionbar = this.actionbar;
        // An empty or null title leaves the size and width untouched.
        if (TextUtils.isEmpty(actionbar.title)) {
            return;
        }
        int margin = actionbar.getResources().getDimensionPixelSize(R.dimen.common_actionbar_margin);
        int diff = SportUtils.dpToPx(actionbar.getContext(), 4);
        int leftWidth = actionbar.leftContainer.getMeasuredWidth() + margin + diff;
        int rightWidth = actionbar.rightContainer.getMeasuredWidth() + margin + diff;
        // Subtracting twice the wider side keeps the title centered: a screen of 1080, containers
        // of 120 and 200, a margin of 48 and an extra of 11 give sides of 179 and 259, so the
        // width is 1080 - 518 = 562.
        int width = ActivityUtils.getScreenWidth() - Math.max(leftWidth, rightWidth) * 2;

        TextView titleView = actionbar.titleView;
        String title = actionbar.title;
        float baseTextSize = (float) SportUtils.dpToPx(titleView.getContext(), 17);
        Paint paint = titleView.getPaint();

        float minTextSize = SportUtils.dpToPx(titleView.getContext(), 13);
        float step = SportUtils.dpToPx(titleView.getContext(), 1);
        float textSize = baseTextSize;
        // 逐步缩小字号，直到标题能放进可用宽度或达到最小字号
        for (; !(textSize <= minTextSize); textSize -= step) {
            // This changes the title view's own paint, but the setTextSize below overwrites it
            // with the chosen size.
            paint.setTextSize(textSize);
            float measuredWidth = paint.measureText(title);
            if (measuredWidth <= (float) width) {
                break;
            }
        }
        // The size is already in pixels, so it is set with COMPLEX_UNIT_PX to avoid scaling it a
        // second time.
        actionbar.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        actionbar.titleView.setWidth(width);

    }
}
