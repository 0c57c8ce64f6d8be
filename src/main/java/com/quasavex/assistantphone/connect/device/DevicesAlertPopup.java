/*
 * Shows a confirm-style dialog listing devices as cards, where one device is checked and the OK
 * button applies it. bindViews creates the RecyclerView, the backing list and the adapter; the
 * constructor then copies the given devices into that list. Item clicks go to
 * DevicesAlertItemClickListener, and setCheckedPosition moves the single check mark. onConfirm
 * finds the checked device, stores it in DeviceManager and passes it to the listener's fragment
 * through updateDeviceInfo.
 */
package com.quasavex.assistantphone.connect.device;

import android.content.Context;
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
import app.devices.popup.DevicesAlertItemClickListener;
import app.connect.fragment.actions.AlertPopupListener;

import java.util.ArrayList;
import java.util.List;

public class DevicesAlertPopup extends BasePopup {

    public DevicesAlertListener listener;
    public RecyclerView recyclerView;
    public List<Device> devices;
    public DeviceAdapter adapter;

    // custom LayoutManager for rv_device_list, make it height can wrap_content
    public static class MeasuringLayoutManager extends LinearLayoutManager {
        /**
         * Scratch width and height (margins included) of the last child measured; it is not reset
         * per item, so a position whose view cannot be obtained adds the previous item's size
         * again.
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
                // A failure while getting or measuring one child is printed and skipped so the
                // rest of the list still gets measured.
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
                        // Hands the view back so the real layout pass can reuse it instead of
                        // holding a detached child.
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Sizes add up along the scroll axis, and the cross axis takes the first item's
                // size: three vertical items of 100px with no margins give height 300 and the
                // first item's width.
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
            // An EXACTLY spec keeps the parent's size, while AT_MOST or UNSPECIFIED use the summed
            // size, which lets the popup shrink to fit a short list.
            setMeasuredDimension(
                    widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                    heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
        }
    }

    /**
     * devices and adapter are assigned only in bindViews, so this copy needs them to exist once
     * super returns; a null or empty list leaves the popup with no rows.
     */
    public DevicesAlertPopup(FragmentActivity context, List<Device> devices) {
        super(context);
        if (devices != null && !devices.isEmpty()) {
            this.devices.addAll(devices);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.connect_devices_popup_alert;
    }

    @Override
    public void bindViews(View rootView) {
        // The OK button is the only path to onConfirm shown here.
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });

        recyclerView = rootView.findViewById(R.id.rv_device_list);
        // Replaces the stock LinearLayoutManager so the list height follows its items inside the
        // popup layout.
        MeasuringLayoutManager layoutManager = new MeasuringLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged from setCheckedPosition redraws rows at once,
        // without the default change fade.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacingDecoration(0,
                SportUtils.dpToPx(context, 6.0F), false));
        // The adapter gets this same list instance, so rows added to devices later appear after a
        // notify call.
        devices = new ArrayList<>();
        adapter = new DeviceAdapter(devices);
        // Marks the adapter as used by the alert popup rather than the drop-down one.
        adapter.mode = 1;
        adapter.setOnItemClickListener(new DevicesAlertItemClickListener(this));
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public int getDismissAnimResId() {
        return com.bytedance.mpaas.share.R.anim.dialog_exit_anim;
    }

    @Override
    public int getShowAnimResId() {
        return com.bytedance.mpaas.share.R.anim.dialog_enter_anim;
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
            // listener must be an AlertPopupListener at this point, otherwise the cast throws
            // ClassCastException.
            AlertPopupListener alertListener = (AlertPopupListener) listener;
            // remember the chosen device and show it in the fragment
            if (device != null) {
                DeviceManager.Holder.INSTANCE.setCheckedDevice(device);
                alertListener.fragment.updateDeviceInfo(device);
            }
        }
    }

    /**
     * Keeps exactly one device checked: with row 0 checked, a call with 2 unchecks row 0 and
     * checks row 2, notifying only those two rows. An out-of-range position returns false and
     * changes nothing.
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
     * Has no methods; onConfirm casts any listener to AlertPopupListener to reach its fragment.
     */
    public interface DevicesAlertListener {
    }
}
