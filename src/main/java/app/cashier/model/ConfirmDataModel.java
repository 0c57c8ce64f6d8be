/*
 * Confirm-response data: confirm info, pay detail, an error text and the pay info, each created
 * empty.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;
import java.util.Objects;

public class ConfirmDataModel implements BaseModel {
  public EmptyModel confirmInfo = new EmptyModel();

  public PayDetailModel payDetail = new PayDetailModel();

  public String errorMessage = "";

  /** The trade's pay part, as the confirm page reads it. */
  public PayInfoModel payInfo = new PayInfoModel();

  public int getItemCount() {
    // Throws NullPointerException when payDetail has been set to null.
    Objects.requireNonNull(payDetail);
    return 0;
  }

  public boolean hasUserAgreements() {
    ArrayList<PayDetailModel.ItemModel> itemList = payDetail.itemList;
    // itemList has no initializer, so it may be null; this guard keeps get(0) from failing on a
    // null or empty list.
    if (itemList == null || itemList.size() <= 0) return false;
    PayDetailModel.ItemModel item = payDetail.itemList.get(0);
    return false;
  }
}
