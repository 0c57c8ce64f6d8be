/*
 * A button that inflates its content in onFinishInflate instead of in the constructor, and exposes
 * the start-connect text and the connecting row so callers can switch between them. Both fields
 * stay null until inflation has finished.
 */
package com.quasavex.assistantphone.connect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.quasavex.design.ext.DpKt;
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider;
import com.bytedance.picovr.toplayer.R;

public final class ConnectBleButton extends RelativeLayout {
    public TextView startConnectTv;
    public LinearLayout connectingLl;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater.from(getContext()).inflate(R.layout.connect_ble_layout, this);
        View findViewById = findViewById(R.id.start_connect_btn);
        startConnectTv = (TextView)findViewById;
        View findViewById1 = findViewById(R.id.connecting_root);
        connectingLl = (LinearLayout)findViewById1;

        // Sets a rounded outline whose radius is 8 dp, converted to pixels.
        setOutlineProvider(new RoundViewOutlineProvider(DpKt.getDp(8)));
    }

    /**
     * A disabled button is shown at 30% opacity instead of being hidden.
     */
    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.3f);
    }


    public ConnectBleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
