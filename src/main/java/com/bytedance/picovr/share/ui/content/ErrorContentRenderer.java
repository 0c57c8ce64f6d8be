package com.bytedance.picovr.share.ui.content;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentErrorBinding;
import com.bytedance.quasavex.share.domain.OmniShareContent;

/**
 * A content renderer that shows the error layout; rendering binds no data.
 */
public final class ErrorContentRenderer implements IOmniShareContentRenderer<OmniShareContent> {
    private final LayoutOmniShareContentErrorBinding binding;

    /**
     * Accepts any OmniShareContent, because none of its data is displayed.
     */
    public ErrorContentRenderer(LayoutOmniShareContentErrorBinding binding) {
        this.binding = binding;
    }

    @NonNull
    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void render(OmniShareContent data) {
        // the error layout is static, nothing to bind
    }
}
