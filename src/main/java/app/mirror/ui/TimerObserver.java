/*
 * Shows the casting duration: each observed value is a whole number of seconds, formatted as
 * hours, minutes and seconds into the durationText view of the fragment's binding.
 */
package app.mirror.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quasavex.assistantphone.connect.databinding.ConnectFragmentMirrorcastingBinding;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.MirrorCastingFragment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class TimerObserver implements Observer {
    public final MirrorCastingFragment fragment;

    public TimerObserver(MirrorCastingFragment mirrorCastingFragment) {
        this.fragment = mirrorCastingFragment;
    }

    @Override
    public final void onChanged(Object elapsedSeconds) {
        MirrorCastingFragment mirrorCastingFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mirrorCastingFragment, "this$0");
        ConnectFragmentMirrorcastingBinding binding = mirrorCastingFragment.mBinding;
        if (binding != null) {
            TextView textView = binding.durationText;
            // A null value fails this check, and a non-Integer value fails the cast below.
            Intrinsics.checkNotNullExpressionValue(elapsedSeconds, "seconds");
            int totalSeconds = ((Integer) elapsedSeconds).intValue();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            long hours = timeUnit.toHours(totalSeconds);
            long minutesPerHour = 60;
            // Minutes wrap at 60 but hours do not. For example, 3725 seconds gives 1 hour, 62 % 60
            // = 2 minutes and 5 seconds, shown as "01:02:05", while 360000 seconds shows
            // "100:00:00" because %02d only sets a minimum width.
            long minutes = timeUnit.toMinutes(totalSeconds) % minutesPerHour;
            int seconds = totalSeconds % 60;
            String format = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Integer.valueOf(seconds)}, 3));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
            return;
        }
        // With no binding, it throws as an uninitialized property instead of skipping the update.
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }
}
