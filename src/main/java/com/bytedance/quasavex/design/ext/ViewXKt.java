/*
 * Kotlin extension helpers for views: one reads styled attributes into a caller block and then
 * recycles them, the other sets equal left and right padding.
 */
package com.bytedance.quasavex.design.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.StyleableRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewXKt {
    public static final void readStyledAttrs(Context context, AttributeSet attributeSet, @StyleableRes int[] attrs, Function1<? super TypedArray, Unit> block) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        Intrinsics.checkNotNullParameter(block, "block");
        // The TypedArray is recycled right after block returns, so block must not keep a reference
        // to it.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, attrs);
        Intrinsics.checkNotNullExpressionValue(typedArray, "this");
        block.invoke(typedArray);
        typedArray.recycle();
    }

    public static final void setHorizontalPadding(View view, int padding) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Left and right both take padding while top and bottom keep their values; padding 16 on a
        // view with top 4 and bottom 8 gives 16, 4, 16, 8.
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
    }
}
