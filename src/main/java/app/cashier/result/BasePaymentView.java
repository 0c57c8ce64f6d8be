package app.cashier.result;

import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayConfirmAdapter;

import java.util.ArrayList;

import app.cashier.model.ConfirmDataModel;
import app.cashier.model.PayTypeModel;
import app.page.BaseViewHolder;

/**
 * The confirm page's view: the trade's amount, the list of pay methods and the confirm button,
 * looked up in the page's root view by the subclass. showType picks the button's text.
 */
public abstract class BasePaymentView extends BaseViewHolder {
    public final int methodShowType;
    public ConfirmDataModel confirmData;
    /** The pay method the page confirms. */
    public PayTypeModel confirmInfo;
    public PayTypeModel currentItem;
    public ConfirmListener callback;

    public BasePaymentView(View contentView, int showType) {
        super(contentView);
        this.methodShowType = showType;
    }

    public abstract void bindData(ConfirmDataModel data);

    public abstract void updateButtonText(boolean isAlreadyPayed);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract RecyclerView getRecyclerView();

    public abstract void showDefaultState();

    public abstract void initListeners();

    public abstract void setConfirmEnabled(boolean enabled);

    public abstract void setConfirmLoadingVisible(boolean isVisible);

    public abstract void setLoadingOuterVisible(boolean isVisible);

    /** The methods the list shows; empty until the page sets its adapter. */
    public ArrayList<PayTypeModel> getItems() {
        RecyclerView.Adapter<?> adapter = getRecyclerView().getAdapter();
        return adapter instanceof CJPayConfirmAdapter ? ((CJPayConfirmAdapter) adapter).data : new ArrayList<>();
    }

    /** Null for an index outside the list. */
    public PayTypeModel getItem(int index) {
        ArrayList<PayTypeModel> items = getItems();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** Puts info at index and redraws the selected row. */
    public void updateItem(int index, PayTypeModel info, int selectedIndex) {
        ArrayList<PayTypeModel> items = getItems();
        if (index >= 0 && index < items.size()) {
            items.set(index, info);
            getRecyclerView().getAdapter().notifyItemChanged(selectedIndex);
        }
    }

    public void setCurrentItem(PayTypeModel item) {
        this.currentItem = item;
    }

    /** While loading, the button shows its spinner and takes no taps. */
    public void setLoading(boolean loading) {
        setConfirmLoadingVisible(loading);
        setConfirmEnabled(!loading);
    }

    public void reset() {
        showDefaultState();
    }

    /** Binds data, or the page's own data when null, and redraws the list. */
    public void refresh(ConfirmDataModel data) {
        bindData(data != null ? data : confirmData);
        RecyclerView.Adapter<?> adapter = getRecyclerView().getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Hears the confirm button. */
    public interface ConfirmListener {
        default void onConfirmClick() {
        }
    }
}
