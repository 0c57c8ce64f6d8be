/*
 * Shows a drop-down list of device cards with a footer view, where picking a device checks it.
 * bindViews builds the RecyclerView, the backing list, the adapter and the footer; the constructor
 * then fills the list with the given devices. Row clicks go to DevicesItemClickListener, which can
 * call setCheckedPosition. onConfirm takes the first checked device, records it in DeviceManager
 * and switches the listener's fragment to it through updateViews.
 */
package com.quasavex.assistantphone.connect.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.decoration.SpacingDecoration;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.connect.device.adapter.DeviceAdapter;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.sport.util.SportUtils;
import app.connect.device.DeviceManager;
import app.devices.popup.DevicesItemClickListener;
import app.connect.fragment.actions.DevicesPopupListener;

import java.util.ArrayList;
import java.util.List;

public class DevicesPopup extends BasePopup {

    public DevicesListener listener;
    public RecyclerView recyclerView;
    public List<Device> devices;
    public DeviceAdapter adapter;

    // custom LayoutManager for rv_device_list, make it height can wrap_content
    public static class MeasuringLayoutManager extends LinearLayoutManager {
        /**
         * Last child's width and height including margins, kept between loop passes, so a child
         * that fails to load repeats the previous child's size.
         */
        public final int[] measuredSize = new int[2];

        public MeasuringLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            for (int i = 0; i < getItemCount(); i++) {
                int childWidthSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                int childHeightSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                // Exceptions from one child are printed and that child is skipped, so measuring
                // continues.
                try {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        childWidthSpec = ViewGroup.getChildMeasureSpec(childWidthSpec,
                                getPaddingLeft() + getPaddingRight(), p.width);
                        childHeightSpec = ViewGroup.getChildMeasureSpec(childHeightSpec,
                                getPaddingTop() + getPaddingBottom(), p.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        // Returns the view so the later layout pass can reuse it.
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For a vertical list of items 80px, 80px and 120px tall, height becomes 280 and
                // width is the first item's width; horizontal lists swap the roles.
                if (getOrientation() == HORIZONTAL) {
                    width += measuredSize[0];
                    if (i == 0) {
                        height = measuredSize[1];
                    }
                } else {
                    height += measuredSize[1];
                    if (i == 0) {
                        width = measuredSize[0];
                    }
                }
            }
            // Only an EXACTLY parent spec overrides the computed size; otherwise the list takes
            // the content size.
            setMeasuredDimension(
                    widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                    heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
        }
    }

    /**
     * Relies on bindViews having assigned devices and adapter before super returns; a null or
     * empty argument adds nothing.
     */
    public DevicesPopup(FragmentActivity context, List<Device> devices) {
        super(context);
        if (devices != null && !devices.isEmpty()) {
            this.devices.addAll(devices);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.connect_devices_popup;
    }

    @Override
    public void bindViews(View rootView) {
        // Unlike the alert popup, this layout has no OK button bound here.
        recyclerView = rootView.findViewById(R.id.rv_device_list);
        // Lets the list size itself to its rows within the popup.
        MeasuringLayoutManager layoutManager = new MeasuringLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Removing the item animator makes check-state changes redraw immediately.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacingDecoration(0,
                SportUtils.dpToPx(context, 6.0F), false));
        // Shared with the adapter, so adding to devices plus a notify call updates the rows.
        devices = new ArrayList<>();
        adapter = new DeviceAdapter(devices);
        // The adapter's mode stays at its default, so rows render for this popup rather than the
        // alert.
        adapter.setOnItemClickListener(new DevicesItemClickListener(this));
        adapter.bindToRecyclerView(recyclerView);

        // The footer is added through the adapter, so it appears after the device rows.
        View footerView = LayoutInflater.from(context).inflate(R.layout.connect_devices_popup_footer,null);
        adapter.addFooterView(footerView);
    }

    @Override
    public int getDismissAnimResId() {
        return R.anim.pop_exit_anim;
    }

    @Override
    public int getShowAnimResId() {
        return R.anim.pop_enter_anim;
    }
    @Override
    public void onConfirm() {
        super.onConfirm();
        if (listener != null) {
            int pos = -1;
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).isChecked()) {
                    pos = i;
                    break;
                }
            }
            Device device = pos == -1 ? null : devices.get(pos);
            // The listener has to be a DevicesPopupListener, otherwise this cast throws
            // ClassCastException.
            DevicesPopupListener popupListener = (DevicesPopupListener) listener;
            // remember the chosen device and switch the fragment to it
            if (device != null) {
                DeviceManager.Holder.INSTANCE.setCheckedDevice(device);
                popupListener.fragment.updateViews(device);
            }
        }
    }

    /**
     * Single-selection update: rows whose state already matches are left alone, so moving the
     * check from 1 to 3 notifies rows 1 and 3 only. Positions outside the list return false.
     */
    public final boolean setCheckedPosition(int position) {
        if (position < 0 || position >= devices.size()) {
            return false;
        }
        for (int i = 0; i < devices.size(); i++) {
            boolean isChecked = i == position;
            if (devices.get(i).isChecked() != isChecked) {
                devices.get(i).setChecked(isChecked);
                adapter.notifyItemChanged(i);
            }
        }
        return true;
    }

    /**
     * An empty type; onConfirm reaches the fragment only by casting to DevicesPopupListener.
     */
    public interface DevicesListener {
    }
}
