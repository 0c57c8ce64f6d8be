/*
 * Exercises the account flows (password login, sign-up link, change password, delete account,
 * nickname, avatar, sign-out, ban check) through their real screens under Robolectric. `setUp`
 * registers the app-info service, initialises the account SDK with `HostConfig` and signs out, so
 * each test starts from the same signed-out state. Flows are started through `XAccountImpl`. The
 * intent they fire is captured with `getNextStartedActivity` and built into an
 * `XAccountHostActivity`, and results come back through `FlowListener` callbacks that write into
 * small arrays. Work that answers on the main thread is drained with `idle`/`idleFor`; work that
 * answers on an io thread is polled with `await`.
 */
package com.quasavex.assistantphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.List;
import java.util.function.BooleanSupplier;
import com.bytedance.picovr.apilayer.store.IPicoStoreService;
import app.forum.support.ForbiddenChecker;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.push.IPushService;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.global.main.MainActivity;
import com.quasavex.assistantphone.ui.NicknameEditActivity;
import com.quasavex.assistantphone.ui.SettingActivity;
import com.quasavex.assistantphone.ui.UserInfoActivity;
import com.yalantis.ucrop.UCropActivity;
import app.bootstrap.UserSession;
import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.config.RegisterFlowConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.account.sdk.login.ui.XAccountHostActivity;
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.bytedance.sdk.account.impl.LocalPassport;
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.account.login.HostConfig;
import app.userinfo.UserInfoHelper;
import app.policy.PrivacyPolicyManager;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IPicoAppInfo;

