/*
 * Fills one page of the instruction pager with Caution cards, shown through a lazily built
 * CautionAdapter. The page comes from the index argument set by CautionPagerAdapter. Pages 0 and 1
 * build fixed card lists from string, poster and bundled-video resources, while any other page
 * loads its list asynchronously, on an IO thread or in the lifecycle coroutine scope depending on
 * region. Each fixed card carries the click listener passed in by the parent fragment.
 */
package com.quasavex.mrc.business.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.fragment.BaseDbFragment;
import com.quasavex.mrc.business.adapter.CautionAdapter;
import com.quasavex.mrc.business.bean.Caution;
import com.quasavex.mrc.business.utils.AssetsHelper;
import com.quasavex.mrc.business.utils.CommonUtils;
import com.quasavex.mrc.databinding.FragmentCautionListBinding;

import app.data.CautionListLoader;
import app.ui.caution.CautionListHandler;
import app.ui.caution.CautionLoadTask;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CautionListFragment extends BaseDbFragment<FragmentCautionListBinding> {

  /**
   * The adapter is created on the first getAdapter call, through AdapterFactory.
   */
  public final Lazy adapter = kotlin.LazyKt.lazy(com.quasavex.mrc.business.ui.fragment.AdapterFactory.INSTANCE);

  public final ArrayList<Caution> cautions = new ArrayList<>();

  /**
   * Null after the no-argument constructor, so the cards then get a null listener.
   */
  public View.OnClickListener listener;

  public CautionListFragment() {
  }

  public CautionListFragment(View.OnClickListener listener, DefaultConstructorMarker marker) {
    this.listener = listener;
  }

  @Override
  public int layoutId() {
    return R.layout.fragment_caution_list;
  }

  public final CautionAdapter getAdapter() {
    return (CautionAdapter) this.adapter.getValue();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    ((FragmentCautionListBinding) this.getBinding()).recyclerView.setAdapter(this.getAdapter());
    Bundle arguments = this.getArguments();
    // Missing arguments default to page 0, and a missing index key also yields 0 from
    // Bundle.getInt.
    int index = arguments == null ? 0 : arguments.getInt("index");

    // Java matches cases by value, not by position, so default catches index 2 and any other value
    // even though it is written before case 0.
    switch (index) {
      case 1:
        // Page 1 builds four cards that use video slots 3 to 6 of AssetsHelper's list, so that
        // list needs at least seven entries here.
        ArrayList<Caution> cautions = new ArrayList<Caution>();
        Caution caution = new Caution();
        caution.setTitle(CommonUtils.INSTANCE.getResString(R.string.shoot_distance));
        caution.setPoster(R.drawable.poster_position);
        caution.setContent(CommonUtils.INSTANCE.getResString(R.string.shoot_distance_detail));
        caution.setListener(listener);
        caution.setVideo(AssetsHelper.INSTANCE.getVideos()[3]);
        cautions.add(caution);

        caution = new Caution();
        caution.setTitle(CommonUtils.INSTANCE.getResString(R.string.shoot_view));
        caution.setPoster(R.drawable.poster_angle);
        caution.setContent(CommonUtils.INSTANCE.getResString(R.string.shoot_view_detail));
        caution.setListener(listener);
        caution.setVideo(AssetsHelper.INSTANCE.getVideos()[4]);
        cautions.add(caution);

        caution = new Caution();
        caution.setTitle(CommonUtils.INSTANCE.getResString(R.string.shoot_gsmodel));
        caution.setPoster(R.drawable.poster_green);
        caution.setContent(CommonUtils.INSTANCE.getResString(R.string.shoot_gsmodel_detail));
        caution.setListener(listener);
        caution.setVideo(AssetsHelper.INSTANCE.getVideos()[5]);
        cautions.add(caution);

        caution = new Caution();
        caution.setTitle(CommonUtils.INSTANCE.getResString(R.string.shoot_delay));
        caution.setPoster(R.drawable.poster_adjust);
        caution.setContent(CommonUtils.INSTANCE.getResString(R.string.shoot_delay_detail));
        caution.setListener(listener);
        caution.setVideo(AssetsHelper.INSTANCE.getVideos()[6]);
        cautions.add(caution);

        // Replaces the adapter's contents with the four cards.
        getAdapter().setNewData(cautions);
        break;
      default:
        // The overseas path runs a CautionLoadTask on the IO pool. The other path loads the list
        // keyed mrc_app_list_713 in the fragment's lifecycle scope, so that work is cancelled when
        // the lifecycle is destroyed. Both receive this fragment to deliver their results.
        if (CommonUtils.INSTANCE.isOverseas()) {
          ThreadUtils.executeByIo(new CautionLoadTask(this));
        } else {
          LifecycleCoroutineScope coroutineScope = LifecycleOwnerKt.getLifecycleScope(this);
          new CautionListLoader(
              new CautionListHandler(this), null).load(coroutineScope, "mrc_app_list_713");
        }
        break;
      case 0:
        // Page 0 builds three step cards using video slots 0 to 2.
        cautions = new ArrayList<Caution>();
        caution = new Caution();
        caution.setTitle(CommonUtils.INSTANCE.getResString(R.string.guide_step1_tittle));
        caution.setPoster(R.drawable.poster_connect);
        caution.setContent(CommonUtils.INSTANCE.getResString(R.string.guide_step1_detail));
        caution.setListener(listener);
        caution.setVideo(AssetsHelper.INSTANCE.getVideos()[0]);
        cautions.add(caution);

        caution = new Caution();
        caution.setTitle(CommonUtils.INSTANCE.getResString(R.string.guide_step2_tittle));
        caution.setPoster(R.drawable.poster_calibrate);
        caution.setContent(CommonUtils.INSTANCE.getResString(R.string.guide_step2_detail));
        caution.setListener(listener);
        caution.setVideo(AssetsHelper.INSTANCE.getVideos()[1]);
        cautions.add(caution);

        caution = new Caution();
        caution.setTitle(CommonUtils.INSTANCE.getResString(R.string.guide_step3_tittle));
        caution.setPoster(R.drawable.poster_record);
        caution.setContent(CommonUtils.INSTANCE.getResString(R.string.guide_step3_detail));
        caution.setListener(listener);
        caution.setVideo(AssetsHelper.INSTANCE.getVideos()[2]);
        cautions.add(caution);

        getAdapter().setNewData(cautions);
    }
  }

  @Override
  public void release() {
    super.release();
    // Empties the field list after the base release has run.
    cautions.clear();
  }
}
