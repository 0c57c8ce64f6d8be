/*
 * Holds pay state in static fields shared across the process, such as the config that
 * ConfirmFragmentCallback reads. It also holds per-instance flags and pay types, such as the
 * confirmInfo that a confirm fragment's config carries.
 */
package app.cashier.state;

import android.app.Activity;

import app.ui.util.UiUtils;
import app.cashier.model.CounterDataModel;
import app.cashier.model.PayTypeModel;
import app.cashier.model.WrapperModel;

import java.util.ArrayList;
import java.util.List;

public class PayDataHolder {
  public static List<Activity> activities = new ArrayList<>();

  public static CounterDataModel config = null;
  public static WrapperModel wrapperModel = null;
  public static PayTypeModel sessionInfo = null;
  public static PayTypeModel payInfo = null;
  public static ArrayList<String> supportedTypes = null;

  public PayTypeModel confirmInfo = new PayTypeModel();
  public PayTypeModel pendingInfo = new PayTypeModel();

  public boolean hasPendingResult = false;

  public boolean canGoBack = true;
  public boolean showNavBar = true;
  public boolean needRefresh = false;
  public boolean isLoading = false;

  public static CounterDataModel getConfig() {
    // Never returns null, but while config is null each call builds a fresh empty model and does
    // not store it.
    return (config != null) ? config : new CounterDataModel();
  }

  public static String getPayType() {
    if (sessionInfo != null && sessionInfo.payType != null) return sessionInfo.payType;
    // sessionInfo wins when its payType is set; otherwise payInfo's payType is used.
    return (payInfo != null && payInfo.payType != null) ? payInfo.payType : null;
  }

  public static String getPayDesc() {
    // Unlike getPayType, a non-null sessionInfo is used even when its desc is null.
    return (sessionInfo != null) ? sessionInfo.payTypeDesc : (payInfo != null) ? payInfo.payTypeDesc : null;
  }

  public static void setPayInfo(PayTypeModel val) {
    payInfo = UiUtils.fromJsonObject(UiUtils.toJson(val), PayTypeModel.class);
  }
}
