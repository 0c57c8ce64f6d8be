/*
 * Binds R.layout.layout_refresh_header, a LinearLayout root holding one ImageView. inflate builds
 * the tree and passes its root to bind. bind finds the image by id and wraps both views, or throws
 * a NullPointerException that names the missing id.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

public final class LayoutRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRefreshHeaderLoading;

  private LayoutRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRefreshHeaderLoading) {
    this.rootView = rootView;
    this.ivRefreshHeaderLoading = ivRefreshHeaderLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the root, while attaching is done only by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_refresh_header_loading;
      ImageView ivRefreshHeaderLoading = rootView.findViewById(id);
      if (ivRefreshHeaderLoading == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException even when the
      // image was found.
      return new LayoutRefreshHeaderBinding((LinearLayout) rootView, ivRefreshHeaderLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
