/*
 * Wraps a single TradeModel reference that starts as null.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class ResponseWrapper implements BaseModel {
  public TradeModel tradeModel;
}
