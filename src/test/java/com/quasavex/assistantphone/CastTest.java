/*
 * Tests the casting side of the phone app under Robolectric: the upload queue database, the cast
 * direction guide, opening the cast room from the device list, the room's title update from
 * another thread, mirroring permissions and entry checks, upload range parsing and slicing, and
 * SSDP discovery. Tests that open screens go through ConnectRouter and then build the started
 * activity from the intent Robolectric recorded. Asynchronous work is settled by idling the main
 * looper, in one test inside a bounded polling loop. SSDP notices are turned into datagrams by the
 * received helper before reaching the control point.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.router.SmartRouter;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;
import com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.NetworkTipsFragment;
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase;
import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity;
import com.quasavex.assistantphone.pages.screencast.widget.CastGuideDirectionDialog;
import com.ss.cast.discovery.ssdp.CastControlPoint;
import com.ss.cast.discovery.ssdp.CastDevice;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.connect.device.ConnectRouter;
import app.connect.device.DeviceManager;
import app.mirror.casting.MirrorCastingHelper;
import app.rtc.room.RtcRoomManager;
import app.upload.net.NetResponse;
import app.upload.result.UploadResult;
import app.upload.slice.ByteRange;
import app.upload.slice.SliceQueue;
import app.upload.slice.UploadSession;
import app.upload.task.UploadTaskInfo;
import cast.ssdp.CastDeviceListener;
import cast.ssdp.NotifyRequest;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The headset part: casting, discovery, mirroring and the photo upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class CastTest {
    /**
     * The placeholders take, in order, the local path, the total size, the local id, the user id
     * and the serial number. Every other column is written as 0.
     */
    private static final String INSERT = "INSERT INTO file_upload_queue (fileLocalPath, priorityLevel, uploadedFileSize,"
            + " totalFileSize, fileDuration, localId, status, errorCode, notificationSent, userId, serialNumber)"
            + " VALUES (?, 0, 0, ?, 0, ?, 0, 0, 0, ?, ?)";

    /** The upload queue holds every user's media; the app reads back only the signed-in user's. */
    @Test
    public void uploadQueueListsTheUsersMedia() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GalleryDatabase db = GalleryDatabase.provider.getDatabase(app);
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        // The two rows belong to different users, so a query that ignored the user would return
        // two rows instead of one.
        sql.execSQL(INSERT, new Object[]{"/sdcard/DCIM/a.jpg", 2048, "a", "user-1", "PA7"});
        sql.execSQL(INSERT, new Object[]{"/sdcard/DCIM/b.mp4", 4096, "b", "user-2", "PA9"});

        // runBlocking runs the suspend lambda on this thread, and FlowKt.first returns the query
        // Flow's first emission and then stops collecting.
        List<MediaEntity> queued = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(db.getFileUploadDao().queryByUser("user-1"), continuation));

        assertEquals(1, queued.size());
        assertEquals("/sdcard/DCIM/a.jpg", queued.get(0).getFileLocalPath());
        assertEquals(2048L, queued.get(0).getTotalFileSize());
        assertEquals("PA7", queued.get(0).getSerialNumber());
    }

    /** On the cast screen the direction guide's "Got it" runs the screen's follow-up and closes the guide. */
    @Test
    public void directionGuideConfirmRunsFollowUpAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CastGuideDirectionDialog guide = new CastGuideDirectionDialog();
        boolean[] followedUp = {false};
        // The callback is a Kotlin function returning Unit, so Unit.INSTANCE is returned. The
        // one-element array lets the lambda record the call.
        guide.onDismissCallback = () -> {
            followedUp[0] = true;
            return Unit.INSTANCE;
        };
        guide.show(activity.getSupportFragmentManager(), "CastGuideDirectionDialog");
        // Idling commits the dialog fragment's show transaction, so getDialog is non-null and
        // showing before the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.getDialog().isShowing());

        guide.getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(followedUp[0]);
        // A null lookup by the tag used in show means the fragment was removed, not just its
        // dialog hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CastGuideDirectionDialog"));
    }

    /** A headset tapped on the cast screen gets a room; once the headset is in it, the cast room opens on its video. */
    @Test
    @Config(application = MyApplication.class)
    public void headsetRowOpensTheCastRoomOnItsVideo() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onAgree();
        BDAccountExtraApiImpl.instance().accountEmailLogin("ann@example.com", "pass-1234", null, null);
        SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        Bundle bundle = new Bundle();
        // The device list travels as a serializable ArrayList under bind_devices, with one online
        // headset, PA9.
        bundle.putSerializable("bind_devices", new ArrayList<>(Arrays.asList(
                Device.create("{\"sn\":\"PA9\",\"productName\":\"Headset\",\"status\":\"ONLINE\"}"))));
        ConnectRouter.openRoute(app, ConnectRouter.buildScreencastUrl("my_device"), bundle);
        ScreenCastActivity screen = Robolectric.buildActivity(ScreenCastActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.deviceList.getChildAt(0).performClick();
        Intent room = null;
        // The loop polls up to 500 times at 20 ms, about 10 s, and skips other started activities
        // until one targets RTCRoomActivity.
        for (int i = 0; i < 500 && room == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && RTCRoomActivity.class.getName().equals(next.getComponent().getClassName())) room = next;
        }
        assertNotNull(room);
        Robolectric.buildActivity(RTCRoomActivity.class, room).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A remote canvas under "PA9" means the room bound a video view to the headset's serial.
        assertNotNull(RtcRoomManager.Holder.INSTANCE.engine.remoteCanvas.get("PA9"));
    }

    /** The headset's info, which the room hands over on its own thread, titles the cast room. */
    @Test
    public void remoteUserInfoFromTheRoomThreadTitlesTheRoom() throws Exception {
        RTCRoomActivity room = Robolectric.buildActivity(RTCRoomActivity.class).setup().get();
        Throwable[] thrown = {null};
        // onRemoteUserInfo runs on a plain thread, as the room's own thread would call it. Any
        // exception is caught by the handler instead of being lost.
        Thread callback = new Thread(() -> room.onRemoteUserInfo("PA9", new ExtraInfo("Quest", false, 0, null)));
        callback.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        callback.start();
        callback.join();
        // The thread is joined first, then the looper is idled, so work posted to the main thread
        // runs before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
        assertTrue(room.viewBinding.commonActionbar.titleView.getText().toString().contains("Quest"));
    }

    /** Mirroring waits for the microphone, its one blocking permission; notifications do not block it. */
    @Test
    public void mirroringWaitsForTheMicrophoneOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // The helper resolves its context through ServiceManager, so a provider returning the test
        // application is registered before the check.
        ServiceManager.registerService(AppCommonContext.class, () -> new AppCommonContext() {
            public Context getContext() { return app; }
            public int getAid() { return 0; }
        });
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        assertFalse(MirrorCastingHelper.INSTANCE.isAllPermissionsGranted());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only RECORD_AUDIO is granted; POST_NOTIFICATIONS stays denied and the check still
        // passes.
        assertTrue(MirrorCastingHelper.INSTANCE.isAllPermissionsGranted());
    }

    /** The mirror screen opens on its route and checks the headset first; an offline headset gets the same-Wi-Fi tips. */
    @Test
    public void mirrorScreenShowsWifiTipsWhenHeadsetIsOffline() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceManager.Holder.INSTANCE.updateSelectedDevice(
                Device.create("{\"sn\":\"PA7\",\"assistantSecret\":\"key\",\"status\":\"OFFLINE\"}"));
        SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        ConnectRouter.openMirrorCasting(app, "PA7", "0");
        Intent route = shadowOf(app).getNextStartedActivity();

        MirrorCastingActivity screen = Robolectric.buildActivity(MirrorCastingActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // The fragment is looked up by the NetworkTipsFragment tag and must be that type.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("NetworkTipsFragment") instanceof NetworkTipsFragment);
    }

    /** Without the headset's key the mirror screen closes at once and leaves no loading on screen. */
    @Test
    public void mirrorScreenWithoutKeyClosesWithoutLoading() {
        Application app = RuntimeEnvironment.getApplication();
        // This device has no assistantSecret, unlike the offline case above.
        DeviceManager.Holder.INSTANCE.updateSelectedDevice(Device.create("{\"sn\":\"PA6\",\"status\":\"OFFLINE\"}"));
        SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        ConnectRouter.openMirrorCasting(app, "PA6", "0");

        MirrorCastingActivity screen = Robolectric.buildActivity(MirrorCastingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        // The global loading state is checked after the finish so that no spinner is left behind
        // by the closed screen.
        assertFalse(GlobalUIManager.INSTANCE.isLoading());
    }

    /** The headset's list of missing ranges is read and handed out as 4 MiB slices, the tail kept whole. */
    @Test
    public void missingRangesAreUploadedInSlices() {
        UploadTaskInfo task = new UploadTaskInfo();
        // 4194304 bytes is 4 MiB, the size of each slice below.
        task.sliceSize = 4194304;
        Map<String, String> headers = new HashMap<>();
        headers.put("t-u-l-n-code", "0");
        // Ranges are inclusive: 0-9999999 is 10,000,000 bytes and 20000000-20000099 is 100, so
        // 10,000,100 bytes are still missing.
        headers.put("t-u-l-n-range-list", "0-9999999,20000000-20000099");
        UploadResult result = new UploadResult(new NetResponse(200, new UploadSession(task, null, 1), headers, null, ""));
        assertTrue(result.success);
        assertEquals(10000100L, result.unuploadedLength);

        // Only the first range is sliced: 0-4194303 and 4194304-8388607 are full slices, and the
        // remaining 1,611,392 bytes, 8388608-9999999, come as one shorter slice, followed by null.
        SliceQueue queue = new SliceQueue(new ArrayList<>(result.ranges.subList(0, 1)), task);
        ByteRange first = queue.next();
        assertEquals(0L, first.start);
        assertEquals(4194303L, first.end);
        ByteRange second = queue.next();
        assertEquals(4194304L, second.start);
        assertEquals(8388607L, second.end);
        ByteRange tail = queue.next();
        assertEquals(8388608L, tail.start);
        assertEquals(9999999L, tail.end);
        assertNull(queue.next());

        headers.put("t-u-l-n-code", "40004");
        // The message header is appended to the body "x", which gives "x full".
        headers.put("t-u-l-n-message", " full");
        // A non-zero code with HTTP 200 still yields success false and rejected true.
        UploadResult refused = new UploadResult(new NetResponse(200, new UploadSession(task, null, 2), headers, null, "x"));
        assertFalse(refused.success);
        assertTrue(refused.rejected);
        assertEquals("x full", refused.message);
    }

    /** An SSDP alive notice of the cast protocol adds a headset, its byebye removes it; others are ignored. */
    @Test
    public void ssdpNoticesAddAndRemoveCastDevices() {
        ContextManager.CastContext context = new ContextManager.CastContext();
        CastControlPoint point = new CastControlPoint(context);
        // The control point accepts only notices whose protocol and search target match these two
        // values.
        point.setProtocol("BDLink");
        point.setSearchTarget("urn:cast");
        List<String> events = new ArrayList<>();
        point.addDeviceChangeListener(new CastDeviceListener() {
            public void onDeviceFound(CastDevice device) {
                events.add("found " + device.getDeviceId() + " " + device.getIp() + ":" + device.getPort());
            }

            public void onDeviceLost(CastDevice device) {
                events.add("lost " + device.getDeviceId());
            }
        });
        NotifyRequest notice = new NotifyRequest(context);
        notice.setProtocol("BDLink");
        notice.setService("urn:cast");
        notice.setDeviceId("PA7");
        notice.setIp("127.0.0.1");
        notice.setPort("8080");
        notice.setNts("ssdp:alive");
        point.notifyReceived(received(notice));
        // Port 70000 is above the 65535 limit of a UDP port, and this notice for PA8 is expected
        // to add no device.
        notice.setPort("70000");
        notice.setDeviceId("PA8");
        point.notifyReceived(received(notice));
        // Same notice with a valid port but the DLNA protocol, also expected to add nothing.
        notice.setProtocol("DLNA");
        notice.setPort("8080");
        point.notifyReceived(received(notice));

        notice.setProtocol("BDLink");
        notice.setDeviceId("PA7");
        notice.setNts("ssdp:byebye");
        point.notifyReceived(received(notice));

        // Only the first alive notice and the matching byebye produce events, in that order.
        assertEquals(Arrays.asList("found PA7 127.0.0.1:8080", "lost PA7"), events);
    }

    private static CastSSDPPacket received(NotifyRequest request) {
        // The notice's text form becomes the datagram payload, sent from the loopback address on
        // port 1900, the standard SSDP port.
        byte[] data = request.toString().getBytes(StandardCharsets.UTF_8);
        return new CastSSDPPacket(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 1900));
    }
}
