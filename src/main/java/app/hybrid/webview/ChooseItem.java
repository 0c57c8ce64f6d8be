package app.hybrid.webview;

import androidx.annotation.StringRes;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChooseItem {
    public final int labelRes;
    public final kotlin.jvm.functions.Function0<Unit> onClick;
    public final int iconRes;

    public ChooseItem(@StringRes int labelRes, kotlin.jvm.functions.Function0<Unit> onClick, int iconRes) {
        super();
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.labelRes = labelRes;
        this.onClick = onClick;
        this.iconRes = iconRes;
    }

    public ChooseItem(int labelRes, kotlin.jvm.functions.Function0 onClick, int iconRes, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            onClick = NoOpClickAction.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(onClick, "onClick");

        int icon = (defaultsMask & 4) != 0 ? 0 : iconRes;
        this.labelRes = labelRes;
        this.onClick = onClick;
        this.iconRes = icon;
    }
}
