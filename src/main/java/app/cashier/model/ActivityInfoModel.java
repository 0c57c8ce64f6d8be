/*
 * Field-less BaseModel; PayInfoModel holds one as its paymentInfo part.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class ActivityInfoModel implements BaseModel {
}
