/*
 * Decides, for a merchant and a calling feature, whether a payment flow needs degrading. It reads
 * the cjpay_degrade setting as a JSON array of per-merchant entries, maps it into a DegradeConfig
 * and picks the first entry whose merchant id matches. The from value chooses which merchant id
 * field is matched, which ids are returned and which flag becomes isNeedDegrade. A missing match,
 * an unknown from value or a parse failure yields a DegradeResult with null ids and false.
 */
package app.cache.degrade;

import app.cache.SettingsCache;
import app.cache.model.DegradeConfig;
import app.cache.model.DegradeResult;
import app.ui.util.UiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DegradeChecker {
    /**
     * Holds the config from the latest call. Each call that gets past JSON parsing overwrites it,
     * while an array parse failure leaves the previous value.
     */
    public static DegradeConfig degradeConfig;

    public static final DegradeResult resolveDegrade(String merchantId, String appId, String from) {
        DegradeResult result = new DegradeResult();
        // SettingsCache gives "" for a missing setting, not null. An absent setting therefore
        // reaches the parser, and its JSONException lands in the catch, giving the default result.
        String degrade = SettingsCache.getInstance().getString("cjpay_degrade");
        if (degrade == null) {
            return result;
        }
        try {
            JSONArray jsonArray = new JSONArray(degrade);
            // The array is wrapped under degrade_infos so the object mapping fills the
            // degrade_infos list that every branch iterates.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("degrade_infos", jsonArray);
            degradeConfig = UiUtils.fromJsonObject(jsonObject, DegradeConfig.class);
            if (degradeConfig == null) {
                return result;
            }
            DegradeConfig config = degradeConfig;
            DegradeConfig.DegradeItem degradeItemTarget;
            // Intrinsics.areEqual treats two nulls as equal, so a null merchantId matches an entry
            // whose id is also null. Example: merchantId "m1" with entries for "m2" then "m1"
            // picks the second entry and copies its cjpay ids and is_pay_use_h5.
            if (Intrinsics.areEqual(from, "is_pay_use_h5")) {
                degradeItemTarget = null;

                for (DegradeConfig.DegradeItem degradeItem : config.degrade_infos) {
                    if (Intrinsics.areEqual(merchantId, degradeItem.cjpay_merchant_id)) {
                        degradeItemTarget = degradeItem;
                        break;
                    }
                }

                if (degradeItemTarget == null) {
                    return result;
                }

                result.merchantId = degradeItemTarget.cjpay_merchant_id;
                result.appId = degradeItemTarget.cjpay_app_id;
                result.isNeedDegrade = degradeItemTarget.is_pay_use_h5;
            } else if (Intrinsics.areEqual(from, "is_card_list_use_h5")) {
                degradeItemTarget = null;

                for (DegradeConfig.DegradeItem degradeItem : config.degrade_infos) {
                    if (Intrinsics.areEqual(merchantId, degradeItem.bdpay_merchant_id)) {
                        degradeItemTarget = degradeItem;
                        break;
                    }
                }

                if (degradeItemTarget == null) {
                    return result;
                }

                // the card list keeps the caller's own ids
                result.merchantId = merchantId;
                result.appId = appId;
                result.isNeedDegrade = degradeItemTarget.is_card_list_use_h5;
            } else if (Intrinsics.areEqual(from, "is_balance_withdraw_use_h5")) {
                degradeItemTarget = null;

                // first matching merchant whose withdraw flag is on
                for (DegradeConfig.DegradeItem degradeItem : config.degrade_infos) {
                    if (Intrinsics.areEqual(merchantId, degradeItem.bdpay_merchant_id) && degradeItem.is_balance_withdraw_use_h5) {
                        degradeItemTarget = degradeItem;
                        break;
                    }
                }

                if (degradeItemTarget == null) {
                    return result;
                }

                // A hit here always sets isNeedDegrade true, and it returns the entry's cjpay ids
                // even though matching used its bdpay id.
                result.merchantId = degradeItemTarget.cjpay_merchant_id;
                result.appId = degradeItemTarget.cjpay_app_id;
                result.isNeedDegrade = degradeItemTarget.is_balance_withdraw_use_h5;
            } else if (Intrinsics.areEqual(from, "is_balance_recharge_use_h5")) {
                degradeItemTarget = null;

                // first matching merchant whose recharge flag is on
                for (DegradeConfig.DegradeItem degradeItem : config.degrade_infos) {
                    if (Intrinsics.areEqual(merchantId, degradeItem.bdpay_merchant_id) && degradeItem.is_balance_recharge_use_h5) {
                        degradeItemTarget = degradeItem;
                        break;
                    }
                }

                if (degradeItemTarget == null) {
                    return result;
                }

                // Same rule as the withdraw branch: a hit means the flag was on, and the cjpay ids
                // are returned.
                result.merchantId = degradeItemTarget.cjpay_merchant_id;
                result.appId = degradeItemTarget.cjpay_app_id;
                result.isNeedDegrade = degradeItemTarget.is_balance_recharge_use_h5;
            } else {
                // A from value outside the five known keys returns the default result without
                // reading any entries.
                if (!Intrinsics.areEqual(from, "is_bdpay_use_h5")) {
                    return result;
                }

                degradeItemTarget = null;

                for (DegradeConfig.DegradeItem degradeItem : config.degrade_infos) {
                    if (Intrinsics.areEqual(merchantId, degradeItem.bdpay_merchant_id)) {
                        degradeItemTarget = degradeItem;
                        break;
                    }
                }

                if (degradeItemTarget == null) {
                    return result;
                }

                // This is the only branch that both matches on and returns bdpay ids.
                result.merchantId = degradeItemTarget.bdpay_merchant_id;
                result.appId = degradeItemTarget.bdpay_app_id;
                result.isNeedDegrade = degradeItemTarget.is_bdpay_use_h5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
