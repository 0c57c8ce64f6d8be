/*
 * A dialog fragment that shows the cast direction guide. The constructor gives the base class the
 * layout to inflate. createViewBinding turns the inflated root into a
 * DialogCastGuideDirectionBinding, and fails with the name of the first required view it cannot
 * find. onViewBindingCreated casts the binding it receives back to that type, rounds the corners
 * of its stepList and sets a click listener on its titleText.
 */
package com.quasavex.assistantphone.pages.screencast.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.ext.DpKt;
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialogFragment;
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.databinding.DialogCastGuideDirectionBinding;

import app.ble.pairing.NoOpAction;
import app.screencast.guide.CastGuideDialogClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CastGuideDirectionDialog extends BaseDialogFragment {
    /**
     * Starts as NoOpAction.INSTANCE rather than null, so it holds a value before any caller
     * assigns its own.
     */
    public Function0<Unit> onDismissCallback = NoOpAction.INSTANCE;

    @Override // com.bytedance.quasavex.design.view.dialogs.base.BaseDialogFragment
    public ViewBinding createViewBinding(View view) {
        // The root must be a ConstraintLayout or this cast throws ClassCastException, and it is
        // passed twice to the binding: once as the root and once as a view field.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // Tracks which view is looked up, so a missing one can be reported by name
        int missingId = R.id.dialogContainer;
        LinearLayout dialogContainer = (LinearLayout) view.findViewById(R.id.dialogContainer);
        if (dialogContainer != null) {
            missingId = R.id.iv_direction_guide_arrow;
            ImageView arrowImage = (ImageView) view.findViewById(R.id.iv_direction_guide_arrow);
            if (arrowImage != null) {
                missingId = R.id.iv_direction_guide_content;
                ImageView contentImage = (ImageView) view.findViewById(R.id.iv_direction_guide_content);
                if (contentImage != null) {
                    missingId = R.id.iv_direction_guide_hand;
                    ImageView handImage = (ImageView) view.findViewById(R.id.iv_direction_guide_hand);
                    if (handImage != null) {
                        missingId = R.id.iv_direction_guide_indicator;
                        ImageView indicatorImage = (ImageView) view.findViewById(R.id.iv_direction_guide_indicator);
                        if (indicatorImage != null) {
                            missingId = R.id.tv_confirm;
                            TextView confirmText = (TextView) view.findViewById(R.id.tv_confirm);
                            if (confirmText != null) {
                                missingId = R.id.tv_direction_guide_dialog_msg;
                                TextView messageText = (TextView) view.findViewById(R.id.tv_direction_guide_dialog_msg);
                                if (messageText != null) {
                                    // The constructor takes the views positionally, so their order
                                    // here has to match the binding's parameter order.
                                    return new DialogCastGuideDirectionBinding(rootLayout,
                                            rootLayout, dialogContainer, arrowImage, contentImage, handImage, indicatorImage, confirmText, messageText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the "package:type/entry" form, so if the arrow image is absent the
        // message ends in ":id/iv_direction_guide_arrow".
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.bytedance.quasavex.design.view.dialogs.base.BaseDialogFragment
    public void onViewBindingCreated(ViewBinding viewBinding) {
        DialogCastGuideDirectionBinding dialogCastGuideDirectionBinding = (DialogCastGuideDirectionBinding) viewBinding;
        LinearLayout linearLayout = dialogCastGuideDirectionBinding.stepList;
        // The outline gives the container rounded corners with a radius of DpKt.getDp(12).
        RoundViewOutlineProvider roundViewOutlineProvider = new RoundViewOutlineProvider(DpKt.getDp(12));
        linearLayout.setOutlineProvider(roundViewOutlineProvider);
        // The listener is built with this dialog, so it can act on the dialog when the title is
        // tapped.
        dialogCastGuideDirectionBinding.titleText.setOnClickListener(new CastGuideDialogClickListener(this));
    }

    public CastGuideDirectionDialog() {
        // The base class is given this layout, and the views that createViewBinding looks up by ID
        // are expected in it.
        super(R.layout.dialog_cast_guide_direction);
    }
}
