/*
 * Forces the layout into a square whose side is half of the screen width after 34 dp is taken
 * away. For example, a 1080 px screen at density 3 gives (1080 - 102) / 2 = 489 px per side.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.sport.util.SportUtils;
import app.ui.base.util.screen.ActivityUtils;

public class FixedRelativeLayout extends RelativeLayout {

  public FixedRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super.onMeasure replaces this size. It gets the same exact spec for width and height, so the
    // parent's constraints are ignored.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
        getDefaultSize(0, heightMeasureSpec));

    // square cell: half of the screen width minus the side spacing
    final int widthSpec = View.MeasureSpec
        .makeMeasureSpec(
            (ActivityUtils.getScreenWidth()
                - SportUtils.dpToPx(getContext(), 34.0f)) / 2,
            View.MeasureSpec.EXACTLY);

    super.onMeasure(widthSpec, widthSpec);
  }
}
