/*
 * Renders image content in a layout that can scroll vertically. The image is loaded at the image
 * view's own width and the root's height with ScaleType.Width. startLoading on the shared context
 * is paired with stopLoading in the load callback. On failure the whole root is hidden and an
 * error notice is shown.
 */
package com.bytedance.picovr.share.ui.content;

import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.quasavex.design.ext.DpKt;
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider;
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentImageVerticalScrollableBinding;
import com.bytedance.quasavex.share.domain.IOmniShareContext;
import com.bytedance.quasavex.share.domain.OmniShareContent;
import com.bytedance.quasavex.share.image.PicoImageLoader;
import com.bytedance.quasavex.share.image.ScaleType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Renders OmniShareContent.Image. Unlike the centered renderer, it takes its bounds from the image
 * view's width and does not subtract margins.
 */
public final class VerticalScrollImageRenderer implements IOmniShareContentRenderer<OmniShareContent.Image> {
    private final LayoutOmniShareContentImageVerticalScrollableBinding binding;
    private final IOmniShareContext omniShareContext;

    public VerticalScrollImageRenderer(@NonNull LayoutOmniShareContentImageVerticalScrollableBinding binding,
                                       IOmniShareContext omniShareContext) {
        this.binding = binding;
        this.omniShareContext = omniShareContext;
        // The empty listener is set on the root, not on the image, so taps anywhere on the content
        // are consumed.
        binding.getRoot().setOnClickListener(v -> {
            // swallow clicks on the content
        });
        // Gives the image view a rounded outline with an 8 dp radius.
        binding.svOmniShareContentImageVerticalScrollable.setOutlineProvider(new RoundViewOutlineProvider(DpKt.getDp(8)));
    }

    @NonNull
    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void render(OmniShareContent.Image data) {
        // Every render opens a loading state that only the load callback closes.
        omniShareContext.startLoading();
        // For example, an image view 900 px wide inside a root 1600 px tall loads with bounds 900
        // by 1600. Both sizes are 0 if read before layout.
        PicoImageLoader.INSTANCE.load(binding.svOmniShareContentImageVerticalScrollable, data.getImageUrl(),
                binding.svOmniShareContentImageVerticalScrollable.getWidth(), binding.getRoot().getHeight(), ScaleType.Width,
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean success) {
                        omniShareContext.stopLoading();
                        if (!success) {
                            // Setting the root to GONE removes the failed content from layout
                            // before the notice is shown.
                            binding.getRoot().setVisibility(View.GONE);
                            omniShareContext.showImageLoadErrorNotice();
                        }
                        return Unit.INSTANCE;
                    }
                });
    }
}
