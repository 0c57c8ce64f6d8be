/*
 * Trade info holding one field-less detail model, created empty.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class TradeInfoModel implements BaseModel {
  public TradeDetailModel detail = new TradeDetailModel();

  public static class TradeDetailModel implements BaseModel {
  }
}
