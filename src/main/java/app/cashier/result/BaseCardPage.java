package app.cashier.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView;

import app.cashier.model.ConfirmDataModel;
import app.page.BaseViewHolder;

/**
 * A page that lists the payment cards: its layout is inflated into the given root view.
 */
public abstract class BaseCardPage extends BaseViewHolder {
    public boolean isShowing;
    /** How the page was closed; 2 is the back button. */
    public int closeType;

    public abstract void bindCardList(ConfirmDataModel data);

    public abstract ExtendRecyclerView getRecyclerView();

    public abstract void bindBackButton();

    public BaseCardPage(View contentView, int layoutId) {
        super(contentView);
        LayoutInflater.from(this.context).inflate(layoutId, (ViewGroup) contentView);
    }
}
