/*
 * Binds the frame-style bottom-nav button, an image view and a text view found under one root
 * view. inflate adds the layout to a parent and binds that parent.
 */
package com.bytedance.picovr.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;

import java.util.Objects;

public final class BottomNavButtonForFrameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFrameImage;

  @NonNull
  public final TextView textView;

  private BottomNavButtonForFrameBinding(@NonNull View rootView, @NonNull ImageView ivFrameImage,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.ivFrameImage = ivFrameImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavButtonForFrameBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // Lookups run in field order and stop at the first miss, so if both views are absent the error
    // names iv_frame_image.
    missingId: {
      id = R.id.iv_frame_image;
      ImageView ivFrameImage = rootView.findViewById(id);
      if (ivFrameImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new BottomNavButtonForFrameBinding(rootView, ivFrameImage, textView);
    }
    // getResourceName gives the full package:type/name form of the id, which is added to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomNavButtonForFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The views are attached to parent, so bind searches the whole of parent's subtree and getRoot
    // returns parent itself.
    inflater.inflate(R.layout.bottom_nav_button_for_frame, parent);
    return bind(parent);
  }
}
