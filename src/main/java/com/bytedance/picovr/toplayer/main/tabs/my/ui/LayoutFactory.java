/*
 * Creates the empty FrameLayout that serves as the fragment container for the Compose host, giving
 * it a fresh view id and letting it fill its parent.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LayoutFactory extends Lambda<FrameLayout> implements Function1<Context, FrameLayout> {
    public static final LayoutFactory INSTANCE = new LayoutFactory();

    public LayoutFactory() {
        super(1);
    }

    @Override
    public final FrameLayout invoke(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout frameLayout = new FrameLayout(context);
        // Fragment transactions address containers by id, so each container needs its own
        // generated id to keep two hosts from colliding.
        frameLayout.setId(View.generateViewId());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }
}
