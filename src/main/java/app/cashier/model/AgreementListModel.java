/*
 * Agreement section data: the user agreements, their title and detail texts, all created non-null
 * and empty.
 */
package app.cashier.model;

import com.android.ttcjpaysdk.integrated.counter.data.UserAgreement;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

public class AgreementListModel implements BaseModel {
  public ArrayList<UserAgreement> userAgreements = new ArrayList<>();

  public String agreementTitle = "";

  public TextListModel agreementDetail = new TextListModel();
}
