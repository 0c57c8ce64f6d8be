/*
 * Binds each Notify record to a SwitchSettingItem row showing the app's icon, name and on/off
 * state. Switch taps go to an AppStatusClickListener that receives this adapter, the holder, the
 * item and the row.
 */
package com.quasavex.assistantphone.connect.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.bytedance.picovr.toplayer.R;
import com.bytedance.pvr.notification.db.Notify;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistant.ui.widget.SwitchSettingItem;

import app.connect.notify.AppStatusClickListener;

import java.util.List;

/**
 * Switch list of the applications that send notifications,
 * displaying the application name and logo
 */
public class NotifyAppsStatusAdapter
    extends BaseQuickAdapter<Notify, BaseViewHolder> {

  public Listener listener;

  public NotifyAppsStatusAdapter(@Nullable List<Notify> data) {
    super(R.layout.connect_item_notify_app_status, null);
  }

  @Override
  public void convert(BaseViewHolder helper, Notify item) {
    SwitchSettingItem switchItem = helper.getView(R.id.switch_item);
    final SimpleDraweeView icon = switchItem.getIcon();
    com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = icon.getHierarchy();
    if (hierarchy != null) {
      // A failed load shows the default icon.
      hierarchy.setFailureImage(AppCompatResources.getDrawable(icon.getContext(), R.drawable.notify_app_icon_default));
    }
    // An empty icon value skips loading and sets the bundled default resource directly.
    if(TextUtils.isEmpty(item.getIcon())) {
      icon.setActualImageResource(R.drawable.notify_app_icon_default);
    } else {
      icon.setImageURI(item.getIcon());
    }
    switchItem.getTitleText().setText(item.getAppName());
    // The switch is reset from the stored state on each bind because rows are recycled, and each
    // bind attaches a fresh click listener.
    switchItem.getSwitch().setChecked(item.isSwitchOn());
    switchItem.getSwitch().setOnClickListener(new AppStatusClickListener(this, helper, item, switchItem));
  }

  public interface Listener {
  }
}
