/*
 * Pay-method data: a text block, method names and a list of extra methods with unspecified element
 * type.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

public class PayMethodListModel implements BaseModel {
  public TextListModel methodInfo = new TextListModel();

  public ArrayList<String> methodNames = new ArrayList<>();

  public ArrayList<?> extraMethods = new ArrayList<>();
}
