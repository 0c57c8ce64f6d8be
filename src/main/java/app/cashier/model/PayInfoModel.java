/*
 * Pay info of the counter: channel lists, payment info, method list, pay types, an error text,
 * confirm settings and amount info, all created as empty instances.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

public class PayInfoModel implements BaseModel {
  public ChannelListModel cashierInfo = new ChannelListModel();

  public ActivityInfoModel paymentInfo = new ActivityInfoModel();

  public PayMethodListModel extraInfo = new PayMethodListModel();

  public String errorMessage = "";

  /**
   * Starts as an empty list, not null, until it is reassigned.
   */
  public ArrayList<String> payTypes = new ArrayList<>();

  public ConfirmInfoModel confirmInfo = new ConfirmInfoModel();

  public EmptyModel amountInfo = new EmptyModel();

  /** The confirm page's settings; its style part starts as an empty instance. */
  public static class ConfirmInfoModel implements BaseModel {
    public EmptyModel styleInfo = new EmptyModel();
  }
}
