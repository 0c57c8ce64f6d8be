/*
 * Shrinks the actionbar title from 17dp in 1dp steps until it fits the width left between the
 * reserved side spaces, stopping at 13dp at the smallest. It then applies that size in pixels and
 * gives the title container that width. An empty title leaves everything unchanged. It reads the
 * left icon's measured width, so its result depends on the actionbar having been measured.
 */
package app.pagedetail;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistantphone.connect.widget.MicCommonActionbar;

import app.sport.util.SportUtils;
import app.ui.base.util.screen.ActivityUtils;

public final class ActionbarTitleResizer implements Runnable {
    public final MicCommonActionbar actionbar;

    public ActionbarTitleResizer(MicCommonActionbar micCommonActionbar) {
        this.actionbar = micCommonActionbar;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.actionbar.title)) {
            int margin = this.actionbar.getResources().getDimensionPixelSize(R.dimen.common_actionbar_margin);
            int gap = SportUtils.dpToPx(this.actionbar.getContext(), 4.0f);
            // Each side reserves the left icon plus margin and gap, and never less than margin
            // plus gap. For example, margin 48, gap 12 and icon 72 give 132 per side, so a 1080px
            // screen leaves 816px minus 18dp.
            int sideSpace = Math.max((this.actionbar.leftIcon.getMeasuredWidth() + margin) + gap, margin + gap);
            int maxWidth = ActivityUtils.getScreenWidth() - (sideSpace * 2) - SportUtils.dpToPx(this.actionbar.getContext(), 18.0f);
            TextView textView = this.actionbar.titleView;
            String title = this.actionbar.title;
            float textSize = SportUtils.dpToPx(textView.getContext(), 17);
            Paint paint = textView.getPaint();
            float minTextSize = SportUtils.dpToPx(textView.getContext(), 13);
            float step = SportUtils.dpToPx(textView.getContext(), 1.0f);
            // shrink the title step by step until it fits or reaches the minimum size
            for (; !(textSize <= minTextSize); textSize -= step) {
                paint.setTextSize(textSize);
                if (paint.measureText(title) <= maxWidth) {
                    break;
                }
            }
            // textSize is already in pixels.
            this.actionbar.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ViewGroup.LayoutParams layoutParams = this.actionbar.titleContainer.getLayoutParams();
            // The container takes maxWidth whatever the measured width of the text.
            layoutParams.width = maxWidth;
            this.actionbar.titleContainer.setLayoutParams(layoutParams);
        }
    }
}
