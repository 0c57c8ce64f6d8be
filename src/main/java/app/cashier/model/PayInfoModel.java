package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

public class PayInfoModel implements BaseModel {
  public ChannelListModel cashierInfo = new ChannelListModel();

  public ActivityInfoModel paymentInfo = new ActivityInfoModel();

  public PayMethodListModel extraInfo = new PayMethodListModel();

  public String errorMessage = "";

  /**
   * Starts as an empty list, so it is non-null unless reassigned.
   */
  public ArrayList<String> payTypes = new ArrayList<>();
}
