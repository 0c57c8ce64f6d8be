/*
 * One order entry: its id plus its own full counter data.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class OrderItemModel implements BaseModel {
  public CounterDataModel payInfo = new CounterDataModel();

  public String orderId = "";
}
