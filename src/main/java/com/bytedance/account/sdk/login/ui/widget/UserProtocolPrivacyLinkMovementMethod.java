/*
 * Handles touches on a text view so that clickable spans look pressed and fire on release. On
 * ACTION_DOWN over a span it paints the press color and selects the span's range. On ACTION_MOVE
 * it resets the highlight once horizontal drift passes the touch slop. On ACTION_UP over a span it
 * calls the span's onClick and restores the normal color. Touches outside spans, and
 * ACTION_CANCEL, go to clearPressed, which uses the current selection to find and reset the
 * pressed range.
 */
package com.bytedance.account.sdk.login.ui.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.bytedance.account.sdk.login.R;

public class UserProtocolPrivacyLinkMovementMethod extends LinkMovementMethod {

    /**
     * A color of 0 means unset: onTouchEvent replaces it with a resource color on the first touch,
     * so a literal 0 (fully transparent) cannot be requested.
     */
    private int mNormalColor;
    private int mPressColor;

    private UserProtocolPrivacyLinkMovementMethod(int normalColor, int pressColor) {
        mNormalColor = normalColor;
        mPressColor = pressColor;
    }

    public static MovementMethod getInstance() {
        return UserProtocolPrivacyLinkMovementMethod.getInstance(0, 0);
    }

    /**
     * Builds a new instance on every call, so the recorded press position is never shared between
     * text views.
     */
    public static MovementMethod getInstance(int normalColor, int pressColor) {
        return new UserProtocolPrivacyLinkMovementMethod(normalColor, pressColor);
    }

    /**
     * Horizontal position of the last ACTION_DOWN that landed on a span; ACTION_MOVE measures
     * drift from it.
     */
    private float mStartX = 0;
    private float mStartY = 0;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (mNormalColor == 0) {
            mNormalColor = widget.getContext().getResources().getColor(R.color.account_x_clickable_text_color);
        }
        if (mPressColor == 0) {
            mPressColor = widget.getContext().getResources().getColor(R.color.account_x_tips_text_color);
        }

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll. Example: touch x 120, total left padding 20 and scrollX 0 give layout x 100,
            // which getOffsetForHorizontal maps to a character offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            // 文本布局
            Layout layout = widget.getLayout();

            // 获取触摸区域在文本中的line
            int line = layout.getLineForVertical(y);
            // 获取触摸区域在文本中的offset
            int off = layout.getOffsetForHorizontal(line, x);

            // 获取touch区域中的可点击span
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            // When the touch lands on a span the event is consumed by returning true. Otherwise
            // any pressed highlight is reset and false is returned, leaving the event to the
            // widget.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 用户手指抬起时，触发点击事件
                    link[0].onClick(widget);
                    // 并更新颜色
                    buffer.setSpan(new ForegroundColorSpan(mNormalColor), buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 清除选区
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // 记录 ACTION_DOWN 的位置
                    mStartX = event.getX();
                    mStartY = event.getY();
                    // 设置按下颜色，并将选区设为ClickableSpan
                    buffer.setSpan(new ForegroundColorSpan(mPressColor), buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The selection records the pressed range, so clearPressed can find and
                    // recolor it later.
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float mEndX = event.getX();
                    float offset = Math.abs(mEndX - mStartX);
                    // Only horizontal drift counts. Past the scaled system touch slop, the
                    // highlight and selection are dropped, but the event is still consumed.
                    int maxSlop = ViewConfiguration.get(widget.getContext()).getScaledTouchSlop();
                    // 手指横向滑动超过阈值时，清除选区
                    if (offset > maxSlop) {
                        // 清除颜色
                        buffer.setSpan(new ForegroundColorSpan(mNormalColor), buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // 清除选区
                        Selection.removeSelection(buffer);
                    }
                }
                return true;
            } else {
                clearPressed(buffer);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(buffer);
        }
        // Any other action falls through here unhandled.
        return false;
    }

    /**
     * Restores the normal color over the selected range only if it holds a clickable span, then
     * clears the selection. With no selection, getSelectionStart reports -1, which the start check
     * rejects.
     */
    private void clearPressed(Spannable buffer) {
        int start = Selection.getSelectionStart(buffer);
        int end = Selection.getSelectionEnd(buffer);
        if (start >= 0 && end > start && buffer.getSpans(start, end, ClickableSpan.class).length != 0) {
            buffer.setSpan(new ForegroundColorSpan(mNormalColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Selection.removeSelection(buffer);
    }

}
