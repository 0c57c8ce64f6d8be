/*
 * Holds the parsed cashier downgrade setting: a list of items, each naming merchant and app ids
 * for two payment channels plus flags that choose which flows open as H5 pages.
 */
package app.cache.model;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

/**
 * The "cjpay_degrade" setting: per merchant, which cashier flows open as H5 pages instead.
 */
public final class DegradeConfig implements BaseModel {
    /**
     * Starts empty rather than null, so the list can be iterated even if no items are set.
     */
    public ArrayList<DegradeItem> degrade_infos = new ArrayList<>();

    public static final class DegradeItem implements BaseModel {
        public String cjpay_merchant_id = "";
        public String cjpay_app_id = "";
        public String bdpay_merchant_id = "";
        public String bdpay_app_id = "";
        /**
         * Each flag defaults to false, which keeps that flow out of H5 unless it is set.
         */
        public boolean is_pay_use_h5;
        public boolean is_card_list_use_h5;
        public boolean is_balance_withdraw_use_h5;
        public boolean is_balance_recharge_use_h5;
        public boolean is_bdpay_use_h5;
    }
}
