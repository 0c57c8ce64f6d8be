/*
 * Holds one confirm-data ResponseWrapper, which starts null.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class WrapperModel implements BaseModel {
  public ResponseWrapper confirmData;
}
