/*
 * Field-less BaseModel; PayDetailModel holds one as its extraInfo part.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class ExtraModel implements BaseModel {
}
