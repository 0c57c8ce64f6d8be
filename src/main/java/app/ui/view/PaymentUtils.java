/*
 * Static helpers that pick out quick-pay and add-card entries with a non-empty limit text from a
 * list of pay types. buildVoucherArray turns the vouchers of those entries into a JSON array.
 * hasQuickPayMethod reports whether any such entry exists. buildPayTypes walks a confirm model's
 * raw items and then returns a new empty extra model. The two list helpers read
 * PayDataHolder.config but make no use of the value.
 */
package app.ui.view;

import android.text.TextUtils;
import app.cashier.model.ChannelListModel;
import app.cashier.model.ConfirmDataModel;
import app.cashier.model.CounterDataModel;
import app.cashier.model.OrderItemModel;
import app.cashier.model.PayTypeModel;
import app.cashier.model.TextListModel;
import app.cashier.state.PayDataHolder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentUtils {
    /**
     * Builds one JSON object per voucher of each matching pay type, in list order, so a pay type
     * with three vouchers adds three entries. A null limitInfo on any pay type throws
     * NullPointerException during filtering. A null voucher list throws from the not-null check.
     * Neither case is inside a try.
     */
    public static final JSONArray buildVoucherArray(ArrayList<PayTypeModel> paymentMethods) {
        Intrinsics.checkParameterIsNotNull(paymentMethods, "paymentMethods");
        CounterDataModel counterDataModel = PayDataHolder.config;
        JSONArray jSONArray = new JSONArray();
        ArrayList matchingMethods = new ArrayList();
        for (Object obj : paymentMethods) {
            // The filter matches only when payType is exactly "quickpay" or "addcard" and the
            // limit text is neither null nor empty; hasQuickPayMethod uses the same test.
            if ((Intrinsics.areEqual(((PayTypeModel) obj).payType, "quickpay") || Intrinsics.areEqual(((PayTypeModel) obj).payType, "addcard")) && !TextUtils.isEmpty(((PayTypeModel) obj).limitInfo.text)) {
                matchingMethods.add(obj);
            }
        }
        Iterator it = matchingMethods.iterator();
        while (it.hasNext()) {
            PayTypeModel payTypeModel = (PayTypeModel) it.next();
            Iterable<TextListModel.TextItemModel> iterable = payTypeModel.limitInfo.items;
            Intrinsics.checkExpressionValueIsNotNull(iterable, "it.voucher_info.vouchers");
            for (TextListModel.TextItemModel textItemModel : iterable) {
                // A throw anywhere in this block, such as requireNonNull on a null discountInfo,
                // skips only this voucher, and the loop goes on with the next one.
                try {
                    Intrinsics.checkExpressionValueIsNotNull(textItemModel, "voucher");
                    Objects.requireNonNull(payTypeModel.discountInfo);
                    Intrinsics.checkExpressionValueIsNotNull("", "it.card.front_bank_code");
                    Intrinsics.checkParameterIsNotNull(textItemModel, "info");
                    Intrinsics.checkParameterIsNotNull("", "frontBankCode");
                    JSONObject jSONObject = new JSONObject();
                    // Failures from put are swallowed, so the object is still added with whatever
                    // fields were set before the failure.
                    try {
                        jSONObject.put("id", "");
                        // type is 0 only when the compared string equals "discount_voucher";
                        // otherwise it is 1.
                        jSONObject.put("type", Intrinsics.areEqual("", "discount_voucher") ? 0 : 1);
                        jSONObject.put("reduce", 0);
                        jSONObject.put("label", "");
                        jSONObject.put("front_bank_code", "");
                    } catch (Exception unused) {
                    }
                    jSONArray.put(jSONObject);
                } catch (Exception unused2) {
                }
            }
        }
        return jSONArray;
    }

    /**
     * Stops at the first entry that passes the filter. That filter already requires non-empty
     * limit text, so the result is true exactly when such an entry exists. Example: [balance,
     * addcard with text "limit"] stops at the second entry and returns true. An empty list leaves
     * found null and returns false.
     */
    public static final boolean hasQuickPayMethod(ArrayList<PayTypeModel> paymentMethods) {
        Object obj;
        Intrinsics.checkParameterIsNotNull(paymentMethods, "paymentMethods");
        CounterDataModel counterDataModel = PayDataHolder.config;
        Iterator<PayTypeModel> it = paymentMethods.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            PayTypeModel payTypeModel = (PayTypeModel) obj;
            if ((Intrinsics.areEqual(payTypeModel.payType, "quickpay") || Intrinsics.areEqual(payTypeModel.payType, "addcard")) && !TextUtils.isEmpty(payTypeModel.limitInfo.text)) {
                break;
            }
        }
        PayTypeModel found = (PayTypeModel) obj;
        CounterDataModel counterDataModel2 = PayDataHolder.config;
        // Called with null, so the item walk is skipped. The new model it returns is discarded and
        // has no effect on the result.
        buildPayTypes(null);
        return !TextUtils.isEmpty(found != null ? found.limitInfo.text : null);
    }

    /**
     * A null item in rawItems throws NullPointerException. Null input skips the check, and a
     * new empty model is always returned.
     */
    public static final ChannelListModel.ChannelExtraModel buildPayTypes(ConfirmDataModel confirmDataModel) {
        if (confirmDataModel != null) {
            // A null payDetail throws here, and a null rawItems list throws at the check below,
            // before any item is walked.
            Iterable iterable = confirmDataModel.payDetail.rawItems;
            Intrinsics.checkExpressionValueIsNotNull(iterable, "it.data.paytype_items");
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                OrderItemModel orderItemModel = (OrderItemModel) it.next();
                Objects.requireNonNull(orderItemModel);
            }
        }
        return new ChannelListModel.ChannelExtraModel();
    }
}
