/*
 * Hosts a three-tab instruction screen: a ViewPager2 whose pages come from a lazily built
 * CautionPagerAdapter, linked to a TabLayout through a TabLayoutMediator. The page-change callback
 * is also created lazily, and release unregisters it. CautionPageChangeCallback reads fromStage
 * and updates selectedTab for event reporting, and tabTitles fixes the page count. initData must
 * run before release, because release uses the mediator and pager that initData stores.
 */
package com.quasavex.mrc.business.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.caution.CautionPageRegistrar;
import app.ui.caution.CautionTabConfigurator;

import com.bytedance.picovr.toplayer.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quasavex.mrc.base.ui.fragment.BaseDbFragment;
import com.quasavex.mrc.business.utils.CommonUtils;
import com.quasavex.mrc.databinding.FragmentCautionBinding;

import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CautionFragment extends BaseDbFragment<FragmentCautionBinding> {

  public static final Companion Companion = new Companion(null);

  public final Lazy adapter = kotlin.LazyKt.lazy(new AdapterInitializer(this));

  public final Lazy pageChangeCallback = kotlin.LazyKt.lazy(new PageChangeCallbackInitializer(this));

  public String fromStage = "";

  /**
   * -1 means no tab has been selected yet; the page callback compares against it to detect a real
   * change.
   */
  public int selectedTab = -1;

  public TabLayout tabLayout;

  public ViewPager2 viewPager;

  public TabLayoutMediator tabLayoutMediator;

  public View.OnClickListener listener;

  public int initialPage;

  /**
   * Its size, three, is also the pager's item count.
   */
  public final List<String> tabTitles = CollectionsKt.listOf(
      CommonUtils.INSTANCE.getResString(R.string.guide_video),
      CommonUtils.INSTANCE.getResString(R.string.shoot_skill),
      CommonUtils.INSTANCE.getResString(R.string.support_games));

  public CautionFragment() {
  }

  public CautionFragment(View.OnClickListener listener, int position, DefaultConstructorMarker marker) {
    this.listener = listener;
    this.initialPage = position;
    // Example: position 0 gives connect, and any other start page, such as 1, gives record_review.
    this.fromStage = position == 0 ? "connect" : "record_review";
    this.selectedTab = -1;
  }

  @Override
  public int layoutId() {
    return R.layout.fragment_caution;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    this.tabLayout = ((FragmentCautionBinding) this.getBinding()).tabLayout;

    ViewPager2 pager = ((FragmentCautionBinding) this.getBinding()).viewPager;
    // -1 is ViewPager2's default offscreen limit, which leaves page retention to the RecyclerView.
    pager.setOffscreenPageLimit(-1);
    // setAdapter can throw IllegalArgumentException; it is only logged, and setup continues with
    // the current item and mediator.
    try {
      pager.setAdapter((FragmentStateAdapter) adapter.getValue());
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    pager.setCurrentItem(initialPage);
    pager.postDelayed(new CautionPageRegistrar(pager, this), 1000L);
    pager.setFocusableInTouchMode(false);
    this.viewPager = pager;

    // The mediator uses the viewPager field, so it must be assigned before this point.
    this.tabLayoutMediator = new TabLayoutMediator(tabLayout,
        viewPager, new CautionTabConfigurator(this));
    this.tabLayoutMediator.attach();
  }

  @Override
  public void release() {
    super.release();
    // Both calls assume initData ran; otherwise tabLayoutMediator and viewPager are still null.
    this.tabLayoutMediator.detach();
    this.viewPager.unregisterOnPageChangeCallback(
        (ViewPager2.OnPageChangeCallback) pageChangeCallback.getValue());
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
