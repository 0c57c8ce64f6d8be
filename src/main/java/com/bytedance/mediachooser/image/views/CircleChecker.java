/*
 * A view that draws one circle whose look follows a boolean. setCheck stores the boolean, mirrors
 * it into the view's selected state and requests a redraw; onDraw chooses fill or stroke and the
 * color from it.
 */
package com.bytedance.mediachooser.image.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check mark: a ring when off, a filled circle when on.
 */
public class CircleChecker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean check;

    public CircleChecker(Context context) {
        this(context, null);
    }

    public CircleChecker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2dp converted to pixels, for example 6px at density 3.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
        setSelected(check);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius leaves a margin of one stroke width inside the smaller side. For example, a
        // 48 by 40 view with a 6px stroke gives 20 - 6 = 14.
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        paint.setColor(check ? Color.parseColor("#FF2A90D7") : Color.WHITE);
        paint.setStyle(check ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
