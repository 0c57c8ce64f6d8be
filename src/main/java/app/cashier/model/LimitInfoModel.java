/*
 * Field-less BaseModel; TradeModel holds one as its tradeInfo part.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class LimitInfoModel implements BaseModel {
}
