/*
 * Binds each Device to a card row that shows a poster, a name, an online status and a delete icon.
 * The checked flag controls the selection foreground and the bold name, and the online result
 * picks both the status text and its color. Taps on the delete icon go to DeviceIconClickListener
 * together with the adapter, the item and the row holder.
 */
package com.quasavex.assistantphone.connect.device.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.devices.adapter.DeviceIconClickListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    // 0 = pop, 1 = alert
    public int mode = 0;

    public DeviceAdapter(@Nullable List<Device> data) {
        super(R.layout.connect_item_device, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Device item) {
        boolean isChecked = item.isChecked();

        // The selection shape is cleared with null for unchecked rows, so a recycled row loses its
        // highlight.
        helper.getView(R.id.device_poster_container).setForeground(isChecked ?
                AppCompatResources.getDrawable(mContext, R.drawable.connect_shape_device_selected):null);

        ImageView poster = helper.getView(R.id.device_poster);
        // Loads the product image with Glide, showing the default poster when the load fails.
        Glide.with(mContext).load(item.getProductUrl()).error(R.drawable.connect_default_poster).into(poster);

        TextView nickname = helper.getView(R.id.device_nickname);
        nickname.setText(item.getProductName());
        nickname.setTypeface(Typeface.defaultFromStyle(isChecked ?
                Typeface.BOLD : Typeface.NORMAL));

        TextView state = helper.getView(R.id.device_status);
        // onlineForDNS is called for both text and color, so both come from the same check on this
        // item.
        state.setText(item.onlineForDNS(item) ?R.string.connect_device_online:R.string.connect_device_offline);
        state.setTextColor(item.onlineForDNS(item) ?
                mContext.getColor(com.bytedance.mpaas.share.R.color.color_pico_green_7) :
                mContext.getColor(com.bytedance.mpaas.share.R.color.color_pico_text_3));

        ImageView ivDelete = helper.getView(R.id.device_delete);
        // Gives a new listener to each bind, carrying the current item and holder.
        ivDelete.setOnClickListener(new DeviceIconClickListener(this,item,helper));
    }
}
