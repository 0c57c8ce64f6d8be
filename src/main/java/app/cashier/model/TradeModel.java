/*
 * Trade data pairing limit info with payment info; both start null.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class TradeModel implements BaseModel {
  public LimitInfoModel tradeInfo;

  public PaymentInfoModel paymentInfo;
}
