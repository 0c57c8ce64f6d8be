/*
 * Popup with two buttons that only code can close: outside taps and the back key are both
 * disabled. bindViews finds both buttons and routes their clicks to onClick, which reports index 0
 * or 1 to the listener if one is set.
 */
package com.quasavex.assistantphone.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.global.R;

public class ChooserPopup extends BasePopup implements View.OnClickListener {

    public AppCompatButton firstItemButton;
    public AppCompatButton secondItemButton;

    public ChooserPopup(Context context) {
        super(context);
        // With both of these off, the popup must be dismissed by its owner, for example from the
        // listener.
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_chooser;
    }

    @Override
    public void bindViews(View view) {
        // Both ids must exist in popup_chooser, or the setOnClickListener calls below throw
        // NullPointerException.
        firstItemButton = view.findViewById(R.id.chooser_item_1);
        secondItemButton = view.findViewById(R.id.chooser_item_2);
        firstItemButton.setOnClickListener(this);
        secondItemButton.setOnClickListener(this);
    }

    /**
     * Hears which of the two buttons was tapped.
     */
    public ChooserListener listener;

    @Override
    public void onClick(View v) {
        // Taps with no listener are dropped, and nothing here dismisses the popup.
        if (listener == null) {
            return;
        }

        // item index: 0 for the first button, 1 for the second
        switch (v.getId()) {
            case R.id.chooser_item_1:
                listener.onItemSelected(v, 0);
                break;
            case R.id.chooser_item_2:
                listener.onItemSelected(v, 1);
                break;
        }
    }

    public interface ChooserListener {
        void onItemSelected(View view, int index);
    }
}
