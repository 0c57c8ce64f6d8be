/*
 * Supplies each tab of a TabLayoutMediator with a custom TextView titled from the fragment's
 * tabTitles list. The text is bold, 18sp and single-line, and it is capped at 110dp wide. Text
 * that does not fit scrolls as an endless marquee. The colour is white in the selected state and
 * translucent white otherwise.
 */
package app.ui.caution;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quasavex.mrc.business.ui.fragment.CautionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CautionTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final CautionFragment fragment;

    public CautionTabConfigurator(CautionFragment cautionFragment) {
        this.fragment = cautionFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        CautionFragment cautionFragment = this.fragment;
        Intrinsics.checkNotNullParameter(cautionFragment, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // position indexes tabTitles directly, so the list needs at least as many entries as the
        // mediator has pages, or get throws.
        String title = cautionFragment.tabTitles.get(position);
        TextView textView = new TextView(cautionFragment.getContext());
        // selected tabs are white, others translucent white
        textView.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{ContextCompat.getColor(cautionFragment.requireContext(), R.color.white), Color.parseColor("#66FFFFFF")}));
        textView.setText(title);
        // Converts 110dp to pixels with the system density and rounds to the nearest pixel: at
        // density 3.0, 110 × 3 + 0.5 = 330.5, which truncates to 330 px.
        textView.setMaxWidth((int) ((Resources.getSystem().getDisplayMetrics().density * 110.0f) + 0.5f));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end.
        textView.setMarqueeRepeatLimit(-1);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        tab.setCustomView(textView);
    }
}
