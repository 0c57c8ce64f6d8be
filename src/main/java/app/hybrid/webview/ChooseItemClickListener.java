/*
 * Adapts a ChooseItem to Android's click listener by running the item's stored action on every
 * click of its view.
 */
package app.hybrid.webview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ChooseItemClickListener implements View.OnClickListener {
    public final ChooseItem chooseItem;

    public ChooseItemClickListener(ChooseItem chooseItem) {
        this.chooseItem = chooseItem;
    }

    @Override
    public final void onClick(View view) {
        ChooseItem chooseItem = this.chooseItem;
        Intrinsics.checkNotNullParameter(chooseItem, "$chooseItem");
        chooseItem.onClick.invoke();
    }
}
