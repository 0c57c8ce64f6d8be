/*
 * Binds the static-image bottom-nav button, a SimpleDraweeView for the image and a text view for
 * the label, both found by id under one root.
 */
package com.bytedance.picovr.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class BottomNavButtonForStaticImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView svStaticImage;

  @NonNull
  public final TextView textView;

  private BottomNavButtonForStaticImageBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView svStaticImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.svStaticImage = svStaticImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavButtonForStaticImageBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // If sv_static_image is missing, textView is never looked up, and id still holds
    // sv_static_image's id when control leaves the block.
    missingId: {
      id = R.id.sv_static_image;
      SimpleDraweeView svStaticImage = rootView.findViewById(id);
      if (svStaticImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // This line runs only when both lookups succeeded, so both fields are non-null as their
      // annotations state.
      return new BottomNavButtonForStaticImageBinding(rootView, svStaticImage, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomNavButtonForStaticImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check runs first, so a null parent fails with the message "parent" before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.bottom_nav_button_for_static_image, parent);
    // Binding parent means getRoot returns the caller's container, not a view created by this
    // call.
    return bind(parent);
  }
}
