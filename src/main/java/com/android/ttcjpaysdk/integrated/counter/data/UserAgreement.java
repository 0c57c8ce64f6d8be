package com.android.ttcjpaysdk.integrated.counter.data;

import app.pay.cashier.base.model.BaseModel;

/**
 * One agreement a payment method asks the user to accept, as the counter response lists it.
 */
public class UserAgreement implements BaseModel {
  public String title = "";

  public String content_url = "";

  public boolean default_choose = false;
}
