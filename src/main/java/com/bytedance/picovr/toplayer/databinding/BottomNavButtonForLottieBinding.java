/*
 * Binds the animated bottom-nav button, pairing a Lottie animation view for the icon with a text
 * label, both found under a shared root.
 */
package com.bytedance.picovr.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.picovr.toplayer.R;

import java.util.Objects;

public final class BottomNavButtonForLottieBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView lottieBottomNavIcon;

  @NonNull
  public final TextView textView;

  private BottomNavButtonForLottieBinding(@NonNull View rootView,
      @NonNull LottieAnimationView lottieBottomNavIcon, @NonNull TextView textView) {
    this.rootView = rootView;
    this.lottieBottomNavIcon = lottieBottomNavIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavButtonForLottieBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // The icon is checked before the label. The first view not found ends the block with id still
    // set to that view's id, and the code after the block throws.
    missingId: {
      id = R.id.lottie_bottom_nav_icon;
      LottieAnimationView lottieBottomNavIcon = rootView.findViewById(id);
      if (lottieBottomNavIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new BottomNavButtonForLottieBinding(rootView, lottieBottomNavIcon, textView);
    }
    // The thrown NullPointerException carries the resource name rather than the raw integer id, so
    // a missing lottie_bottom_nav_icon shows up by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomNavButtonForLottieBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // parent must be non-null, as checked above. The layout is attached to it, and the binding's
    // root is parent itself.
    inflater.inflate(R.layout.bottom_nav_button_for_lottie, parent);
    return bind(parent);
  }
}
