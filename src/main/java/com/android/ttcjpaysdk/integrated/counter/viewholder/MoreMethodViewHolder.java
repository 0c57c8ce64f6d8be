/*
 * Holder for the "more methods" entry. It keeps MethodViewHolder's binding but replaces the icon
 * with a fixed add icon and replaces the click behavior with a callback to the adapter's method
 * listener.
 */
package com.android.ttcjpaysdk.integrated.counter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.android.ttcjpaysdk.integrated.counter.adapter.CJPayMethodAdapter;
import com.bytedance.ies.xbridge.pay.R;

import app.cashier.model.PayTypeModel;

public class MoreMethodViewHolder extends MethodViewHolder {
    public MoreMethodViewHolder(View view) {
        super(view);
    }

    @Override
    public void bindPaymentInfo(PayTypeModel payTypeModel) {
        super.bindPaymentInfo(payTypeModel);
    }

    /**
     * Ignores any icon URL and always uses the bundled add icon. The mask is shown only when
     * isAvailable is false, and nothing changes if either view is null.
     */
    @Override
    public void loadIcon(PayTypeModel payTypeModel) {
        ImageView icon = this.iconView;
        ImageView iconMask = this.iconMaskView;
        boolean isAvailable = isAvailable(payTypeModel);
        if (!(icon == null || iconMask == null)) {
            icon.setImageResource(R.drawable.cj_pay_icon_add_new_style);
            iconMask.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public View.OnClickListener createClickListener(PayTypeModel payTypeModel) {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CJPayMethodAdapter.OnMethodActionListener listener = MoreMethodViewHolder.this.methodListener;
                if (listener != null) {
                    listener.onMoreMethodClick(payTypeModel);
                }
            }
        };
    }
}
