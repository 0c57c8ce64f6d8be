/*
 * Immutable description of one entry in a choice list: a string resource for its label, an action
 * to run when picked, and a top margin.
 */
package app.hybrid.webview;

import androidx.annotation.StringRes;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChooseItem {
    public final int labelRes;
    public final kotlin.jvm.functions.Function0<Unit> onClick;
    public final int outsideTopMargin;

    public ChooseItem(@StringRes int labelRes, kotlin.jvm.functions.Function0<Unit> onClick, int outsideTopMargin) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.labelRes = labelRes;
        this.onClick = onClick;
        this.outsideTopMargin = outsideTopMargin;
    }

    public ChooseItem(@StringRes int labelRes, kotlin.jvm.functions.Function0<Unit> onClick) {
        this(labelRes, onClick, 0);
    }

    /**
     * Default-filling constructor driven by a bit mask. Bit 2 replaces onClick with the shared
     * no-op action, and bit 4 forces the third value to 0. For example, mask 6 gives a no-op item
     * with margin 0, whatever values were passed.
     */
    public ChooseItem(int labelRes, kotlin.jvm.functions.Function0 onClick, int iconRes, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            onClick = NoOpClickAction.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(onClick, "onClick");

        int icon = (defaultsMask & 4) != 0 ? 0 : iconRes;
        this.labelRes = labelRes;
        this.onClick = onClick;
        this.outsideTopMargin = icon;
    }
}
