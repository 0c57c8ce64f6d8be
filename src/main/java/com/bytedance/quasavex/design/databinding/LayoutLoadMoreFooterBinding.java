/*
 * Binds R.layout.layout_load_more_footer, a LinearLayout root holding an ImageView and a TextView.
 * inflate builds the tree and hands its root to bind. bind finds the image first and then the
 * text, and builds the binding only when both are present; otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

public final class LayoutLoadMoreFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoadMoreFooterLoading;

  @NonNull
  public final TextView tvLoadMoreFooter;

  private LayoutLoadMoreFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoadMoreFooterLoading, @NonNull TextView tvLoadMoreFooter) {
    this.rootView = rootView;
    this.ivLoadMoreFooterLoading = ivLoadMoreFooterLoading;
    this.tvLoadMoreFooter = tvLoadMoreFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller is left to add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, but attaching happens only
    // through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_load_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The image is checked before the text: if both are missing, only
      // iv_load_more_footer_loading is named in the exception.
      id = R.id.iv_load_more_footer_loading;
      ImageView ivLoadMoreFooterLoading = rootView.findViewById(id);
      if (ivLoadMoreFooterLoading == null) {
        break missingId;
      }

      id = R.id.tv_load_more_footer;
      TextView tvLoadMoreFooter = rootView.findViewById(id);
      if (tvLoadMoreFooter == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new LayoutLoadMoreFooterBinding((LinearLayout) rootView, ivLoadMoreFooterLoading,
          tvLoadMoreFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
