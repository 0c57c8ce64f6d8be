/*
 * Binds each AioConfigItem of the device page menu to an icon and title by looking up the item's
 * key in a fixed table built in the constructor. The table maps eleven string keys to
 * SimpleDeviceBean entries, each holding a drawable id and a title string id. Items whose key is
 * missing from the table get no title or icon from this adapter. Taps on the row container are
 * reported through the adapter's child click listener.
 */
package com.quasavex.assistantphone.connect.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.mpaas.share.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.connect.bean.AioConfigItem;
import com.quasavex.assistantphone.connect.bean.SimpleDeviceBean;

import java.util.HashMap;
import java.util.List;

/**
 * Menu entries of the device page, each shown with its icon and title
 */
public final class SimpleDeviceAdapter
    extends BaseQuickAdapter<AioConfigItem, BaseViewHolder> {

  /**
   * Filled in the constructor and read by convert; the map key is the same string as the bean's
   * own key.
   */
  public final HashMap<String, SimpleDeviceBean> devicesByKey;


  /**
   * The single key variable is reused for each put, so every bean's key matches the key it is
   * stored under. device_set_wifi and device_record take their icons from the imported R, and the
   * other entries take theirs from the fully qualified resource classes.
   */
  public SimpleDeviceAdapter(List data) {
    super(R.layout.layout_menu_item_simple, data);
    this.devicesByKey = new HashMap();
    String key = "pico_mirror_casting";
    this.devicesByKey.put(key, new SimpleDeviceBean(key,
        com.bytedance.picovr.toplayer.R.drawable.icon_mirror_casting,
        com.bytedance.picovr.toplayer.R.string.paio_mirror_cast_title));
    key = "upload_phone_gallery";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, com.bytedance.picovr.toplayer.R.drawable.icon_upload_gallery,
            com.bytedance.picovr.toplayer.R.string.paio_upload_gallery_title));
    key = "device_media_records";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, com.bytedance.picovr.toplayer.R.drawable.icon_media_records,
            com.bytedance.picovr.toplayer.R.string.connect_photo_activity_title_app));
    key = "device_mrc";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, com.bytedance.picovr.toplayer.R.drawable.connect_icon_mrc,
            com.bytedance.picovr.toplayer.R.string.mine_page_mrc_entry_title));
    key = "device_screencast";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, com.bytedance.picovr.toplayer.R.drawable.connect_icon_screencast,
            com.bytedance.picovr.toplayer.R.string.connect_cast_title));
    key = "app_manager";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, com.bytedance.picovr.toplayer.R.drawable.connect_icon_app_manager,
            com.quasavex.assistantphone.global.R.string.mycenter_item_title_app_management));
    key = "device_send_link";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, com.bytedance.picovr.toplayer.R.drawable.connect_icon_send_link,
            com.bytedance.picovr.toplayer.R.string.connect_sendlink_activity_title));
    key = "device_set_wifi";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, R.drawable.connect_icon_wifi,
            com.bytedance.picovr.toplayer.R.string.connect_setwifi_activity_title));
    key = "device_record";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, R.drawable.connect_icon_record,
            com.bytedance.picovr.toplayer.R.string.connect_record_activity_title_simple));
    key = "phone_notification";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, com.bytedance.picovr.toplayer.R.drawable.connect_icon_push_notify,
            com.bytedance.picovr.toplayer.R.string.connect_push_message_to_hmd));
    key = "video_to3d";
    this.devicesByKey
        .put(key, new SimpleDeviceBean(key, com.bytedance.picovr.toplayer.R.drawable.connect_icon_video_to3d,
            com.bytedance.picovr.toplayer.R.string.connect_video_to3d));
  }

  @Override
  public void convert(BaseViewHolder helper, AioConfigItem item) {
    // Registering the container makes row taps reach the child click listener rather than a plain
    // item click.
    helper.addOnClickListener(R.id.menu_item_container);
    TextView itemTitle = (AppCompatTextView) helper.getView(butterknife.R.id.title);
    // An unknown or null key returns null, and then the row's title and icon are left as they
    // were.
    SimpleDeviceBean bean = (SimpleDeviceBean) this.devicesByKey.get(item.getKey());
    if (bean != null) {
      // A title id of 0 means no title, so the view is hidden instead of being given empty text.
      if (bean.getTitleID() != 0) {
        itemTitle.setVisibility(View.VISIBLE);
        itemTitle.setText(this.mContext.getString(bean.getTitleID()));
      } else {
        itemTitle.setVisibility(View.GONE);
      }

      // The icon is set whether or not a title is shown.
      helper.setImageResource(R.id.poster, bean.getIconID());
    }
  }
}
