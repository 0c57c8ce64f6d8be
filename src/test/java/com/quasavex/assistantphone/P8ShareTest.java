package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.share.OmniShareDialogFragment;
import com.bytedance.quasavex.share.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 33, share content: the share dialog lists the targets for a link and the copy-link target
 * puts the link on the clipboard and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P8ShareTest {

    @Test
    public void copyLinkFromShareDialog() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogFragment dialog = OmniShareDialogFragment.Companion.newInstance(
                "{\"type\":\"link\",\"data\":{\"linkUrl\":\"https://example.com/p/1\",\"title\":\"Trip\",\"desc\":\"Look\"}}", "{}");
        dialog.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.requireView().findViewById(R.id.rv_share_items);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Link targets in display order: copy link, the five apps, then the system sheet.
        assertEquals(7, adapter.getItemCount());
        RecyclerView.ViewHolder first = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(first, 0);
        first.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("https://example.com/p/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isAdded());
    }
}
