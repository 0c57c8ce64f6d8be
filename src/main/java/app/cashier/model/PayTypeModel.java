/*
 * One pay type or card, with display texts, bank and card fields, nested sub-types, agreements,
 * limits and vouchers. It also carries flags and two state codes that the helper checks below
 * read.
 */
package app.cashier.model;

import com.android.ttcjpaysdk.integrated.counter.data.UserAgreement;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

public class PayTypeModel implements BaseModel {
  public String iconUrl = "";

  public String adapter = "";

  public ArrayList<PayTypeModel> subPayTypes = new ArrayList<>();

  public AgreementListModel discountInfo = new AgreementListModel();

  public ArrayList<UserAgreement> userAgreements = new ArrayList<>();

  public TextListModel limitInfo = new TextListModel();

  public DiscountInfoModel voucherInfo = new DiscountInfoModel();

  public String payTypeName = "";

  public String payTypeDesc = "";

  public String tipText = "";

  public String payType = "";

  public String signText = "";

  public String payTypeCode = "";

  public String cardType = "";

  public String bankName = "";

  public String bankCode = "";

  public String cardNo = "";

  public String cardTail = "";

  public String subTitle = "";

  public String balanceText = "";

  public boolean isDefault;

  public boolean isChecked = false;

  public boolean isEnabled = false;

  /**
   * Both codes start at -1, so isBound stays false until bindState is set to 2.
   */
  public int status = -1;
  public int bindState = -1;

  /**
   * Compares with the literal first, so a null payTypeCode gives false instead of throwing.
   */
  public boolean isSigned() {
    return "1".equals(payTypeCode);
  }

  public boolean isBound() {
    return bindState == 2;
  }
}
