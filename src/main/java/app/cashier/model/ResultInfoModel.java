/*
 * Field-less BaseModel; CounterDataModel holds one as its resultInfo part.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class ResultInfoModel implements BaseModel {
}
