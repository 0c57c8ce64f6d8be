/*
 * Binds R.layout.fragment_toast, whose ScrollView root holds twelve looked-up children: four
 * Buttons, seven Toast views and a TextView label. inflate creates the tree and passes its root to
 * bind. bind fetches the children in a fixed order, stops at the first one missing, and otherwise
 * stores them all in final fields of a new binding. Callers reach the demo buttons and the Toast
 * views through these fields and use getRoot to add the tree to the screen.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;
import com.bytedance.quasavex.design.view.Toast;

/**
 * Holds direct references to the views, so the binding stays valid for as long as that view tree
 * is in use.
 */
public final class FragmentToastBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTryToastIconOnly;

  @NonNull
  public final Button btnTryToastLongText;

  @NonNull
  public final Button btnTryToastTextAndIcon;

  @NonNull
  public final Button btnTryToastTextOnly;

  /**
   * Each Toast field is a view of the project's Toast type taken from the layout tree, since
   * findViewById returns only View subtypes.
   */
  @NonNull
  public final Toast toastCaution;

  @NonNull
  public final Toast toastFailed;

  @NonNull
  public final Toast toastNoIcon;

  @NonNull
  public final Toast toastNoIconMinWidth;

  @NonNull
  public final Toast toastNoText;

  @NonNull
  public final Toast toastSoLongText;

  @NonNull
  public final Toast toastSuccess;

  @NonNull
  public final TextView tvToastLabel;

  /**
   * Stores the references without checking them; non-null values are ensured by bind, its only
   * caller.
   */
  private FragmentToastBinding(@NonNull ScrollView rootView,
      @NonNull Button btnTryToastIconOnly, @NonNull Button btnTryToastLongText,
      @NonNull Button btnTryToastTextAndIcon, @NonNull Button btnTryToastTextOnly,
      @NonNull Toast toastCaution, @NonNull Toast toastFailed, @NonNull Toast toastNoIcon,
      @NonNull Toast toastNoIconMinWidth, @NonNull Toast toastNoText,
      @NonNull Toast toastSoLongText, @NonNull Toast toastSuccess,
      @NonNull TextView tvToastLabel) {
    this.rootView = rootView;
    this.btnTryToastIconOnly = btnTryToastIconOnly;
    this.btnTryToastLongText = btnTryToastLongText;
    this.btnTryToastTextAndIcon = btnTryToastTextAndIcon;
    this.btnTryToastTextOnly = btnTryToastTextOnly;
    this.toastCaution = toastCaution;
    this.toastFailed = toastFailed;
    this.toastNoIcon = toastNoIcon;
    this.toastNoIconMinWidth = toastNoIconMinWidth;
    this.toastNoText = toastNoText;
    this.toastSoLongText = toastSoLongText;
    this.toastSuccess = toastSuccess;
    this.tvToastLabel = tvToastLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params for the root; the addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if toast_no_icon is
    // absent, the four buttons plus toast_caution and toast_failed are found, id ends at
    // R.id.toast_no_icon, and the five lookups after it never run.
    missingId: {
      id = R.id.btn_try_toast_icon_only;
      Button btnTryToastIconOnly = rootView.findViewById(id);
      if (btnTryToastIconOnly == null) {
        break missingId;
      }

      id = R.id.btn_try_toast_long_text;
      Button btnTryToastLongText = rootView.findViewById(id);
      if (btnTryToastLongText == null) {
        break missingId;
      }

      id = R.id.btn_try_toast_text_and_icon;
      Button btnTryToastTextAndIcon = rootView.findViewById(id);
      if (btnTryToastTextAndIcon == null) {
        break missingId;
      }

      id = R.id.btn_try_toast_text_only;
      Button btnTryToastTextOnly = rootView.findViewById(id);
      if (btnTryToastTextOnly == null) {
        break missingId;
      }

      id = R.id.toast_caution;
      Toast toastCaution = rootView.findViewById(id);
      if (toastCaution == null) {
        break missingId;
      }

      id = R.id.toast_failed;
      Toast toastFailed = rootView.findViewById(id);
      if (toastFailed == null) {
        break missingId;
      }

      id = R.id.toast_no_icon;
      Toast toastNoIcon = rootView.findViewById(id);
      if (toastNoIcon == null) {
        break missingId;
      }

      id = R.id.toast_no_icon_min_width;
      Toast toastNoIconMinWidth = rootView.findViewById(id);
      if (toastNoIconMinWidth == null) {
        break missingId;
      }

      id = R.id.toast_no_text;
      Toast toastNoText = rootView.findViewById(id);
      if (toastNoText == null) {
        break missingId;
      }

      id = R.id.toast_so_long_text;
      Toast toastSoLongText = rootView.findViewById(id);
      if (toastSoLongText == null) {
        break missingId;
      }

      id = R.id.toast_success;
      Toast toastSuccess = rootView.findViewById(id);
      if (toastSuccess == null) {
        break missingId;
      }

      id = R.id.tv_toast_label;
      TextView tvToastLabel = rootView.findViewById(id);
      if (tvToastLabel == null) {
        break missingId;
      }

      // The root must itself be a ScrollView, otherwise this cast throws ClassCastException even
      // though every child was found.
      return new FragmentToastBinding((ScrollView) rootView, btnTryToastIconOnly, btnTryToastLongText,
          btnTryToastTextAndIcon, btnTryToastTextOnly, toastCaution, toastFailed, toastNoIcon,
          toastNoIconMinWidth, toastNoText, toastSoLongText, toastSuccess, tvToastLabel);
    }
    // Only the first missing id is reported, turned into its full resource name such as
    // "<package>:id/toast_no_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
