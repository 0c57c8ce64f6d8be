/*
 * Swaps a ProgressBar between a rotating loading drawable and a refresh icon. Each drawable is set
 * for both indeterminate and determinate modes, so the bar shows it whichever mode it is in.
 * Drawables are loaded with a null theme, so theme attributes are not resolved.
 */
package app.pagedetail;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.bytedance.picovr.toplayer.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressBarStyler {
    public final ProgressBar progressBar;

    public ProgressBarStyler(ProgressBar progressBar) {
        Intrinsics.checkNotNullParameter(progressBar, "progressBar");
        this.progressBar = progressBar;
    }

    public final void setLoadingIcon() {
        Drawable drawable = ResourcesCompat.getDrawable(this.progressBar.getContext().getResources(), R.drawable.connect_rotate_loading, null);
        this.progressBar.setIndeterminateDrawable(drawable);
        this.progressBar.setProgressDrawable(drawable);
    }

    public final void setRefreshIcon() {
        Drawable drawable = ResourcesCompat.getDrawable(this.progressBar.getContext().getResources(), R.drawable.connect_icon_refresh, null);
        this.progressBar.setIndeterminateDrawable(drawable);
        this.progressBar.setProgressDrawable(drawable);
    }
}
