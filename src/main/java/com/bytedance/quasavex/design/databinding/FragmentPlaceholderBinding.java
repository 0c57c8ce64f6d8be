/*
 * Gives typed access to a layout made of a LinearLayout root and one PlaceHolder child. The
 * inflate overloads build the tree from R.layout.fragment_placeholder and pass its root to bind.
 * bind finds the child by id and returns the binding, or throws a NullPointerException that names
 * the missing id.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;
import com.bytedance.quasavex.design.view.PlaceHolder;

public final class FragmentPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlaceHolder placeholder;

  private FragmentPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull PlaceHolder placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its own layout attributes get no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params for the root
    // from it, while attaching is left to addView below; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.placeholder;
      PlaceHolder placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      // The cast means bind accepts only a LinearLayout root and throws ClassCastException for any
      // other type.
      return new FragmentPlaceholderBinding((LinearLayout) rootView, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
