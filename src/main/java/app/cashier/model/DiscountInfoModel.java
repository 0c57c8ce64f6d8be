package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

/**
 * No fields. Used as the default discountInfo of the cashier info.
 */
public final class DiscountInfoModel implements BaseModel {
}
