/*
 * Binds each WifiBean to a row of the wifi settings list with its SSID, a lock when a password is
 * needed, a signal icon and a tag for the current network. getConnectedSsid reads the connected
 * SSID once, in the constructor, and each row's SSID is compared against it. A network change
 * therefore shows only in a newly built adapter.
 */
package com.quasavex.assistantphone.connect.adapter;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.connect.bean.WifiBean;

import java.util.List;

/**
 * Wifi name and signal strength display adapter in wifi settings page
 */
public class WifiAdapter
    extends BaseQuickAdapter<WifiBean, BaseViewHolder> {

  /**
   * Empty when the context is null or no WifiManager could be obtained.
   */
  public final String currentSsid;

  public WifiAdapter(Context context, @Nullable List<WifiBean> data) {
    super(R.layout.connect_item_wifi, data);
    currentSsid = getConnectedSsid(context);
  }

  @Override
  public void convert(BaseViewHolder helper, WifiBean item) {
    String name = item.getSSID();
    helper.setText(R.id.tv_wifi_name, name);
    // An empty current SSID never marks a row, not even a row whose name is also empty.
    boolean isConnected = !TextUtils.isEmpty(currentSsid) && currentSsid.equals(name);
    ((TextView) helper.getView(R.id.tv_curr_wifi)).setVisibility(
        isConnected ? View.VISIBLE : View.GONE);
    ((ImageView) helper.getView(R.id.iv_lock)).setVisibility(
        item.wifiHasPsd() ? View.VISIBLE : View.GONE);
    // The signal icon is hidden while the row is connecting.
    helper.setVisible(R.id.iv_wifi, !item.isConnecting());
    // Each level maps one step up, so 2 selects icon_wifi_level_3. Any value outside 1 to 3, such
    // as 0 or 4, uses icon_wifi_level_1.
    switch (item.getLevel()) {
      case 1:
        helper.setImageResource(R.id.iv_wifi, R.drawable.icon_wifi_level_2);
        break;
      case 2:
        helper.setImageResource(R.id.iv_wifi, R.drawable.icon_wifi_level_3);
        break;
      case 3:
        helper.setImageResource(R.id.iv_wifi, R.drawable.icon_wifi_level_4);
        break;
      default:
        helper.setImageResource(R.id.iv_wifi, R.drawable.icon_wifi_level_1);
        break;
    }
    helper.addOnClickListener(R.id.rl_item_wifi);
  }

  /**
   * The system service is taken from the application context, so the passed context is only used
   * to reach it. The method returns an empty string for a null context or a missing WifiManager.
   */
  public static String getConnectedSsid(Context mContext){
    if(mContext == null){
      return "";
    }
    WifiManager wifiManager = (WifiManager) mContext.getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE);
    if (wifiManager != null) {
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      String ssid = wifiInfo.getSSID();
      // A UTF-8 SSID is reported inside double quotes; any other form is returned as reported
      if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
        // The length check keeps a lone quote from counting as both ends, while a bare pair of
        // quotes gives an empty string.
        return ssid.substring(1, ssid.length()-1);
      }
      return ssid;
    }
    return "";
  }
}
