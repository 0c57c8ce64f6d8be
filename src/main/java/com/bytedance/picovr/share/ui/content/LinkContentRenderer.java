/*
 * Fills a link-sharing card with a description, a cover image and an app logo taken from a Link
 * content. The constructor makes the card consume taps and rounds the cover with a 6 dp outline.
 * In render, the description's line limit is set from the height the text view already has, so
 * render should run after layout.
 */
package com.bytedance.picovr.share.ui.content;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.design.ext.DpKt;
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider;
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentLinkBinding;
import com.bytedance.quasavex.share.domain.OmniShareContent;

/**
 * A content renderer for [OmniShareContent.Link] which presents a web link sharing card.
 */
public final class LinkContentRenderer implements IOmniShareContentRenderer<OmniShareContent.Link> {

    private final LayoutOmniShareContentLinkBinding binding;

    public LinkContentRenderer(LayoutOmniShareContentLinkBinding binding) {
        this.binding = binding;
        binding.csOmniShareLinkCard.setOnClickListener(v -> {
            // swallow clicks on the card
        });
        binding.svOmniShareContentLinkCover.setOutlineProvider(new RoundViewOutlineProvider(DpKt.getDp(6)));
    }

    @NonNull
    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void render(OmniShareContent.Link data) {
        // Both values are ints, so the division truncates before the float conversion. For
        // example, a height of 100 px with a line height of 30 px gives 3 lines; a view not yet
        // laid out has height 0, which gives 0.
        float lineCount = binding.tvOminiShareContentLinkDesc.getHeight() / binding.tvOminiShareContentLinkDesc.getLineHeight();
        binding.tvOminiShareContentLinkDesc.setMaxLines((int) Math.floor(lineCount));
        binding.tvOminiShareContentLinkDesc.setText(data.getDesc());
        binding.svOmniShareContentLinkCover.setImageURI(data.getImageUrl());
        // The cover and the logo are set straight from the content's URL strings, with no
        // completion callback or loading state.
        binding.svOmniShareContentLinkAppLogo.setImageURI(data.getAppIconUrl());
    }
}
