/*
 * Pay detail of a confirm response: raw order items, item titles, cashier info, point info and
 * extra info, plus nested field-less item types. Every field except itemList starts non-null.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

public class PayDetailModel implements BaseModel {
  public ArrayList<OrderItemModel> rawItems = new ArrayList<>();

  public ArrayList<String> itemTitles = new ArrayList<>();

  /**
   * Left null until assigned, so readers such as ConfirmDataModel.hasUserAgreements check it
   * first.
   */
  public ArrayList<ItemModel> itemList;

  public CashierInfoModel cashierInfo = new CashierInfoModel();

  public TradeInfoModel pointInfo = new TradeInfoModel();

  public ExtraModel extraInfo = new ExtraModel();

  public static class AgreementItemModel implements BaseModel {
  }

  public static class ItemModel implements BaseModel {
  }

  public static class PointInfoModel implements BaseModel {
  }

  public static class CashierInfoModel implements BaseModel {
    public PointInfoModel channelInfo = new PointInfoModel();

    public DiscountInfoModel discountInfo = new DiscountInfoModel();

    public AgreementItemModel agreementInfo = new AgreementItemModel();
  }
}
