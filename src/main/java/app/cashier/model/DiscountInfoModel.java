package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

/**
 * Voucher texts of the cashier info, of a counter and of a pay method.
 */
public final class DiscountInfoModel implements BaseModel {
  public String voucherText = "";
  public ArrayList<String> vouchers = new ArrayList<>();
}
