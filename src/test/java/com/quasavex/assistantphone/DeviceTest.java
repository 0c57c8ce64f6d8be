package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.fragment.app.FragmentActivity;

import app.bootstrap.UserSession;
import app.config.bundled.UrlItem;
import app.connect.callback.WifiItemClickListener;
import app.connect.device.DeviceManager;
import app.connect.event.RoomEvent;
import app.ui.base.util.screen.ActivityUtils;
import app.connect.device.ConnectRouter;
import app.download.UserCenterLauncher;
import app.hmd.config.HmdConfig;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.activity.SendUrlActivity;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity;
import com.quasavex.assistantphone.connect.bean.FileBean;
import com.quasavex.assistantphone.connect.dialog.ProgressDialog;
import com.quasavex.assistantphone.connect.widget.PageDetail;
import com.quasavex.assistantphone.connect.widget.PhotoViewPager;
import com.google.android.exoplayer2.SimpleExoPlayer;
import app.rtc.room.RtcRoomManager;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.data.VideoFrameInfo;

import com.google.gson.Gson;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.device.bean.DeviceWrapper;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.base.MyApplication;
import com.bytedance.account.sdk.login.ui.XAccountHostActivity;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.picovr.apilayer.stack.IActivityStackService;
import com.bytedance.picovr.apilayer.stargate.IStargateService;
import com.bytedance.picovr.apilayer.stargate.StargateChannel;
import com.bytedance.picovr.stargate.R;
import com.bytedance.picovr.stargate.StargateManager;
import com.bytedance.picovr.stargate.handlers.DialogCommand;
import com.bytedance.pvr.notification.db.Notify;
import com.bytedance.pvr.notification.db.NotifyDao;
import com.bytedance.pvr.notification.db.NotifyRoomDatabase;
import standin.StandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The headset part: commands the headset sends to the phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class DeviceTest {
    private final List<String> opened = new CopyOnWriteArrayList<>();
    private Activity top;

    @Before
    public void setUp() throws Exception {
        // the activity on top, as the app's activity stack reports it, and the router the dialog opens links with
        ServiceManager.registerService(IActivityStackService.class, () -> new IActivityStackService() {
            public Activity getTopActivity() { return top; }
            public Activity getTopResumedActivity() { return top; }
        });
        ServiceManager.registerService(IUriService.class, () -> new IUriService() {
            public String getHostSchema() { return "sslocal"; }
            public boolean handlerHttp(Context context, String url) { return false; }
            public boolean handleSchema(Context context, String url) { return opened.add(url); }
        });
        ServiceManager.getService(IStargateService.class).registerCommandHandler(DialogCommand.INSTANCE);
    }

    @After
    public void tearDown() {
        HmdConfig.hmdPort = null;
        HmdConfig.baseUrl = null;
    }

    private static String dialogCommand(String id) {
        return "{\"scene\":\"dialog\",\"id\":\"" + id + "\",\"payload\":\"{\\\"url\\\":\\\"sslocal://assistant/store\\\"}\","
                + "\"extra\":\"{\\\"title\\\":\\\"New game\\\",\\\"content\\\":\\\"Open the store?\\\","
                + "\\\"confirm_desc\\\":\\\"Open\\\",\\\"cancel_desc\\\":\\\"Later\\\"}\"}";
    }

    /** Whether the host's stand-in was called on the path, letting the main thread run meanwhile. */
    private static boolean called(String host, String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (StandIns.host(host).paths.contains(path)) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** A "dialog" command shows the headset's message; confirming opens its link and marks it read. */
    @Test
    @Config(application = MyApplication.class)
    public void dialogCommandOpensLinkAndIsMarkedRead() throws Exception {
        // the user has agreed to the privacy policy, so the app starts its services and sign-in
        ((MyApplication) RuntimeEnvironment.getApplication()).onAgree();
        top = Robolectric.buildActivity(Activity.class).setup().get();
        IStargateService stargate = ServiceManager.getService(IStargateService.class);

        stargate.receiveCommand(dialogCommand("cmd-1"), 0, StargateChannel.PUSH, false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New game", ((TextView) dialog.findViewById(R.id.alert_dialog_title)).getText().toString());
        assertEquals("Open the store?", ((TextView) dialog.findViewById(R.id.alert_dialog_message)).getText().toString());
        assertNotNull(stargate.fetchCache("cmd-1"));

        dialog.findViewById(R.id.alert_dialog_yes_button).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("sslocal://assistant/store", opened.get(0));
        assertNull(stargate.fetchCache("cmd-1"));
        assertTrue(called("user_api", "/api/stargate/haveRead"));
    }

    /** A command that arrives with no activity to show it waits, and is shown when the app comes to the foreground. */
    @Test
    public void pendingCommandIsShownOnForeground() {
        top = null;
        IStargateService stargate = ServiceManager.getService(IStargateService.class);
        stargate.receiveCommand(dialogCommand("cmd-2"), 0, StargateChannel.PUSH, false);
        assertNotNull(stargate.fetchCache("cmd-2"));

        top = Robolectric.buildActivity(Activity.class).setup().get();
        StargateManager.INSTANCE.onAppForeground();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.alert_dialog_no_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(opened.isEmpty());
        assertNull(stargate.fetchCache("cmd-2"));
    }

    /** A reply from the headset waiting in the cache is no request: coming to the foreground shows no dialog for it. */
    @Test
    public void pendingReplyIsNotShownOnForeground() {
        top = Robolectric.buildActivity(Activity.class).setup().get();
        IStargateService stargate = ServiceManager.getService(IStargateService.class);
        stargate.receiveCommand(dialogCommand("cmd-3"), 1, StargateChannel.PUSH, false);
        assertNotNull(stargate.fetchCache("cmd-3"));

        StargateManager.INSTANCE.onAppForeground();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Notify app(String name, String androidPkg, String iosPkg, int state) {
        Notify notify = new Notify();
        notify.setAppName(name);
        notify.setAndroidPkgName(androidPkg);
        notify.setIosPkgName(iosPkg);
        notify.setState(state);
        return notify;
    }

    /** The forwarding switches keep one row per app, matched by package name; a row with no package is skipped. */
    @Test
    public void notifySwitchesKeepOneRowPerApp() throws Exception {
        NotifyDao dao = NotifyRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).notifyDao();
        // Room refuses queries on the main thread, as the app's own callers do
        Executors.newSingleThreadExecutor().submit(() -> {
            // the switch rows an earlier test's settings page stored go first
            NotifyRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
            long written = dao.insertOrUpdateAll(Arrays.asList(
                    app("Mail", "com.example.mail", "", 2),
                    app("Chat", "", "com.example.chat.ios", 2),
                    app("Nameless", "", "", 2)));
            assertEquals(2, written);

            dao.insertOrUpdate(app("Mail", "com.example.mail", "", 0));
            dao.insertOrUpdate(app("Chat", "", "com.example.chat.ios", 0));

            assertEquals(2, dao.queryAll().size());
            assertFalse(dao.queryByAndroidPkgName("com.example.mail").isSwitchOn());
            assertFalse(dao.queryByiOSPkgName("com.example.chat.ios").isSwitchOn());
            return null;
        }).get();
    }

    private static List<String> sns(List<Device> devices) {
        List<String> sns = new ArrayList<>();
        for (Device device : devices) sns.add(device.getSn());
        return sns;
    }

    /** Bound headsets are listed newest first with the chosen one on top; the choice is kept in sp_cache. */
    @Test
    public void boundHeadsetsListChosenFirstThenNewest() {
        DeviceWrapper wrapper = new Gson().fromJson("{\"iot\":[{\"sn\":\"OLD\",\"createTime\":1,\"status\":\"OFFLINE\"},"
                + "{\"sn\":\"NEW\",\"createTime\":3,\"status\":\"ONLINE\"},{\"sn\":\"MID\",\"createTime\":2,\"status\":\"ONLINE\"}]}",
                DeviceWrapper.class);
        List<Device> devices = wrapper.getDevices();
        DeviceManager.selectAndSort(null, devices);
        assertEquals(Arrays.asList("NEW", "MID", "OLD"), sns(devices));

        DeviceManager.Holder.INSTANCE.updateSelectedDevice(devices.get(2));
        assertEquals("OLD", DeviceManager.loadSelectedDevice().getSn());
        DeviceManager.selectAndSort(null, devices);
        assertEquals(Arrays.asList("OLD", "NEW", "MID"), sns(devices));
        assertTrue(devices.get(0).isChecked());
        assertFalse(devices.get(0).onlineForDNS());
        assertTrue(devices.get(1).onlineForDNS());
    }

    /** The devices page (route //assistant/main_page_devices) offers a signed-out user sign-in instead of a device card. */
    @Test
    public void devicesPageAsksSignedOutUserToSignIn() {
        ActivityUtils.init(RuntimeEnvironment.getApplication());
        DeviceMainActivity activity = Robolectric.buildActivity(DeviceMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(com.bytedance.picovr.toplayer.R.id.container_unsigned).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.bytedance.picovr.toplayer.R.id.container_signed_bind).getVisibility());
    }

    /** A signed-out user's tap on a user-center entry of the devices card (such as the app manager) asks for sign-in; the page then opens with their id. */
    @Test
    @Config(application = MyApplication.class)
    public void userCenterEntryOpensAfterSignInWithTheUsersId() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onAgree();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlItem urls = new Gson().fromJson("{\"release\":\"https://h5.example/user/{user_id}/apps\"}", UrlItem.class);
        UserCenterLauncher.INSTANCE.openUserCenter(activity, urls);
        assertTrue(opened.isEmpty());

        XAccountHostActivity login = Robolectric.buildActivity(XAccountHostActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(com.bytedance.account.sdk.login.R.id.et_account)).setText("ann@example.com");
        ((EditText) login.findViewById(com.bytedance.account.sdk.login.R.id.et_password)).setText("pass-1234");
        login.findViewById(com.bytedance.account.sdk.login.R.id.btn_password_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("https://h5.example/user/" + UserSession.getUserId() + "/apps?from=app_user_center"), opened);
        // the session is the process's; the other tests see a signed-out user
        ServiceManager.getService(IServiceLogin.class).logout((success, error) -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stands for the BLE link: keeps what the phone sends to the headset. */
    public static class Headset {
        final List<RoomEvent> sent = new ArrayList<>();

        @Subscribe
        public void onEvent(RoomEvent event) {
            if (event.type == 5) sent.add(event);
        }
    }

    /** The headset's Wi-Fi list arrives over BLE; an open network is joined at once with an empty password. */
    @Test
    public void openWifiFromHeadsetListIsJoinedWithEmptyPassword() throws Exception {
        Headset headset = new Headset();
        List<RoomEvent> sent = headset.sent;
        EventBus.getDefault().register(headset);
        try {
            BindStepFiveActivity activity = Robolectric.buildActivity(BindStepFiveActivity.class).setup().get();
            RoomEvent list = new RoomEvent(7);
            list.bytes = "{\"type\":5,\"wifiList\":[{\"type\":1,\"ssid\":\"Home\",\"level\":3},{\"type\":3,\"ssid\":\"Cafe\",\"level\":2}]}"
                    .getBytes(StandardCharsets.UTF_8);
            activity.onEvent(list);
            assertEquals(2, activity.wifiList.size());
            int open = "Cafe".equals(activity.wifiList.get(0).getSSID()) ? 0 : 1;

            View row = new View(activity);
            row.setId(com.bytedance.picovr.toplayer.R.id.rl_item_wifi);
            new WifiItemClickListener(activity).onItemChildClick(activity.wifiAdapter, row, open);

            assertTrue(activity.wifiList.get(open).isConnecting());
            // the last message to the headset: join Cafe with no password
            org.json.JSONObject join = new org.json.JSONObject(new String(sent.get(sent.size() - 1).getData(), StandardCharsets.UTF_8));
            assertEquals(2, join.getInt("type"));
            assertEquals("Cafe", join.getString("wifi"));
            assertEquals("", join.getString("password"));
        } finally {
            EventBus.getDefault().unregister(headset);
        }
    }

    /** The devices page opens the notification settings by route; there the main switch decides whether the app settings or the tips show. */
    @Test
    public void notifySettingsMainSwitchShowsAppSettings() {
        // the route schemes, as MyApplication configures them
        com.bytedance.router.SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        Activity devices = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectRouter.openPushNotifySettings(devices, "SN1", "127.0.0.1", "Headset");
        android.content.Intent opened = shadowOf(devices).getNextStartedActivity();
        PushNotifySettingsActivity activity = Robolectric.buildActivity(PushNotifySettingsActivity.class, opened).setup().get();
        assertEquals("SN1", activity.deviceSn);
        activity.mainSwitch.getSwitch().setChecked(false);
        assertEquals(View.VISIBLE, activity.tipsView.getVisibility());
        assertEquals(View.GONE, activity.appSettingsRoot.getVisibility());
        activity.mainSwitch.getSwitch().setChecked(true);
        assertEquals(View.GONE, activity.tipsView.getVisibility());
        assertEquals(View.VISIBLE, activity.appSettingsRoot.getVisibility());
    }

    /** The cast room shows the headset's video as it joins, full screen first; the ratio button switches it to 1:1. */
    @Test
    public void castRoomShowsHeadsetVideoAndSwitchesRatio() {
        RtcRoomManager room = RtcRoomManager.Holder.INSTANCE;
        RTCEngine engine = RTCEngine.createEngine(RuntimeEnvironment.getApplication(), "app", null, null);
        room.engine = engine;
        room.remoteUserId = "hmd-1";
        room.remoteExtraInfo = new ExtraInfo("Headset", false, 1, null);
        room.firstVideoFrame = new VideoFrameInfo(1920, 1080);
        try {
            RTCRoomActivity activity = Robolectric.buildActivity(RTCRoomActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, engine.remoteCanvas.get("hmd-1").renderMode);
            activity.findViewById(com.bytedance.picovr.toplayer.R.id.cast_aspect_ratio).performClick();
            assertEquals(2, engine.remoteCanvas.get("hmd-1").renderMode);
        } finally {
            room.listeners.clear();
            room.engine = null;
            room.remoteUserId = "";
            room.firstVideoFrame = null;
        }
    }

    private static void idleAWhile() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    /** The headset the phone works with: chosen in the device list, its key known; its LAN server is the stand-in's. */
    private static void selectLoopbackHeadset() {
        Device headset = new Gson().fromJson("{\"sn\":\"SN1\",\"assistantSecret\":\"key\",\"status\":\"ONLINE\",\"ip\":\"127.0.0.1\"}", Device.class);
        DeviceManager.Holder.INSTANCE.updateSelectedDevice(headset);
    }

    /** The devices page opens the send-link page by route; the typed link is posted to the headset's /link, signed. */
    @Test
    public void sendLinkPostsUrlToHeadset() throws Exception {
        selectLoopbackHeadset();
        com.bytedance.router.SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        Activity devices = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectRouter.openSendUrl(devices, "127.0.0.1", "Headset", false);
        SendUrlActivity activity = Robolectric.buildActivity(SendUrlActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        assertFalse(activity.btn_send_url.isEnabled());
        activity.et_url.setText("https://example.com/game");
        activity.btn_send_url.performClick();
        assertTrue(called("hmd", "/link"));
        assertTrue(StandIns.host("hmd").api(standin.Headset.class).links.contains("https://example.com/game"));
        for (int i = 0; i < 100 && activity.et_url.length() > 0; i++) idleAWhile();
        assertEquals(0, activity.et_url.length());
    }

    /** A link for a headset whose address is not known fails as it is prepared; the loading does not stay. */
    @Test
    @Config(application = MyApplication.class)
    public void sendLinkWithoutHeadsetAddressEndsTheLoading() {
        ((MyApplication) RuntimeEnvironment.getApplication()).onAgree();
        selectLoopbackHeadset();
        com.bytedance.router.SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        Activity devices = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectRouter.openSendUrl(devices, "", "Headset", false);
        SendUrlActivity activity = Robolectric.buildActivity(SendUrlActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        activity.et_url.setText("https://example.com/game");
        activity.btn_send_url.performClick();
        // long enough for the failure's toast to go too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(GlobalUIManager.INSTANCE.isLoading());
    }

    /** A headset photo shown full screen is fetched from the headset's /file, its progress shown, and saved among the phone's pictures. */
    @Test
    public void headsetPhotoIsSavedToThePhone() throws Exception {
        PhotoDownloadActivity activity = downloadHeadsetPhoto("Shot_1.png");
        assertTrue(activity.isDownloading);
        assertTrue(activity.progressDialog.isShowing());
        assertTrue(called("hmd", "/file"));
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < 100 && pictures.list((dir, name) -> name.endsWith(".jpg")).length == 0; i++) idleAWhile();
        assertFalse(activity.isDownloading);
        assertEquals(1, pictures.list((dir, name) -> name.endsWith(".jpg")).length);
    }

    /** A photo the headset no longer has (its /file answers 404) is not saved; the download ends. */
    @Test
    public void missingHeadsetPhotoIsNotSaved() throws Exception {
        PhotoDownloadActivity activity = downloadHeadsetPhoto("Gone_1.png");
        assertTrue(called("hmd", "/file"));
        for (int i = 0; i < 100 && activity.isDownloading; i++) idleAWhile();
        assertFalse(activity.isDownloading);
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertEquals(0, pictures.list((dir, name) -> name.endsWith(".jpg")).length);
    }

    /** Swiping away from a video releases its player once the pager drops the page. */
    @Test
    public void swipedAwayVideoReleasesItsPlayer() {
        selectLoopbackHeadset();
        HmdConfig.setHmdHost("127.0.0.1", false);
        ArrayList<FileBean> files = new ArrayList<>();
        for (String mime : new String[]{"video/mp4", "image/png", "image/png"}) {
            files.add(new Gson().fromJson("{\"name\":\"File_" + files.size() + "\",\"path\":\"/f\",\"mime\":\"" + mime + "\"}", FileBean.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDownloadActivity.class).putParcelableArrayListExtra("files", files);
        PhotoDownloadActivity activity = Robolectric.buildActivity(PhotoDownloadActivity.class, intent).setup().get();
        PhotoViewPager pager = activity.findViewById(com.bytedance.picovr.toplayer.R.id.pvp);
        boolean[] released = {false};
        ((PageDetail) pager.getChildAt(0)).playerView.setPlayer(new SimpleExoPlayer() {
            @Override
            public void release() {
                released[0] = true;
            }
        });
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(released[0]);
    }

    /** The download progress dialog fades in as it shows. */
    @Test
    public void progressDialogFadesInWhenShown() {
        ProgressDialog dialog = new ProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.showPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        Animation show = dialog.getShowAnimation();
        show.reset();
        show.setStartTime(0);
        Transformation first = new Transformation();
        show.getTransformation(0, first);
        assertEquals(0f, first.getAlpha(), 0.01f);
    }

    /** Shows the headset's photo of that name full screen and taps download. */
    private static PhotoDownloadActivity downloadHeadsetPhoto(String name) {
        selectLoopbackHeadset();
        HmdConfig.setHmdHost("127.0.0.1", false);
        FileBean photo = new Gson().fromJson("{\"name\":\"" + name + "\",\"path\":\"/" + name + "\",\"mime\":\"image/png\"}", FileBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDownloadActivity.class)
                .putParcelableArrayListExtra("files", new ArrayList<>(Arrays.asList(photo)));
        PhotoDownloadActivity activity = Robolectric.buildActivity(PhotoDownloadActivity.class, intent).setup().get();
        activity.findViewById(com.bytedance.picovr.toplayer.R.id.iv_download).performClick();
        return activity;
    }

    /** The cast screen lists the headsets it is handed; a typed cast code is sent to join the room, a refusal shown. */
    @Test
    public void castScreenListsHeadsetsAndSendsTheCode() throws Exception {
        com.bytedance.router.SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        Activity devices = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("bind_devices", new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "{\"sn\":\"SN1\",\"productName\":\"Headset\",\"status\":\"ONLINE\"}", Device.class))));
        ConnectRouter.openRoute(devices, ConnectRouter.buildScreencastUrl("my_device"), bundle);
        ScreenCastActivity activity = Robolectric.buildActivity(ScreenCastActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        assertEquals(1, activity.deviceAdapter.getData().size());
        assertTrue(activity.hasOnlineDevice());
        assertEquals(View.GONE, activity.binding.statusText.getVisibility());

        ((TextView) activity.binding.codeInput.getChildAt(0)).setText("AB12CD");
        assertTrue(called("user_api", "/api/room/assistant/join"));
        // no headset opened a room with that code, so the join is refused and the screen says so
        for (int i = 0; i < 100 && activity.binding.hintText.getVisibility() != View.VISIBLE; i++) idleAWhile();
        assertEquals(activity.getString(com.bytedance.picovr.toplayer.R.string.connect_cast_application_fail), activity.binding.hintText.getText().toString());
    }

    /** The devices page opens the headset's photos by route; the page lists what the headset's signed /files returns. */
    @Test
    public void photoPageListsTheHeadsetsPhotos() throws Exception {
        selectLoopbackHeadset();
        com.bytedance.router.SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        Activity devices = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectRouter.openPhoto(devices, "127.0.0.1", "SN1", false);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        assertTrue(called("hmd", "/files"));
        for (int i = 0; i < 100 && activity.photos.isEmpty(); i++) idleAWhile();
        assertEquals("Shot_1.png", activity.photos.get(0).getName());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.emptyStateView.getVisibility());
    }

    /** The devices page opens the upload page by route; once the headset's LAN server starts, its (empty) queue shows with the pick button. */
    @Test
    public void uploadPageStartsTheHeadsetServerAndShowsItsQueue() throws Exception {
        selectLoopbackHeadset();
        com.bytedance.router.SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal");
        Activity devices = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectRouter.openUploadGallery(devices, "SN1", "0", "");
        UploadGalleryActivity activity = Robolectric.buildActivity(UploadGalleryActivity.class, shadowOf(devices).getNextStartedActivity()).setup().get();
        assertTrue(called("hmd", "/start_ttnet_server"));
        for (int i = 0; i < 100 && !activity.isRequestSuccess(); i++) idleAWhile();
        assertTrue(activity.isConnected());
        assertEquals(View.VISIBLE, activity.mEmptyStateView.getRoot().getVisibility());
        assertEquals(View.GONE, activity.mErrorStateView.getVisibility());
        assertEquals(View.GONE, activity.uploadListContent.getVisibility());
    }
}
