package app.hybrid.webview;

import android.view.View;

import u.x.c.n_2;

public final class ChooseItemClickListener implements View.OnClickListener {
    public final ChooseItem chooseItem;

    public ChooseItemClickListener(ChooseItem chooseItem) {
        this.chooseItem = chooseItem;
    }

    @Override
    public final void onClick(View view) {
        ChooseItem chooseItem = this.chooseItem;
        n_2.e(chooseItem, "$chooseItem");
        chooseItem.onClick.invoke();
    }
}
