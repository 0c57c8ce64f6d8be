/*
 * Payment result that pairs user info with a protocol-check response; both start null.
 */
package app.cashier.model;

import app.pay.dialog.model.ProtocolCheckResponse;
import app.pay.cashier.base.model.BaseModel;

public class PaymentInfoModel implements BaseModel {
  public UserInfoModel userInfo;

  public ProtocolCheckResponse paymentResult;
}
