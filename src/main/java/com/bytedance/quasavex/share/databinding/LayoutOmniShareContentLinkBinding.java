/*
 * Binds the link-card share layout: bind looks up a card container, two SimpleDraweeView images
 * and a description TextView inside a given view and stores them in final fields. If any of them
 * is absent, it throws with the missing view's resource name. inflate adds the layout into a
 * parent and then binds against that parent, so getRoot returns the parent itself.
 */
package com.bytedance.quasavex.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.share.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

public final class LayoutOmniShareContentLinkBinding implements ViewBinding {
    /**
     * Whatever view bind was given; when created through inflate this is the parent ViewGroup, not
     * a view produced by inflation.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ConstraintLayout csOmniShareLinkCard;
    @NonNull
    public final SimpleDraweeView svOmniShareContentLinkAppLogo;
    @NonNull
    public final SimpleDraweeView svOmniShareContentLinkCover;
    @NonNull
    public final TextView tvOminiShareContentLinkDesc;

    private LayoutOmniShareContentLinkBinding(@NonNull View view, @NonNull ConstraintLayout csOmniShareLinkCard, @NonNull SimpleDraweeView svOmniShareContentLinkAppLogo, @NonNull SimpleDraweeView svOmniShareContentLinkCover, @NonNull TextView tvOminiShareContentLinkDesc) {
        this.rootView = view;
        this.csOmniShareLinkCard = csOmniShareLinkCard;
        this.svOmniShareContentLinkAppLogo = svOmniShareContentLinkAppLogo;
        this.svOmniShareContentLinkCover = svOmniShareContentLinkCover;
        this.tvOminiShareContentLinkDesc = tvOminiShareContentLinkDesc;
    }

    /**
     * Lookups run in a fixed order and stop at the first null; id is reassigned before each
     * lookup, so a view holding the card and logo but no cover reaches the throw with id equal to
     * the cover's id.
     */
    @NonNull
    public static LayoutOmniShareContentLinkBinding bind(@NonNull View view) {
        String missingId;
        // Holds the id of the view being looked up, so a missing one can be reported by name
        int id = R.id.cs_omni_share_link_card;
        ConstraintLayout csOmniShareLinkCard = view.findViewById(id);
        if (csOmniShareLinkCard != null) {
            id = R.id.sv_omni_share_content_link_app_logo;
            SimpleDraweeView svOmniShareContentLinkAppLogo = view.findViewById(id);
            if (svOmniShareContentLinkAppLogo != null) {
                id = R.id.sv_omni_share_content_link_cover;
                SimpleDraweeView svOmniShareContentLinkCover = view.findViewById(id);
                if (svOmniShareContentLinkCover != null) {
                    id = R.id.tv_omini_share_content_link_desc;
                    TextView tvOminiShareContentLinkDesc = view.findViewById(id);
                    if (tvOminiShareContentLinkDesc != null) {
                        return new LayoutOmniShareContentLinkBinding(view, csOmniShareLinkCard, svOmniShareContentLinkAppLogo, svOmniShareContentLinkCover, tvOminiShareContentLinkDesc);
                    }
                }
            }
        }
        // getResourceName turns the int id into its full package:type/name form for the error
        // message.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutOmniShareContentLinkBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null parent throws a NullPointerException with message "parent" here, before anything
        // is inflated.
        Objects.requireNonNull(viewGroup, "parent");
        // Inflating with a root and no attach flag attaches the new views to viewGroup, which is
        // why bind runs on viewGroup rather than on a returned view.
        layoutInflater.inflate(R.layout.layout_omni_share_content_link, viewGroup);
        return bind(viewGroup);
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
