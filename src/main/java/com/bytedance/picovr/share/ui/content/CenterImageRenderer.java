/*
 * Renders image content centered inside a bound layout, loading it through PicoImageLoader within
 * the root's size minus fixed margins. The constructor makes the image view consume taps and
 * rounds its outline once. In render, startLoading on the shared context is paired with
 * stopLoading in the load callback, which runs on both outcomes and adds an error notice only on
 * failure.
 */
package com.bytedance.picovr.share.ui.content;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.quasavex.design.ext.DpKt;
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider;
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentImageBinding;
import com.bytedance.quasavex.share.domain.IOmniShareContext;
import com.bytedance.quasavex.share.domain.OmniShareContent;
import com.bytedance.quasavex.share.image.PicoImageLoader;
import com.bytedance.quasavex.share.image.ScaleType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A content renderer for [OmniShareContent.Image] which presents the image centered.
 */
public final class CenterImageRenderer implements IOmniShareContentRenderer<OmniShareContent.Image> {

    private final LayoutOmniShareContentImageBinding binding;
    private final IOmniShareContext omniShareContext;

    public CenterImageRenderer(LayoutOmniShareContentImageBinding binding, IOmniShareContext omniShareContext) {
        this.binding = binding;
        this.omniShareContext = omniShareContext;
        // An empty listener still makes the image clickable, so taps on it are consumed here
        // instead of reaching the views behind it.
        binding.omniShareContentCenterImage.setOnClickListener(v -> {
            // swallow clicks on the image
        });
        // Gives the image view a rounded outline with an 8 dp radius.
        binding.omniShareContentCenterImage.setOutlineProvider(new RoundViewOutlineProvider(DpKt.getDp(8)));
    }

    @NonNull
    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void render(OmniShareContent.Image data) {
        // The load bounds come from the root's current size, so render relies on the root having
        // been laid out. Width loses 24 dp per side and height loses 36 dp per side; at density 2,
        // a 1000 by 1600 px root gives 1000 - 96 = 904 by 1600 - 144 = 1456 px.
        omniShareContext.startLoading();
        // load image with maximum constraint size
        PicoImageLoader.INSTANCE.load(binding.omniShareContentCenterImage, data.getImageUrl(), binding.getRoot().getWidth() - (int)(UIUtils.dip2Px(getContext(), 24) * 2), binding.getRoot().getHeight() - (int)(UIUtils.dip2Px(getContext(), 36) * 2), ScaleType.Center, new Function1<Boolean, Unit>() {
            // Stops the loading state before checking the result, so the indicator clears whether
            // or not the image loaded.
            @Override
            public Unit invoke(Boolean result) {
                omniShareContext.stopLoading();
                if (!result) {
                    omniShareContext.showImageLoadErrorNotice();
                }
                return Unit.INSTANCE;
            }
        });
    }
}