/** The password login page of the account flow, as the sign-in service starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchApplication.class)
public class AccountTest {
    /**
     * Custom UI JSON parsed into a `UiConfigEntity` for both the login and change-password flows.
     */
    private static final String UI = "{\"baseConfig\":{\"loginMode\":\"1\"},\"pageContent\":{\"login\":{\"password\":{\"forgetPosition\":\"boxBottom\"}}}}";
    private Application app;
    /**
     * A one-element array so the anonymous listener can set it while the field itself stays final.
     */
    private final boolean[] succeeded = new boolean[1];

    @Before
    public void setUp() {
        // `setUp` runs before each test, so `app` is always set before the helpers use it.
        app = RuntimeEnvironment.getApplication();
        // what the app registers at start: its id and version, read by the account SDK's init
        ServiceManager.registerService(IPicoAppInfo.class, () -> new IPicoAppInfo() {
            public String getVersionName() { return "10.8.2"; }
            public String getAppId() { return "318091"; }
            public String getBuildVersion() { return "100802"; }
            public String getChannel() { return "test"; }
            public String getBuildBranchName() { return "main"; }
        });
        // `IPicoAppInfo` must be registered before this init, which reads it.
        XAccountImpl.getInstance().init(new InitParams.Builder()
                .setTtAccountConfig(new HostConfig(app, "test"))
                .supportRegister(true)
                .build());
        // each test starts signed out
        BDAccountCoreApiImpl.instance().logout("user_logout", null, null);
        // Drains the logout's main-thread work so the test begins fully signed out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<XAccountHostActivity> startPasswordLogin() {
        // Reset on every start, so a success from an earlier flow in the same test cannot pass a
        // later assertion.
        succeeded[0] = false;
        // `startLogin` only fires an intent; the activity is built from that intent below.
        XAccountImpl.getInstance().startLogin(new LoginFlowConfig.Builder()
                .setLoginPage(5)
                .setRegisterFlowConfig(new RegisterFlowConfig.Builder().build())
                .setCustomUiConfig(UiConfigEntity.parse(app, UI))
                .setFlowListener(new FlowListener() {
                    @Override
                    public void onFlowStart() {
                    }

                    @Override
                    public void onFlowSuccess(Bundle info) {
                        succeeded[0] = true;
                    }

                    @Override
                    public void onFlowCancel() {
                    }
                })
                .build());
        // Takes the intent the flow just started; calling this before `startLogin` would return
        // null.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(XAccountHostActivity.class, started).setup();
    }

    /**
     * Fills both fields and taps login, then advances the looper 600 ms so the answer and the
     * button's debounce have both passed before the next step.
     */
    private void submit(XAccountHostActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_password_login).performClick();
        // the answer comes on the main thread; the button takes taps again after its debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void passwordLoginChecksTheFieldThenHoldsTheSession() {
        XAccountHostActivity activity = startPasswordLogin().get();
        // the page's own check answers a malformed account and sends nothing
        submit(activity, "alice", "secret123");
        TextView tip = activity.findViewById(R.id.tv_error_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertFalse(BDAccountDelegateInner.instance(app).isLogin());

        // With a well-formed address the same page signs in: the listener fires, the session
        // holds, and the activity finishes.
        submit(activity, "alice@example.com", "secret123");
        assertTrue(succeeded[0]);
        assertTrue(BDAccountDelegateInner.instance(app).isLogin());
        // The screen name is expected to be the part of the address before the @.
        assertEquals("alice", BDAccountDelegateInner.instance(app).getScreenName());
        assertTrue(activity.isFinishing());
    }

    /** The login page's sign-up link opens the register page. */
    @Test
    public void signUpLinkOpensTheRegisterPage() {
        XAccountHostActivity activity = startPasswordLogin().get();
        TextView tips = activity.findViewById(R.id.tv_sub_tips);
        // Finds where the sign-up link text starts inside the tips text.
        int at = tips.getText().toString().indexOf(activity.getString(R.string.xaccountkit_desc_login_to_signup_link_1));
        // If the link text is missing, the empty array makes the count assertion fail instead of
        // throwing. `getSpans` over the link's first character picks up the clickable span laid on
        // it.
        android.text.style.ClickableSpan[] links = at < 0 ? new android.text.style.ClickableSpan[0]
                : ((android.text.Spanned) tips.getText()).getSpans(at, at + 1, android.text.style.ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(tips);
        // past the link's debounce, which holds every account page's taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The default of -1 makes a missing extra fail; the register page is expected to carry 4.
        assertEquals(4, shadowOf(app).getNextStartedActivity().getIntExtra("account_flow_type", -1));
    }

    /** The account settings, kept and read back, keep the register page's additional agreements. */
    @Test
    public void keptSettingsKeepTheRegisterPagesAdditionalAgreements() {
        UiConfigEntity config = UiConfigEntity.parse(app, "{\"pageContent\":{\"register\":{\"common\":{\"additionalAgreements\":"
                + "[{\"identifier\":\"marketing\",\"privacyText\":\"Send me news\",\"isDefaultChecked\":1}]}}}}");
        // The check compares only the additional agreements of the register content after a write
        // and read-back of the cache.
        CommonUtils.setCacheConfig(config);
        assertEquals(config.getRegisterContent().getAdditionalProtocolContent(),
                CommonUtils.getCacheConfig().getRegisterContent().getAdditionalProtocolContent());
    }

    @Test
    public void wrongPasswordOfAKnownAccountIsRefused() {
        // The first sign-in establishes the account with its first password.
        submit(startPasswordLogin().get(), "bob@example.com", "first-pass1");
        assertTrue(BDAccountDelegateInner.instance(app).isLogin());
        BDAccountCoreApiImpl.instance().logout("user_logout", null, null);
        assertFalse(BDAccountDelegateInner.instance(app).isLogin());

        // `startPasswordLogin` resets `succeeded`, so the false below belongs to this second
        // attempt only.
        XAccountHostActivity again = startPasswordLogin().get();
        submit(again, "bob@example.com", "other-pass2");
        assertFalse(succeeded[0]);
        assertFalse(BDAccountDelegateInner.instance(app).isLogin());
        TextView tip = again.findViewById(R.id.tv_error_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    /**
     * Returns the view of the fragment now in the flow's container. It is looked up each time
     * rather than kept, so it follows whichever page the container holds at that moment.
     */
    private View page(XAccountHostActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
    }

    /** A signed-in user changes the password with the code mailed to the account. */
    @Test
    public void changePasswordTakesTheMailedCodeThenTheNewPassword() {
        // The change-password flow needs a signed-in user, so one signs in by email first.
        BDAccountExtraApiImpl.instance().accountEmailLogin("carol@example.com", "old-pass1", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Set by this flow's listener, kept apart from `succeeded`, which the login flows reset.
        final boolean[] changed = new boolean[1];
        XAccountImpl.getInstance().startChangePassword(new CommonFlowConfig.Builder()
                .setCustomUiConfig(UiConfigEntity.parse(app, UI))
                .setFlowListener(new FlowListener() {
                    @Override
                    public void onFlowStart() {
                    }

                    @Override
                    public void onFlowSuccess(Bundle info) {
                        changed[0] = true;
                    }

                    @Override
                    public void onFlowCancel() {
                    }
                }).build());
        // As with login, the flow only fires an intent, and the host activity is built from it.
        XAccountHostActivity activity = Robolectric.buildActivity(XAccountHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the code as the mailbox shows it, typed into the code cells
        String code = LocalPassport.lastCode("carol@example.com");
        // The code input is split into cells, one child `EditText` per character.
        CodeInputLayout cells = page(activity).findViewById(R.id.sms_code_input_layout);
        // Each character of the code goes into the cell at the same index.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) cells.getChildAt(i)).setText(String.valueOf(code.charAt(i)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        ((EditText) page(activity).findViewById(R.id.et_password)).setText("new-pass2");
        // The password field and action button are read from the page the container shows after
        // the code step.
        page(activity).findViewById(R.id.btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(changed[0]);

        // Proof of the change: after signing out, the old password must fail and the new one must
        // succeed.
        BDAccountCoreApiImpl.instance().logout("user_logout", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        submit(startPasswordLogin().get(), "carol@example.com", "old-pass1");
        assertFalse(BDAccountDelegateInner.instance(app).isLogin());
        submit(startPasswordLogin().get(), "carol@example.com", "new-pass2");
        assertTrue(BDAccountDelegateInner.instance(app).isLogin());
    }
    /** "Change password" on the account & security screen starts the account flow's page. */
    @Test
    public void accountScreenStartsTheChangePasswordFlow() {
        com.quasavex.assistantphone.ui.AccountMgrActivity screen =
                Robolectric.buildActivity(com.quasavex.assistantphone.ui.AccountMgrActivity.class).setup().get();
        screen.findViewById(com.quasavex.assistantphone.global.R.id.item_change_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(XAccountHostActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Delete account asks the accounts host (not the user API host that made the passport
     * service first); an account the host holds gets the alert instead of the close page.
     */
    @Test
    public void deleteAccountAsksTheAccountsHost() throws Exception {
        IServiceLogin login = signIn("gina@example.com");
        // Builds the passport service before the screen exists, so the delete request must not
        // simply reuse it for this test to pass.
        UserInfoHelper.getPassportApiService();
        // Marks this user as held by the accounts host, with a reason, so delete should meet a
        // refusal.
        standin.StandIns.host("accounts").api(standin.AccountsApi.class).held.put(login.getUserId(), "a running subscription");
        com.quasavex.assistantphone.ui.AccountMgrActivity screen =
                Robolectric.buildActivity(com.quasavex.assistantphone.ui.AccountMgrActivity.class).setup().get();
        screen.findViewById(com.quasavex.assistantphone.global.R.id.item_delete_account).performClick();
        // The alert arrives after an io-thread answer, so the test polls until `popupAlert` is
        // set.
        await(() -> screen.popupAlert != null);
        assertTrue(screen.popupAlert.isShowing());
        assertEquals(screen.getString(com.bytedance.picovr.toplayer.R.string.logout_failure_title),
                screen.popupAlert.titleView.getText().toString());
    }

    /** Signs a user in through the sign-in service as the app starts it. */
    private IServiceLogin signIn(String email) {
        // The service is initialised before the email login, the same order as the sport test's
        // `signIn`; the caller gets the service to read the id or nickname.
        IServiceLogin login = ServiceManager.getService(IServiceLogin.class);
        login.init(app, "test", 0);
        BDAccountExtraApiImpl.instance().accountEmailLogin(email, "pass-1234", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Fetching the account info again tells the caller's callback how it went. */
    @Test
    public void newAccountInfoAnswersTheCallersCallback() {
        IServiceLogin login = signIn("hana@example.com");
        List<Boolean> results = new java.util.ArrayList<>();
        // `results::add` records every answer, so the check below also proves the callback ran
        // exactly once.
        login.getNewAccountInfo(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList(true), results);
    }

    /** Runs the main looper until done holds: the app's requests answer on an io thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s. It returns silently on timeout, so the assertion
        // after each call reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The nickname page refuses a one-letter name, then renames the signed-in user, on the My page too. */
    @Test
    @Config(application = MyApplication.class)
    public void nicknamePageRenamesTheSignedInUser() throws Exception {
        IServiceLogin login = signIn("dave@example.com");
        // Set before `MainActivity` is built.
        PrivacyPolicyManager.InstanceHolder.instance.privatePolicyEnabled = true;
        // Index 3 of the main activity's fragments is the My page. Its view is kept so that the
        // same view can be checked again after the rename.
        View myPage = Robolectric.buildActivity(MainActivity.class).setup().get().getAllFragment().get(3).requireView();
        assertNotNull(Views.withText(myPage, "dave"));
        NicknameEditActivity page = Robolectric.buildActivity(NicknameEditActivity.class).setup().get();
        View submit = page.findViewById(com.quasavex.assistantphone.global.R.id.actionbar_right_text);
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals("Save", ((TextView) submit).getText().toString());
        // A one-letter name: the tap must not change anything.
        page.mEtcEditNickname.setText("D");
        submit.performClick();
        assertFalse(page.nicknameChanged);

        // A valid name: the save goes through and the page finishes once the answer arrives.
        page.mEtcEditNickname.setText("Dave Two");
        submit.performClick();
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        // The page returns result code 4 with the new name under `user_name`.
        assertEquals(4, shadowOf(page).getResultCode());
        assertEquals("Dave Two", shadowOf(page).getResultIntent().getStringExtra("user_name"));
        assertEquals("Dave Two", login.getNickname());
        // The My page view captured earlier now shows the new name, so it is updated in place.
        assertNotNull(Views.withText(myPage, "Dave Two"));
    }

    /** A tap at the nickname field's right edge leaves the name be while the field shows no clear icon. */
    @Test
    public void nicknameStaysWhenNoClearIconShows() {
        signIn("dave@example.com");
        NicknameEditActivity page = Robolectric.buildActivity(NicknameEditActivity.class).setup().get();
        EditText field = page.mEtcEditNickname;
        field.requestFocus();
        field.setText("Dave Two");
        // Clearing focus after typing leaves the field in the state where no clear icon shows.
        field.clearFocus();
        // One pixel inside the right padding: the point nearest the right edge within the content
        // area.
        float x = field.getWidth() - field.getPaddingRight() - 1;
        // A bare `ACTION_UP` at mid-height is delivered directly to the field's touch handler.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0));
        assertEquals("Dave Two", field.getText().toString());
    }

    /** A picture picked from the album is cropped square and uploaded as the signed-in user's avatar, the My page's too. */
    @Test
    @Config(application = MyApplication.class)
    public void albumPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        signIn("gina@example.com");
        PrivacyPolicyManager.InstanceHolder.instance.privatePolicyEnabled = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the older storage permissions and the newer media permissions are granted, so the
        // album step is not stopped by a permission check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.png");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 300×200 picture: its square crop is traced below.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        page.findViewById(com.quasavex.assistantphone.global.R.id.item_profile_pic).performClick();
        // The chooser's second item opens the album.
        page.chooserPopup.secondItemButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        // Answers the album request with the picked file, which makes the page start the crop.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        // The crop activity runs on the intent the page sent, and its result is handed back to the
        // page.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(page).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload answers on an io thread, so the test waits until the session holds a
        // non-empty avatar.
        await(() -> !UserSession.SingletonHolder.instance.getAvatar().isEmpty());

        BitmapFactory.Options uploaded = new BitmapFactory.Options();
        // Reads only the image size, without decoding the pixels.
        uploaded.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Uri.parse(UserSession.SingletonHolder.instance.getAvatar()).getPath(), uploaded);
        // A square crop of 300×200 can be at most 200 on a side; 200×200 shows the crop kept the
        // full shorter side.
        assertEquals(200, uploaded.outWidth);
        assertEquals(200, uploaded.outHeight);
        // the My page's avatar takes the new picture
        assertEquals(UserSession.SingletonHolder.instance.getAvatar(), main.getMineViewModel().getUserLiveData().getValue().getAvatar());
    }

    /** Signing out from the settings page ends the session and starts the login again. */
    @Test
    public void settingsSignOutEndsTheSession() throws Exception {
        IServiceLogin login = signIn("erin@example.com");
        // the push channel the app re-registers after a logout is not part of this run
        ServiceManager.registerService(IPushService.class, () -> (IPushService) java.lang.reflect.Proxy.newProxyInstance(
                IPushService.class.getClassLoader(), new Class<?>[] {IPushService.class}, (proxy, method, args) -> null));
        // the store's settings entry on this page belongs to the store part: here it stays hidden
        ServiceManager.registerService(IPicoStoreService.class, () -> (IPicoStoreService) java.lang.reflect.Proxy.newProxyInstance(
                IPicoStoreService.class.getClassLoader(), new Class<?>[] {IPicoStoreService.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        // Both services are registered before the page is built, so its setup finds them. The push
        // proxy answers every call with null; the store proxy answers boolean calls with false and
        // the rest with null.
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View signOut = page.findViewById(com.quasavex.assistantphone.global.R.id.tv_sign_out);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the confirm dialog's OK button
        List<Fragment> shown = page.getSupportFragmentManager().getFragments();
        // The confirm dialog is taken to be the last fragment added, and its button is found by
        // the text "OK".
        View ok = Views.withText(shown.get(shown.size() - 1).requireView(), "OK");
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirming, the session ends, the page finishes and the login host activity is
        // started again.
        assertFalse(login.isUserLogin());
        assertTrue(page.isFinishing());
        assertEquals(XAccountHostActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The ban check marks a user whom the forum has banned. */
    @Test
    public void banCheckMarksABannedUser() throws Exception {
        IServiceLogin login = signIn("frank@example.com");
        // A shared holder instance, so `isForbidden` starts false only if nothing earlier in the
        // run has marked it.
        ForbiddenChecker checker = ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE;
        assertFalse(checker.isForbidden);
        // Adds this user's id to the forum host's banned list before the check runs.
        standin.StandIns.host("forum").api(standin.ForumApi.class).forbidden.add(login.getUserId());
        checker.check();
        // The check answers off the main thread, so the flag is polled.
        await(() -> checker.isForbidden);
        assertTrue(checker.isForbidden);
    }

}
