/*
 * When run, registers the fragment's page-change callback, obtained through getValue, on the given
 * ViewPager2.
 */
package app.ui.caution;

import androidx.viewpager2.widget.ViewPager2;

import com.quasavex.mrc.business.ui.fragment.CautionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CautionPageRegistrar implements Runnable {
    public final ViewPager2 viewPager;
    public final CautionFragment fragment;

    public CautionPageRegistrar(ViewPager2 viewPager2, CautionFragment cautionFragment) {
        this.viewPager = viewPager2;
        this.fragment = cautionFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewPager2 viewPager2 = this.viewPager;
        CautionFragment cautionFragment = this.fragment;
        Intrinsics.checkNotNullParameter(viewPager2, "$it");
        Intrinsics.checkNotNullParameter(cautionFragment, "this$0");
        // Each run adds a registration, and nothing here checks for an earlier one, so this should
        // run once per ViewPager2.
        viewPager2.registerOnPageChangeCallback((ViewPager2.OnPageChangeCallback) cautionFragment.pageChangeCallback.getValue());
    }
}
