/*
 * Text block with text, a description, a vouchers label and a list of field-less text items, all
 * empty at the start.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

public class TextListModel implements BaseModel {
  public String text = "";
  public String desc = "";
  public String vouchersLabel = "";
  public ArrayList<TextItemModel> items = new ArrayList<>();

  public static class TextItemModel implements BaseModel {
  }
}
