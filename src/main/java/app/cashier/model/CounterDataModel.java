/*
 * Top-level counter data with pay, user, result, confirm-response and voucher parts, each created
 * up front as an empty instance.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class CounterDataModel implements BaseModel {
  public PayInfoModel payInfo = new PayInfoModel();

  public UserInfoModel userInfo = new UserInfoModel();

  public ResultInfoModel resultInfo = new ResultInfoModel();

  public ConfirmDataModel confirmResponse = new ConfirmDataModel();

  public DiscountInfoModel voucherInfo = new DiscountInfoModel();
}
