/*
 * Collects the views of R.layout.fragment_snackbar into final fields: a ScrollView root, four
 * Buttons, a LinearLayout and a TextView. inflate creates the view tree and hands its root to
 * bind. bind looks up the six children in a fixed order and builds the holder only once all of
 * them are found. Callers then read the fields directly and place the tree through getRoot.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

/**
 * The constructor is private and called only from bind, so every public field holds a view that
 * was found under the root.
 */
public final class FragmentSnackbarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTrySnackbarWithButton;

  @NonNull
  public final Button btnTrySnackbarWithIcon;

  @NonNull
  public final Button btnTrySnackbarWithIconAndButton;

  @NonNull
  public final Button btnTrySnackbarWithLongText;

  @NonNull
  public final LinearLayout llSnackbars;

  @NonNull
  public final TextView tvToastLabel;

  private FragmentSnackbarBinding(@NonNull ScrollView rootView,
      @NonNull Button btnTrySnackbarWithButton, @NonNull Button btnTrySnackbarWithIcon,
      @NonNull Button btnTrySnackbarWithIconAndButton,
      @NonNull Button btnTrySnackbarWithLongText, @NonNull LinearLayout llSnackbars,
      @NonNull TextView tvToastLabel) {
    this.rootView = rootView;
    this.btnTrySnackbarWithButton = btnTrySnackbarWithButton;
    this.btnTrySnackbarWithIcon = btnTrySnackbarWithIcon;
    this.btnTrySnackbarWithIconAndButton = btnTrySnackbarWithIconAndButton;
    this.btnTrySnackbarWithLongText = btnTrySnackbarWithLongText;
    this.llSnackbars = llSnackbars;
    this.tvToastLabel = tvToastLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no container, so the root keeps only the layout params the inflater can
    // derive without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still lets the root's layout attributes
    // resolve against it; the explicit addView is the only attach step, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnackbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss. For example, if ll_snackbars is absent, the four buttons are
    // found, id is left at R.id.ll_snackbars, and tv_toast_label is never searched.
    missingId: {
      id = R.id.btn_try_snackbar_with__button;
      Button btnTrySnackbarWithButton = rootView.findViewById(id);
      if (btnTrySnackbarWithButton == null) {
        break missingId;
      }

      id = R.id.btn_try_snackbar_with_icon;
      Button btnTrySnackbarWithIcon = rootView.findViewById(id);
      if (btnTrySnackbarWithIcon == null) {
        break missingId;
      }

      id = R.id.btn_try_snackbar_with_icon_and_button;
      Button btnTrySnackbarWithIconAndButton = rootView.findViewById(id);
      if (btnTrySnackbarWithIconAndButton == null) {
        break missingId;
      }

      id = R.id.btn_try_snackbar_with_long_text;
      Button btnTrySnackbarWithLongText = rootView.findViewById(id);
      if (btnTrySnackbarWithLongText == null) {
        break missingId;
      }

      id = R.id.ll_snackbars;
      LinearLayout llSnackbars = rootView.findViewById(id);
      if (llSnackbars == null) {
        break missingId;
      }

      id = R.id.tv_toast_label;
      TextView tvToastLabel = rootView.findViewById(id);
      if (tvToastLabel == null) {
        break missingId;
      }

      // The root must itself be a ScrollView for this cast to succeed.
      return new FragmentSnackbarBinding((ScrollView) rootView, btnTrySnackbarWithButton,
          btnTrySnackbarWithIcon, btnTrySnackbarWithIconAndButton, btnTrySnackbarWithLongText,
          llSnackbars, tvToastLabel);
    }
    // getResourceName yields the full "package:type/entry" form, so the message reads like
    // "Missing required view with ID: <package>:id/ll_snackbars"; an id with no resource entry
    // makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
