/*
 * Checks the My tab's sport card and the sport share panel with Robolectric, without a device.
 * Each test first loads the data the code will ask for into a `StandIns` host (fit, settings),
 * then builds the UI in a plain `FragmentActivity` and asserts on views, intents, files or the
 * params object. The card's record and the saved picture both arrive off the main thread, so the
 * tests poll: they sleep, idle the main looper so posted results land, and check again. The first
 * test depends on this order: sign in, put the record under that user id, show the card, wait.
 */
package com.quasavex.assistant.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.google.gson.JsonParser;
import com.quasavex.assistantphone.share.dialog.ShareSportDialog;
import com.quasavex.assistantphone.usercenter.AccountSettings;

import app.settings.SettingsRequester;
import app.share.ShareHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.FitApi;
import standin.SettingsApi;
import standin.StandIns;

/** The My tab's sport card asks the fitness server for today's record and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportTest {

    @Test
    public void resumedCardShowsTodaysRecordFromTheServer() throws Exception {
        // The returned user id is the key under which the fit host keeps this user's plans and
        // records.
        String uid = signIn("ann@example.com");
        // The record key is the current date in yyyy-MM-dd, so the record is always "today's"
        // whatever day the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The expected texts trace from this data: 299.2 calories shows as 300, 754 s as 12:34
        // (12×60+34), the 500 plan as 500 and 1800 s as 30:00.
        StandIns.host("fit").api(FitApi.class).users.add(uid, JsonParser.parseString("{\"calorie_plan\":500,"
                + "\"duration_plan\":1800,\"records\":{\"" + today + "\":{\"calorie\":299.2,\"duration\":754}}}"));
        SimpleSportFragment card = showCard();
        // Without this wait the assertions could read the card before the server's answer is
        // applied.
        waitForRecord(card);
        assertEquals(View.VISIBLE, card.activeEntryView.getVisibility());
        assertEquals(View.GONE, card.inactiveEntryView.getVisibility());
        assertEquals("300", card.consumedCaloriesText.getText().toString());
        assertEquals("500", card.targetCaloriesText.getText().toString());
        assertEquals("12:34", card.currentTimeText.getText().toString());
        assertEquals("30:00", card.targetTimeText.getText().toString());
    }

    @Test
    public void notActivatedAnswerKeepsTheInactiveCardWithTheWorkoutTip() throws Exception {
        // Nobody signs in and no record is added here, unlike the first test.
        SimpleSportFragment card = showCard();
        // Before the answer arrives, the inactive card shows the login tip; after it, the tip
        // changes to the sports-data one.
        assertEquals(card.getString(com.bytedance.picovr.toplayer.R.string.entry_login_tips), card.inactiveTipsText.getText().toString());
        waitForRecord(card);
        // 1007: the account has no activated fitness data, whatever the login state says.
        assertEquals(app.sport.util.status.ActivationStatus.NO_ACTIVE, card.sportStatus);
        assertEquals(View.VISIBLE, card.inactiveEntryView.getVisibility());
        assertEquals(View.GONE, card.activeEntryView.getVisibility());
        assertEquals(card.getString(com.bytedance.picovr.toplayer.R.string.entry_sports_data_tips), card.inactiveTipsText.getText().toString());
    }

    /**
     * Signs in as the app does after its start: the settings come from the settings server (the start
     * data's settings share the session token with this machine's hosts), the login service starts, the
     * user signs in.
     */
    private static String signIn(String email) {
        // This entry must be in the settings host before `SettingsRequester` asks for it below.
        StandIns.host("settings").api(SettingsApi.class).settings.add("share_login_token_list",
                JsonParser.parseString("[\"127.0.0.1\"]"));
        LaunchApplication.sApplication = RuntimeEnvironment.getApplication();
        ((ISettings) SettingsManager.obtain(AccountSettings.class)).updateSettings(new SettingsRequester().request().settingsData);
        IServiceLogin login = ServiceManager.getService(IServiceLogin.class);
        login.init(RuntimeEnvironment.getApplication(), "test", 0);
        BDAccountExtraApiImpl.instance().accountEmailLogin(email, "pass-1234", null, null);
        // Idling lets the login callback posted to the main thread run, so `getUserId` below
        // returns the signed-in user.
        shadowOf(Looper.getMainLooper()).idle();
        return login.getUserId();
    }

    /** Shows the card as the My tab does. */
    private SimpleSportFragment showCard() {
        // What the app's LaunchApplication sets when it starts.
        LaunchApplication.sApplication = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleSportFragment card = new SimpleSportFragment();
        // `commitNow` runs the transaction synchronously, so the fragment is attached and its
        // views exist when it is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        return card;
    }

    private static void waitForRecord(SimpleSportFragment card) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about 5 s. It stops early once the card clears
        // `isRequestingRecord`, and returns silently on timeout, leaving the failure to the
        // assertions.
        for (int i = 0; i < 100 && card.isRequestingRecord; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Shows the poster panel as content.sharePoster does once the poster is downloaded (DCIM/Acme_Sport). */
    private static ShareSportDialog showPanel(FragmentActivity activity, JSONObject params) throws Exception {
        // AppCompat dialogs need an AppCompat theme on the activity, so it is set before the panel
        // is shown.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        File poster = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), "Acme_Sport/sport_1.jpg");
        poster.getParentFile().mkdirs();
        // The poster holds exactly 5 bytes; both share tests check that length to prove the same
        // file came through.
        Files.write(poster.toPath(), new byte[] {1, 2, 3, 4, 5});
        ShareHelper.InstanceHolder.instance.showSportShareDialog(
                activity, poster.getPath(), null, "My workout", "30 min", params);
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is found by the tag it is added under; if it was not added this returns null.
        return (ShareSportDialog) activity.getSupportFragmentManager().findFragmentByTag("ShareSportDialog");
    }

    @Test
    public void shareCardSendsThePosterThroughTheSystemSheetAndReportsSuccess() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JSONObject params = new JSONObject();
        // `params` is passed in and then read back; the panel writes the channel and the result
        // into this same object.
        ShareSportDialog dialog = showPanel(activity, params);

        dialog.systemButton.performClick();
        // The system button starts a chooser whose `EXTRA_INTENT` is the actual send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("30 min", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri must be readable through the content resolver and yield the poster's 5
        // bytes.
        assertEquals(5, activity.getContentResolver().openInputStream(stream).readAllBytes().length);
        assertEquals("system_share", params.getString("share_channel"));
        assertEquals("success", params.getString("result"));
    }

    @Test
    public void saveImagePutsThePosterInThePictures() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareSportDialog dialog = showPanel(activity, new JSONObject());

        dialog.saveImageButton.performClick();
        File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Waits, at most 100 × 20 ms, both for the file to appear and for all 5 bytes to be
        // written, since saving runs off the main thread.
        for (int i = 0; i < 100 && (pictures.listFiles().length == 0 || pictures.listFiles()[0].length() < 5); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] saved = pictures.listFiles();
        // Exactly one file is expected, so the save must not duplicate the poster.
        assertEquals(1, saved.length);
        assertEquals(5, saved[0].length());
    }
}
