/*
 * Exercises the media chooser against a content provider registered as MediaStore that serves two
 * images in one bucket. The tests cover picking and committing an image, returning picks to a
 * page's reply dialog, the camera cell, and a Spark page's file input sheet. They also cover
 * opening the preview and the app.chooseMedia bridge for album and camera sources. setUp writes
 * the two image files into the app's files dir, registers the provider, resets FileProvider's
 * static cache and grants media permissions. openChooser or chooser then builds
 * MediaChooserActivity from the intent the app started, waits for the grid and lays it out so that
 * cellOf can find view holders. The tracked controller is destroyed after each test.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bridge.registry.BridgeInitializer;
import app.bridge.registry.BridgeRegistrar;

import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory;
import com.bytedance.lynx.hybrid.bridge.HybridBridge;
import com.bytedance.mediachooser.MediaChooser;
import com.bytedance.mediachooser.MediaChooserActivity;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.gallery.view.BaseMediaViewHolder;
import com.bytedance.mediachooser.gallery.view.GalleryImageAdapter;
import com.bytedance.mediachooser.image.ImagePreviewActivity;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.SmartRouter;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity;
import com.quasavex.assistantphone.ui.WebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Pick media: the chooser lists the device's MediaStore images; one is chosen and handed
 * back, and a tapped image opens in the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class MediaChooserTest {
    /**
     * The order of these names sets each row's id and dates, so beach.jpg (index 0) comes out
     * newest.
     */
    private static final String[] IMAGES = {"beach.jpg", "forest.jpg"};
    /**
     * This is static because the provider, which Robolectric instantiates, reads it; setUp assigns
     * it before registering the provider.
     */
    private static File dir;
    /**
     * Holds the chooser's controller so the teardown can destroy it. It stays null in tests that
     * never open a chooser.
     */
    private ActivityController<MediaChooserActivity> shown;

    /**
     * The device's media store: the two images, newest first, in one bucket.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only the external images URI returns rows; any other URI gets an empty cursor with the
         * requested columns. Each requested column is filled by name. Beach.jpg (i = 0) gets _id
         * 10 and date_modified 2000, and forest.jpg (i = 1) gets _id 11 and date_modified 1999.
         * Columns that are not listed get 0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return cursor;
            }
            for (int i = 0; i < IMAGES.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": row[c] = 10L + i; break;
                        case "_data": row[c] = new File(dir, IMAGES[i]).getAbsolutePath(); break;
                        // Both rows share bucket 7, "Camera", so the chooser sees a single album.
                        case "bucket_id": row[c] = 7; break;
                        case "bucket_display_name": row[c] = "Camera"; break;
                        case "date_modified": row[c] = 2000L - i; break;
                        // datetaken is in milliseconds, date_modified in seconds: 2000 s becomes
                        // 2000000 ms and 1999 s becomes 1999000 ms.
                        case "datetaken": row[c] = (2000L - i) * 1000; break;
                        case "mime_type": row[c] = "image/jpeg"; break;
                        // Width and height fall through to the same value, 800.
                        case "width": case "height": row[c] = 800; break;
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The write operations change nothing, because the store is fixed to the two rows above.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The files dir is recorded before the provider is registered, so its _data paths point at
        // the files written next.
        dir = app.getFilesDir();
        for (String name : IMAGES) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Each file gets three bytes; the album pick test later expects exactly this size,
                // 3.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
            }
        }
        // Registering under MediaStore.AUTHORITY routes the chooser's MediaStore queries to
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // FileProvider keeps the folders of the first test that used it; each test has folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a static field, hence get(null).
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The storage, media and camera permissions are granted up front so the chooser and camera
        // paths pass their permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
    }

    @After
    public void closeChooser() {
        // the system destroys the chooser once it is left; its picks are kept until then
        if (shown != null) {
            // Destroying runs the chooser's teardown, so its picks do not carry into the next
            // test.
            shown.destroy();
        }
    }

    /**
     * Opens the chooser as the app does and waits until its grid shows the album.
     */
    private MediaChooserActivity openChooser() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starts the chooser the way the app does, allowing up to 9 images with request code 1.
        // The started intent is read back from the host.
        MediaChooser.from(host, "//mediachooser/chooser").withMaxImageCount(9).forResult(1);
        return chooser(shadowOf(host).getNextStartedActivity());
    }

    private MediaChooserActivity chooser(Intent intent) throws InterruptedException {
        // Fails early if the intent does not target MediaChooserActivity.
        assertEquals(MediaChooserActivity.class.getName(), intent.getComponent().getClassName());
        shown = Robolectric.buildActivity(MediaChooserActivity.class, intent).setup();
        MediaChooserActivity chooser = shown.get();
        RecyclerView grid = chooser.findViewById(R.id.image_recyclerView);
        // The album loads asynchronously, so this polls up to 100 × 20 ms until the adapter holds
        // at least the two images.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < IMAGES.length); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without an explicit measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return chooser;
    }

    /**
     * The grid cell that shows the named image.
     */
    private static BaseMediaViewHolder cellOf(RecyclerView grid, String name) {
        // Positions without a laid-out holder, or without media data, are skipped. A cell matches
        // when its image path ends with the name. If nothing matches, the AssertionError fails the
        // test.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            BaseMediaViewHolder holder = (BaseMediaViewHolder) grid.findViewHolderForAdapterPosition(i);
            AlbumHelper.MediaInfo info = holder == null ? null : holder.getMediaData();
            if (info != null && info.getShowImagePath().endsWith(name)) {
                return holder;
            }
        }
        throw new AssertionError("no cell shows " + name);
    }

    @Test
    public void choosesAnImageOfTheMediaStore() throws Exception {
        MediaChooserActivity chooser = openChooser();
        RecyclerView grid = chooser.findViewById(R.id.image_recyclerView);
        GalleryImageAdapter adapter = (GalleryImageAdapter) grid.getAdapter();
        // The media list holds just the two store images, with beach.jpg first as the one with the
        // later date.
        assertEquals(IMAGES.length, adapter.getMediaList().size());
        assertEquals(new File(dir, "beach.jpg").getAbsolutePath(), adapter.getMediaList().get(0).getShowImagePath());

        BaseMediaViewHolder cell = cellOf(grid, "forest.jpg");
        // A tap on the checkbox container selects the image; the commit button then finishes with
        // the result.
        cell.itemView.findViewById(R.id.mediachooser_image_num_checkbox_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooser.findViewById(R.id.commit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        // The result must carry exactly one URI, the one bound to the tapped cell, and one image
        // attachment.
        ArrayList<String> uris = result.getStringArrayListExtra("extra_images_uri");
        assertEquals(1, uris.size());
        assertEquals(cell.getMediaData().getUri().toString(), uris.get(0));
        MediaAttachmentList chosen = (MediaAttachmentList) result.getSerializableExtra("media_attachment_list");
        assertEquals(1, chosen.getImageAttachmentList().size());
        assertTrue(chooser.isFinishing());
    }

    /** Two pictures picked for a page's reply come back to its reply dialog. */
    @Test
    public void picturesPickedForAReplyComeBackToIt() throws Exception {
        // a reply is for a signed-in user
        ServiceManager.getService(IServiceLogin.class).init(RuntimeEnvironment.getApplication(), "test", 0);
        // The email login runs after the login service is initialised, and the looper is idled so
        // the session is in place before the page opens.
        BDAccountExtraApiImpl.instance().accountEmailLogin("ann@example.com", "pass-1234", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebActivity.class).putExtra("url", "https://community.example/hybrid/post/7")).setup().get();
        // Calls the page's content.reply bridge method for item 7, which is expected to open the
        // reply dialog. The callback ignores the answer.
        JsBridgeManager.INSTANCE.call(page.webView, "content.reply",
                new JSONObject().put("replyType", "comment").put("itemType", 1).put("itemID", "7"), answer -> kotlin.Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is the reply dialog, and its choose_pic button starts the chooser for
        // a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the page started for a result is reused both to build the chooser and, later,
        // to deliver its result back.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        MediaChooserActivity chooser = chooser(pick);
        RecyclerView grid = chooser.findViewById(R.id.image_recyclerView);
        // Both images are selected in IMAGES order, with the looper idled after each tap.
        for (String name : IMAGES) {
            cellOf(grid, name).itemView.findViewById(R.id.mediachooser_image_num_checkbox_container).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        chooser.findViewById(R.id.commit_btn).performClick();
        // Robolectric does not route results between activities, so the chooser's code and intent
        // are handed to the page by hand.
        shadowOf(page).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // A 600 ms clock advance lets the page's delayed work put the two pictures into the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        assertEquals(2, page.selectedImages.size());
        RecyclerView pictures = ShadowDialog.getLatestDialog().findViewById(R.id.pic_area_recycler_view);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    /** The chooser's camera cell opens the camera on a file the app shares through its provider. */
    @Test
    public void cameraCellOpensTheCamera() throws Exception {
        // External storage is set as mounted before the chooser opens, so the camera path runs
        // with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaChooserActivity chooser = openChooser();
        RecyclerView grid = chooser.findViewById(R.id.image_recyclerView);
        // Position 0 holds the camera cell, ahead of the images.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must use the app's own FileProvider authority, the package name followed
        // by ".FileProvider".
        assertEquals(chooser.getPackageName() + ".FileProvider", output.getAuthority());
    }

    /**
     * A Spark page's file input shows the camera / album / cancel sheet; its camera item takes a photo
     * that reaches the page, and a cancelled camera answers the input with no file.
     */
    @Test
    public void sparkFileInputGetsThePhotoTakenThroughTheSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opening the //spark_webview route only records a started intent, which then builds the
        // WebViewActivity.
        SmartRouter.buildRoute(app, "//spark_webview").withParam("url", "https://m.example.com/event?id=3").open();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebChromeClient.FileChooserParams imageInput = WebTest.imageInput(true);
        List<Uri[]> answers = new ArrayList<>();
        // Two rounds: the first returns RESULT_OK and the second RESULT_CANCELED. Each callback
        // value lands in answers, in round order.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            WebView web = page.getWebView();
            // A true return means the page's chrome client takes over the file input.
            assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, imageInput));
            shadowOf(Looper.getMainLooper()).idle();
            Views.shown("Take a photo").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // Writes four bytes to the EXTRA_OUTPUT URI as a camera would, before the result is
            // delivered. A result intent of null is passed on, so the photo can only be found
            // through that URI.
            try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            shadowOf(page).receiveResult(capture, result, null);
            shadowOf(Looper.getMainLooper()).idle();
            // After either result the sheet must be gone.
            assertNull(Views.shown("Take a photo"));
        }
        // The first answer reads back all four bytes, and the cancelled round answers null.
        assertEquals(2, answers.size());
        try (InputStream photo = app.getContentResolver().openInputStream(answers.get(0)[0])) {
            assertEquals(4, photo.readAllBytes().length);
        }
        assertNull(answers.get(1));
    }

    @Test
    public void tappedImageOpensInThePreview() throws Exception {
        MediaChooserActivity chooser = openChooser();
        RecyclerView grid = chooser.findViewById(R.id.image_recyclerView);
        BaseMediaViewHolder cell = cellOf(grid, "forest.jpg");
        // The tapped image's index in the media list is the page the preview is expected to open
        // on.
        int index = ((GalleryImageAdapter) grid.getAdapter()).getMediaList().indexOf(cell.getMediaData());
        // Tapping the image view, rather than the checkbox, opens the preview.
        cell.itemView.findViewById(R.id.mediachooser_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.view_pager);
        assertEquals(IMAGES.length, pager.getAdapter().getCount());
        assertEquals(index, pager.getCurrentItem());
    }

    /** The page's app.chooseMedia for an image from the source, through the app's bridges; the answer comes later. */
    private static AtomicReference<JSONObject> chooseMedia(ComponentActivity page, String sourceType) {
        // Bridges are initialised and registered for the WEB platform, and the page is registered
        // as the Context holder so the chooseMedia method can start activities on it.
        BridgeInitializer.INSTANCE.initialize();
        XContextProviderFactory factory = new XContextProviderFactory();
        factory.registerHolder(android.content.Context.class, page);
        HybridBridge bridge = new HybridBridge();
        new BridgeRegistrar().registerBridges(DalneLioPlatformType.WEB, bridge, factory);
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The callback keeps only the data object. The reference stays empty until the caller
        // delivers the activity result and idles the looper.
        bridge.call("app.chooseMedia", "{\"mediaTypes\":[\"image\"],\"sourceType\":\"" + sourceType + "\"}",
                (code, msg, data) -> answer.set(data));
        return answer;
    }

    /** A page's app.chooseMedia opens the album picker and hands the picked image back as tempFiles. */
    @Test
    public void pageChooseMediaPicksFromTheAlbum() throws Exception {
        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        AtomicReference<JSONObject> answer = chooseMedia(page, "album");

        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File beach = new File(dir, "beach.jpg");
        // The album result is the Uri of beach.jpg, which setUp filled with three bytes, hence
        // size 3.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(beach)));
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject file = answer.get().getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0);
        assertEquals(beach.getAbsolutePath(), file.getString("tempFilePath"));
        assertEquals(3, file.getLong("size"));
    }

    /** With sourceType camera the page gets the photo the camera wrote, whole. */
    @Test
    public void pageChooseMediaTakesThePhotoFromTheCamera() throws Exception {
        ComponentActivity page = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        AtomicReference<JSONObject> answer = chooseMedia(page, "camera");

        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo into the external Pictures dir under the output URI's last
        // segment, so the answer is expected to read that file.
        File photo = new File(page.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject file = answer.get().getJSONObject("data").getJSONArray("tempFiles").getJSONObject(0);
        assertEquals(4, file.getLong("size"));
        // Four bytes both in the answer and on disk show the photo arrived whole.
        assertEquals(4, photo.length());
    }
}
