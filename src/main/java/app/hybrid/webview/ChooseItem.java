package app.hybrid.webview;

import androidx.annotation.StringRes;

import u.r_2;
import u.x.c.n_2;

public final class ChooseItem {
    public final int labelRes;
    public final u.x.b.a<r_2> onClick;
    public final int iconRes;

    public ChooseItem(@StringRes int labelRes, u.x.b.a<r_2> onClick, int iconRes) {
        super();
        n_2.e(onClick, "onClick");
        this.labelRes = labelRes;
        this.onClick = onClick;
        this.iconRes = iconRes;
    }

    public ChooseItem(int labelRes, u.x.b.a onClick, int iconRes, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            onClick = NoOpClickAction.INSTANCE;
        }
        n_2.e(onClick, "onClick");

        int icon = (defaultsMask & 4) != 0 ? 0 : iconRes;
        this.labelRes = labelRes;
        this.onClick = onClick;
        this.iconRes = icon;
    }
}
