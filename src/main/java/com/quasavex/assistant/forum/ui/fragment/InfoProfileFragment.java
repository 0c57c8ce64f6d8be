/*
 * Profile tab that shows one row of the user's account data. loadData and refresh both run
 * loadUserInfo, which requests the user's growth data with user_id on an IO thread and handles the
 * result on the main thread. The success handler builds a single MyInfoItem from nested fields
 * that may be missing and passes it through updateState to the adapter, and both handlers end the
 * refresh indicator. Paging is not supported, and this tab does not use EventBus.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding;
import com.quasavex.assistantphone.base.bean.v2.MyInfoItem;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanUserGrowth;
import com.quasavex.assistantphone.bean.forum.InteractCount;
import com.quasavex.assistantphone.bean.forum.User;

import app.bootstrap.AppUtils2;
import app.forum.style.AppUtilsKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

public final class InfoProfileFragment
    extends BaseProfileTabFragment {

  public MyInfoAdapter adapter;

  @Override public boolean isEventBusEnabled() {
    return false;
  }

  @Override public void onViewBindingCreated(@NonNull ViewBinding binding) {
    LayoutProfileMyRcViewBinding viewBinding = (LayoutProfileMyRcViewBinding) binding;
    String uid = getUid();
    LayoutInflater layoutInflater =
        getLayoutInflater();
    // The adapter is created here, so data that arrives before the view is bound is kept by the
    // base class but not shown.
    this.adapter = new MyInfoAdapter(uid,this, layoutInflater);
    RecyclerView recyclerView = viewBinding.recyclerView;
    Context context = recyclerView.getContext();
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(this.adapter);
  }

  @Override public void loadData() {
    // First load and pull-to-refresh differ only in the LoadType passed on to updateState.
    loadUserInfo(BaseProfileTabFragment.LoadType.FirstTime);
  }

  @Override public void refresh() {
    loadUserInfo(BaseProfileTabFragment.LoadType.Refresh);
  }

  @Override public void loadMore() {
    // not available
  }

  @Override public void updateState(@NonNull BaseProfileTabFragment.LoadType type, List items) {
    super.updateState(type, items);
    MyInfoAdapter adapter = this.adapter;
    if (adapter == null) {
      return;
    }
    // Replaces the shown rows with the given list, which holds one MyInfoItem on success.
    adapter.setNewData(items);
  }

  public final void loadUserInfo(@NonNull final BaseProfileTabFragment.LoadType type) {
    String uid = getUid();
    Map<String, String> params = AppUtilsKt.commonParams();
    params.put("user_id", uid);
    AppUtils2.subscribeOnIoObserveMain(
        AppUtils2.createBbsService().getUserGrowth(params),
        new ProfileLoadSuccessHandler(type),
        new ProfileLoadErrorHandler()
    );
  }

  private final class ProfileLoadSuccessHandler
      extends Lambda implements Function1 {

    private final BaseProfileTabFragment.LoadType type;

    public ProfileLoadSuccessHandler(BaseProfileTabFragment.LoadType loadType) {
      super(1);
      this.type = loadType;
    }

    @Override
    public Object invoke(Object o) {
      BaseBean bean = (BaseBean) o;
      MyInfoItem myInfoItem = new MyInfoItem();

      BeanUserGrowth data = (BeanUserGrowth) bean.getData();
      String userId = null;
      if (data != null) {
        User user = data.getUser();
        if (user != null) {
          userId = user.getUserId();
        }
      }
      myInfoItem.setId(userId);

      BeanUserGrowth data1 = (BeanUserGrowth) bean.getData();
      BeanUserGrowth.Account account;
      long registerTime;
      if (data1 != null && (account = data1.getAccount()) != null) {
        registerTime = account.getRegisterTime();
      } else {
        registerTime = 0L;
      }
      myInfoItem.setRegisterDate(registerTime);

      BeanUserGrowth data2 = (BeanUserGrowth) bean.getData();
      BeanUserGrowth.GrowthInfo growthInfo;
      long lastAccessTime;
      if (data2 != null && (growthInfo = data2.getGrowthInfo()) != null) {
        lastAccessTime = growthInfo.getLastAccessTime();
      } else {
        lastAccessTime = 0L;
      }
      myInfoItem.setLastLoginTime(lastAccessTime);

      BeanUserGrowth data3 = (BeanUserGrowth) bean.getData();
      InteractCount interactCount;
      int gotLikeCount;
      if (data3 != null && (interactCount = data3.getInteractCount()) != null) {
        gotLikeCount = interactCount.getGotLikeCount();
      } else {
        gotLikeCount = 0;
      }
      myInfoItem.setGoodTimes(gotLikeCount);

      BeanUserGrowth data4 = (BeanUserGrowth) bean.getData();
      long point = 0L;
      if (data4 != null) {
        BeanUserGrowth.GrowthInfo growthInfo1 = data4.getGrowthInfo();
        if (growthInfo1 != null) {
          point = growthInfo1.getPoint();
        }
      }
      myInfoItem.setScore(point);

      // The type passed at request time tells the base class whether this was a first load or a
      // refresh.
      updateState(this.type, CollectionsKt.listOf(new MyInfoItem[]{myInfoItem}));
      InfoProfileFragment.this.finishRefresh();
      return Unit.INSTANCE;
    }
  }

  private final class ProfileLoadErrorHandler extends Lambda implements Function1 {

    public ProfileLoadErrorHandler() {
      super(1);
    }

    @Override
    public Object invoke(Object o) {
      // On error only the indicator stops; rows already shown stay.
      InfoProfileFragment.this.finishRefresh();
      return Unit.INSTANCE;
    }
  }
}
