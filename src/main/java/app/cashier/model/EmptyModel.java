/*
 * Field-less BaseModel; ConfirmDataModel and PayInfoModel use it for several fields.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class EmptyModel implements BaseModel {
}
