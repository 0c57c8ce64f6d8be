/*
 * Shows the share dialog over a plain FragmentActivity for a link or image payload, taps one
 * target, and checks the clipboard, the saved file or the started share intent. show initialises
 * Fresco, builds the activity, adds the dialog and idles so its view exists. tap binds a single
 * view holder by hand at the chosen position, clicks it and then waits for a condition, since
 * saving and downloading finish off the main thread.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.share.OmniShareDialogFragment;
import com.bytedance.quasavex.share.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Share content: the share dialog lists the targets for a link and the copy-link target
 * puts the link on the clipboard and closes the dialog; a picture is saved, or handed to the
 * system sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by show so a test can read system services through the hosting activity.
     */
    private FragmentActivity activity;

    private DialogFragment show(String json) {
        Fresco.initialize(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The first argument is the share payload as JSON; the second is "{}".
        DialogFragment dialog = OmniShareDialogFragment.Companion.newInstance(json, "{}");
        dialog.show(activity.getSupportFragmentManager(), "share");
        // Idling commits the fragment transaction, so requireView works in tap.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Taps the target at the position (last: -1), then runs the main looper until done holds. */
    private static RecyclerView.Adapter tap(DialogFragment dialog, int position, BooleanSupplier done) throws InterruptedException {
        // The targets list is looked up by its id inside the dialog's view.
        RecyclerView.Adapter adapter = ((RecyclerView) dialog.requireView().findViewById(R.id.rv_share_items)).getAdapter();
        // A fresh FrameLayout serves as parent and view type 0 is used, so no layout pass of the
        // list is needed.
        RecyclerView.ViewHolder item = adapter.createViewHolder(new FrameLayout(dialog.requireContext()), 0);
        // -1 selects the last item, for example index 6 of 7.
        adapter.bindViewHolder(item, position < 0 ? adapter.getItemCount() - 1 : position);
        item.itemView.performClick();
        // Up to 300 rounds of idle, check, then 10 ms sleep, about 3 s; on timeout it returns
        // quietly and the caller's asserts fail.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                break;
            }
            Thread.sleep(10);
        }
        return adapter;
    }

    private String picture() throws Exception {
        File shot = new File(app.getCacheDir(), "shot.jpg");
        // Five bytes, so each saved or shared copy can be checked by length 5.
        Files.write(shot.toPath(), new byte[] {1, 2, 3, 4, 5});
        return "{\"type\":\"image\",\"data\":{\"imageUrl\":\"" + Uri.fromFile(shot) + "\"}}";
    }

    @Test
    public void copyLinkFromShareDialog() throws Exception {
        DialogFragment dialog = show(
                "{\"type\":\"link\",\"data\":{\"linkUrl\":\"https://example.com/p/1\",\"title\":\"Trip\",\"desc\":\"Look\"}}");
        // A condition that is already true gives one idle pass, enough for the synchronous copy.
        RecyclerView.Adapter adapter = tap(dialog, 0, () -> true);
        // Link targets in display order: copy link, the five apps, then the system sheet.
        assertEquals(7, adapter.getItemCount());

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The clipboard holds the link URL itself, not the title or description.
        assertEquals("https://example.com/p/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void saveImageKeepsThePictureInTheAlbum() throws Exception {
        DialogFragment dialog = show(picture());
        // The first image target saves the picture; waits until the dialog has closed.
        tap(dialog, 0, () -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
        // The album is the app's external Pictures directory, which must hold exactly one 5-byte
        // file.
        File[] saved = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertEquals(5, saved[0].length());
    }

    @Test
    public void moreHandsTheDownloadedPictureToTheSystemSheet() throws Exception {
        DialogFragment dialog = show(picture());
        // The last target is the system sheet; peek leaves the intent in the queue for the next
        // line.
        tap(dialog, -1, () -> shadowOf(app).peekNextStartedActivity() != null);
        // The started intent wraps the send intent in EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared through the app's FileProvider authority, the package name plus
        // ".FileProvider".
        assertEquals(app.getPackageName() + ".FileProvider", stream.getAuthority());
        // Reading the content URI back gives the full 5 bytes.
        assertEquals(5, app.getContentResolver().openInputStream(stream).readAllBytes().length);
        assertFalse(dialog.isAdded());
    }
}
