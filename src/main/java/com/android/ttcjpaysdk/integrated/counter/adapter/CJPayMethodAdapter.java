/*
 * Feeds a RecyclerView with a list of pay-type entries. It picks each row's layout and view holder
 * from the style fixed at construction, and from a separate view type for the add-normal-card
 * entry. setData copies the entries in, works out whether more than one usable entry carries
 * voucher text, and refreshes the whole list. onCreateViewHolder gives every holder it builds the
 * current listener, and onBindViewHolder passes the voucher flag to dual-voucher holders before
 * binding the entry. The listener must be set before holders are created, because existing holders
 * keep the listener they were given.
 */
package com.android.ttcjpaysdk.integrated.counter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.ttcjpaysdk.integrated.counter.viewholder.BaseViewHolder;
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodDouYinViewHolder;
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodDyPayViewHolder;
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodFullScreenViewHolder;
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodIESViewHolder;
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodNewIESViewHolder;
import com.android.ttcjpaysdk.integrated.counter.viewholder.MethodViewHolder;
import com.android.ttcjpaysdk.integrated.counter.viewholder.MoreMethodIESNewViewHolder;
import com.android.ttcjpaysdk.integrated.counter.viewholder.MoreMethodViewHolder;
import com.bytedance.ies.xbridge.pay.R;

