/*
 * Field-less BaseModel; ResultEnvelopeModel nests one as bio_open_guide.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

public class ResultModel implements BaseModel {
}
