/*
 * Pay-channel section data: separate pay and bank channel lists of AgreementListModel, header and
 * footer texts, an icon URL, and extra info with two text blocks. Every field starts as an empty,
 * non-null value.
 */
package app.cashier.model;

import app.pay.cashier.base.model.BaseModel;

import java.util.ArrayList;

public class ChannelListModel implements BaseModel {
  public ArrayList<AgreementListModel> payChannels = new ArrayList<>();

  public ArrayList<AgreementListModel> bankChannels = new ArrayList<>();

  public String title = "";

  public String subtitle = "";

  public String iconUrl = "";

  public String moreText = "";

  public String footerText = "";

  public ChannelExtraModel extraInfo = new ChannelExtraModel();

  public static class ChannelExtraModel implements BaseModel {
    public TextListModel primaryInfo = new TextListModel();

    public TextListModel secondaryInfo = new TextListModel();
  }
}
