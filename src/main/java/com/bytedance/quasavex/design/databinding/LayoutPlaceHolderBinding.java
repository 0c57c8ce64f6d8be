/*
 * Binds the views of R.layout.layout_place_holder after they have been inflated straight into a
 * caller-supplied container, so the binding has no root of its own. inflate adds the layout's
 * views to the parent and then calls bind on that parent, making getRoot return the container.
 * bind finds four children by id, an ImageView and three TextViews, and throws a
 * NullPointerException naming the first one missing.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

import java.util.Objects;

public final class LayoutPlaceHolderBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind stores whatever it was given without a cast, so any
   * container type can serve as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnPlaceholder;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final TextView tvPlaceholderSubtitle;

  @NonNull
  public final TextView tvPlaceholderTitle;

  private LayoutPlaceHolderBinding(@NonNull View rootView, @NonNull TextView btnPlaceholder,
      @NonNull ImageView ivPlaceholder, @NonNull TextView tvPlaceholderSubtitle,
      @NonNull TextView tvPlaceholderTitle) {
    this.rootView = rootView;
    this.btnPlaceholder = btnPlaceholder;
    this.ivPlaceholder = ivPlaceholder;
    this.tvPlaceholderSubtitle = tvPlaceholderSubtitle;
    this.tvPlaceholderTitle = tvPlaceholderTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException carrying the message "parent" before any inflating
    // is done.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, because attaching defaults
    // to on when a parent is given.
    inflater.inflate(R.layout.layout_place_holder, parent);
    // Binding against parent means the lookups search the whole container, including children it
    // held before this call, not just the views added by the inflate above.
    return bind(parent);
  }

  @NonNull
  public static LayoutPlaceHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_placeholder;
      TextView btnPlaceholder = rootView.findViewById(id);
      if (btnPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = rootView.findViewById(id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_subtitle;
      TextView tvPlaceholderSubtitle = rootView.findViewById(id);
      if (tvPlaceholderSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_title;
      TextView tvPlaceholderTitle = rootView.findViewById(id);
      if (tvPlaceholderTitle == null) {
        break missingId;
      }

      // No cast is applied, so unlike the other bindings any root view type is accepted once all
      // four children are found.
      return new LayoutPlaceHolderBinding(rootView, btnPlaceholder, ivPlaceholder,
          tvPlaceholderSubtitle, tvPlaceholderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
