/*
 * Wires the sport entry view in the fragment's layout to its click handler and removes that wiring
 * on unbind. The constructor needs the inflated layout, and unbind may run only once.
 */
package com.quasavex.assistant.sport;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;

public final class SimpleSportFragment_ViewBinding implements Unbinder {
    public SimpleSportFragment target;
    public View sportEntryView;

    @UiThread
    public SimpleSportFragment_ViewBinding(final SimpleSportFragment target, View view) {
        this.target = target;

        // Throws with a message naming onClickedSportEntry if the layout lacks this view; the
        // debouncing listener ignores rapid repeat clicks.
        sportEntryView = Utils.findRequiredView(view, R.id.sport_entry, "method 'onClickedSportEntry'");
        sportEntryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedSportEntry();
            }
        });
    }

    @Override
    public void unbind() {
        // Because target is cleared here, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        sportEntryView.setOnClickListener(null);
        sportEntryView = null;
    }
}
