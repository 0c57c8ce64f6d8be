/*
 * Result envelope whose body holds trade info, payment description entries and a nested result
 * with a bio_open_guide model. The inner types are Serializable, and every field starts non-null.
 */
package app.cashier.model;

import java.io.Serializable;
import java.util.ArrayList;

import app.pay.cashier.base.model.BaseModel;

public class ResultEnvelopeModel implements BaseModel {
  public ResultBodyModel resultBody = new ResultBodyModel();

  public static class BioGuideResultModel implements BaseModel, Serializable {
    public ResultModel bio_open_guide = new ResultModel();
  }

  public static class ResultBodyModel implements BaseModel, Serializable {
    public TradeInfoModel trade_info = new TradeInfoModel();

    public ArrayList<?> payment_desc_infos = new ArrayList<>();

    public BioGuideResultModel byte_pay_result_info = new BioGuideResultModel();
  }
}