import app.cashier.model.CounterDataModel;
import app.cashier.state.PayDataHolder;
import app.cashier.model.PayTypeModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class CJPayMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Chooses the row layout and holder class in ViewHolderFactory and in the view-type-1 branch.
     * It cannot change after construction.
     */
    public final int style;
    public ArrayList<PayTypeModel> dataList;
    public final Context context;
    public final LayoutInflater layoutInflater;
    /**
     * Copied into each holder only when the holder is created, so reassigning it later does not
     * reach holders that already exist.
     */
    public OnMethodActionListener listener;
    /**
     * Recomputed on every setData call and read during binding by dual-voucher holders.
     */
    public boolean hasMultipleCards;

    /**
     * Receives item actions from the view holders that hold this listener.
     */
    public interface OnMethodActionListener {
        void onMethodClick(PayTypeModel payTypeModel);

        void onMethodSelect(PayTypeModel payTypeModel);

        void onMoreMethodClick(PayTypeModel payTypeModel);
    }

    public CJPayMethodAdapter(Context context, int i) {
        this.context = context;
        this.style = i;
        this.layoutInflater = LayoutInflater.from(context);
        this.dataList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public long getItemId(int i) {
        // IDs equal the position, so an entry's ID changes whenever entries before it are added or
        // removed.
        return i;
    }

    /**
     * Clearing and then adding copies the references into the adapter's own list, so later changes
     * to the caller's list do not show here until setData is called again.
     */
    public final void setData(ArrayList<PayTypeModel> list) {
        this.dataList.clear();
        this.dataList.addAll(list);
        Iterator<PayTypeModel> it = this.dataList.iterator();
        int i = 0;
        while (it.hasNext()) {
            PayTypeModel next = it.next();
            // Counts entries whose status is 1 and whose voucher text is non-empty; an entry with
            // status 1 but empty text is not counted.
            if (next.status == 1 && !TextUtils.isEmpty(next.voucherInfo.voucherText)) {
                i++;
            }
        }
        // Needs at least two such entries: three entries with two qualifying gives true, and one
        // qualifying gives false.
        this.hasMultipleCards = i > 1;
        // Rebinds every row, so each visible holder picks up the new flag.
        notifyDataSetChanged();
    }

    public static final class ViewHolderFactory {
        /**
         * Styles 0, 2 and any value not listed share the normal layout with MethodViewHolder.
         * Style 1 uses the normal layout with a full-screen holder, styles 3 and 4 use the other
         * layout, and style 5 uses its own layout.
         */
        public static final BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int style, Context context) {
            if (style == 0) {
                View inflate = layoutInflater.inflate(R.layout.cj_pay_item_method_normal_layout, viewGroup, false);
                return new MethodViewHolder(inflate);
            } else if (style == 1) {
                View inflate = layoutInflater.inflate(R.layout.cj_pay_item_method_normal_layout, viewGroup, false);
                return new MethodFullScreenViewHolder(inflate);
            } else if (style == 2) {
                View inflate = layoutInflater.inflate(R.layout.cj_pay_item_method_normal_layout, viewGroup, false);
                return new MethodViewHolder(inflate);
            } else if (style == 3) {
                View inflate = layoutInflater.inflate(R.layout.cj_pay_item_method_other_layout, viewGroup, false);
                return new MethodIESViewHolder(inflate);
            } else if (style == 4) {
                View inflate = layoutInflater.inflate(R.layout.cj_pay_item_method_other_layout, viewGroup, false);
                return new MethodDouYinViewHolder(inflate);
            } else if (style != 5) {
                View inflate = layoutInflater.inflate(R.layout.cj_pay_item_method_normal_layout, viewGroup, false);
                return new MethodViewHolder(inflate);
            } else {
                View inflate = layoutInflater.inflate(R.layout.cj_pay_item_method_normal_style_5_layout, viewGroup, false);
                return new MethodNewIESViewHolder(inflate);
            }
        }
    }

    // Only the "addnormalcard" entry gets its own view type; every other pay type uses type 0.
    @Override
    public int getItemViewType(int position) {
        CounterDataModel counterResponse = PayDataHolder.config;
        // An entry with a null pay type falls through to type 0.
        String payType = this.dataList.get(position).payType;
        if (payType != null) {
            // The switch is on String.hashCode, so equals confirms the match, since different
            // strings can share a hash.
            switch (payType.hashCode()) {
                case -1066391653:
                    payType.equals("quickpay");
                    break;
                case 707136099:
                    payType.equals("addspecificcard");
                    break;
                case 1066291160:
                    if (payType.equals("addnormalcard")) {
                        return 1;
                    }
                    break;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PayTypeModel payTypeModel = this.dataList.get(position);
        if (viewHolder instanceof BaseViewHolder) {
            // The flag is set before bindPaymentInfo so the holder can read it while binding.
            if (viewHolder instanceof MethodDyPayViewHolder) {
                ((MethodDyPayViewHolder) viewHolder).hasMultiVoucher = this.hasMultipleCards;
            }
            BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
            // Holders that are not BaseViewHolder are left unbound.
            baseViewHolder.bindPaymentInfo(payTypeModel);
            CounterDataModel counterResponse = PayDataHolder.config;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder moreMethodViewHolder;
        BaseViewHolder baseViewHolder = null;
        // Type 0 covers every pay type except the add-normal-card entry, so its holder depends
        // only on the adapter style.
        if (viewType == 0) {
            LayoutInflater inflater = this.layoutInflater;
            baseViewHolder = ViewHolderFactory.createViewHolder(inflater, viewGroup, this.style, this.context);
            baseViewHolder.methodListener = this.listener;
        } else if (viewType == 1) {
            LayoutInflater inflater = this.layoutInflater;
            // Style 5 keeps the more-method row consistent with its style-5 layout; every other
            // style uses the normal layout.
            if (this.style != 5) {
                View inflate = inflater.inflate(R.layout.cj_pay_item_method_normal_layout, viewGroup, false);
                moreMethodViewHolder = new MoreMethodViewHolder(inflate);
            } else {
                View inflate = inflater.inflate(R.layout.cj_pay_item_method_normal_style_5_layout, viewGroup, false);
                moreMethodViewHolder = new MoreMethodIESNewViewHolder(inflate);
            }
            baseViewHolder = moreMethodViewHolder;
            baseViewHolder.methodListener = this.listener;
        } else if (viewType != 3) {
            LayoutInflater inflater = this.layoutInflater;
            baseViewHolder = ViewHolderFactory.createViewHolder(inflater, viewGroup, this.style, this.context);
            baseViewHolder.methodListener = this.listener;
        } else {
            // Only this branch builds the holder that receives hasMultipleCards in
            // onBindViewHolder.
            View inflate = this.layoutInflater.inflate(R.layout.cj_pay_item_method_dypayl_style_layout, viewGroup, false);
            baseViewHolder = new MethodDyPayViewHolder(inflate);
            baseViewHolder.methodListener = this.listener;
        }
        return baseViewHolder;
    }
}
