/*
 * A vertical LinearLayout that fills its parent's width and wraps its content height. It also
 * reports a fixed item spacing of 6 dp, converted to pixels for the current display.
 */
package com.quasavex.assistant.hybrid.core.webview.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ChooseList extends LinearLayout {
    public ChooseList(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    public final float getItemSpacing() {
        // Converted again on each call; on a screen with density 3, 6 dp gives 18 pixels.
        return UIUtils.dip2Px(getContext(), 6.0f);
    }
}
