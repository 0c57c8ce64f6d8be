/*
 * Binds the store tab page, whose layout is a single FragmentContainerView that serves as both the
 * root and the store fragment container.
 */
package com.bytedance.picovr.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;

public final class LayoutMainTabStorePageBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView storeFragmentContainer;

  private LayoutMainTabStorePageBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView storeFragmentContainer) {
    this.rootView = rootView;
    this.storeFragmentContainer = storeFragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainTabStorePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainTabStorePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_tab_store_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainTabStorePageBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the id lookups the other bindings use, since there
    // is no child view to find.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so both fields refer to the same view, and a root of any
    // other type fails this cast.
    FragmentContainerView storeFragmentContainer = (FragmentContainerView) rootView;

    return new LayoutMainTabStorePageBinding((FragmentContainerView) rootView,
        storeFragmentContainer);
  }
}
