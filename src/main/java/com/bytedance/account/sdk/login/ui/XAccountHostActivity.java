/*
 * Hosts one account flow (register, login, change password, bind mobile or change mobile) as a
 * stack of fragments in a single container. initUi reads the flow type from the intent, picks and
 * commits the first page, registers with the current flow controller and reports the flow start.
 * Pages then move through nextPage, previousPage and the replace variants, each keyed by the page
 * type, which serves as both fragment tag and back stack name. finishPage reports cancel and
 * finish for the flow class and closes the activity. Controller back requests that arrive while
 * the activity is stopped are queued and run on the next onResume.
 */
package com.bytedance.account.sdk.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.config.XAccountPageFactory;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangeMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.manager.flow.FlowType;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.manager.flow.RegisterFlow;
import com.bytedance.account.sdk.login.ui.base.XAccountBaseActivity;
import com.bytedance.account.sdk.login.ui.bind.view.MobileOneBindFragment;
import com.bytedance.account.sdk.login.ui.bind.view.MobileSmsBindFragment;
import com.bytedance.account.sdk.login.ui.change.view.ChangeMobileFragment;
import com.bytedance.account.sdk.login.ui.change.view.ChangeMobileSmsCodeInputFragment;
import com.bytedance.account.sdk.login.ui.change.view.ChangePasswordCodeInputFragment;
import com.bytedance.account.sdk.login.ui.change.view.ChangePasswordFragment;
import com.bytedance.account.sdk.login.ui.common.SmsCodeInputFragment;
import com.bytedance.account.sdk.login.ui.login.view.EmailVerifyLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.MobileOneLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.MobileSmsLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.PasswordLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.SafeEnvLoginFragment;
import com.bytedance.account.sdk.login.ui.login.view.ShareLoginFragment;
import com.bytedance.account.sdk.login.ui.register.view.EmailRegisterFragment;
import com.bytedance.account.sdk.login.util.FragmentAnimationHelper;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ControlHandler so the flow controller can call flowBack and flowFinish. The first
 * page is always the bottom back stack entry, so a count of one means the first page is showing.
 */
public class XAccountHostActivity extends XAccountBaseActivity implements XAccountHost, AccountFlowController.ControlHandler {
    /**
     * Set once in initUi from the intent; finishPage and getNextAccountPageType use it to choose
     * the flow class, the result and the next-page rule.
     */
    private FlowType mFlowType;
    private IBDAccount mIBDAccount;
    /**
     * Created lazily by nextPageWithReplace for its delayed swap; onDestroy drops its pending
     * callbacks.
     */
    private Handler mHandler;
    /**
     * True between onResume and onStop; flowBack runs at once only while this is true.
     */
    private boolean mForeground = false;
    /**
     * Back actions queued by flowBack while the activity is stopped, drained in order in onResume.
     */
    private final List<Action> mTobeExecutedActions = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onCreate", false);
    }

    @Override
    public void initUi() {
        mIBDAccount = BDAccountDelegateInner.instance(this);
        // The extra holds a FlowType ordinal; without it the flow is LOGIN.
        int flowType = getIntent().getIntExtra("account_flow_type", FlowType.LOGIN.ordinal());
        mFlowType = FlowType.values()[flowType];
        // Registering lets the controller route flowBack and flowFinish to this activity;
        // onDestroy unregisters it.
        AccountFlowController flowController = XAccountFlowManager.getInstance().getCurrentFlowController();
        if (flowController != null) {
            flowController.register(this);
        }
        setContentView(R.layout.account_x_activity_account_host);
        Fragment firstFragment;
        int fragmentType;
        Class flowClass = null;
        // Each branch sets fragmentType, the first page and the flow class reported to
        // XAccountFlowManager.
        switch (mFlowType) {
            case REGISTER: { // 进入注册页面
                // 2000 maps to EmailRegisterFragment in the built-in page set.
                fragmentType = AccountPageType.EMAIL_REGISTER;
                firstFragment = getFragment(AccountPageType.EMAIL_REGISTER);
                Bundle bundle = getIntent().getExtras() == null ? null : getIntent().getExtras();
                if (bundle != null) {
                    // A non-empty register account is added to the page arguments, which
                    // getFragment has already set from the intent extras; a new Bundle is attached
                    // only when there were none.
                    String account = getIntent().getStringExtra("extra_register_account");
                    if (!TextUtils.isEmpty(account)) {
                        Bundle fragmentBundle = firstFragment.getArguments();
                        if (fragmentBundle == null) {
                            fragmentBundle = new Bundle();
                            firstFragment.setArguments(fragmentBundle);
                        }
                        fragmentBundle.putString("extra_register_account", account);
                    }
                }
                flowClass = RegisterFlow.class;
                break;
            }
            case LOGIN:
            default: { // 进入登录页面
                // the start page comes from the intent extras, else from the custom login order
                Bundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.containsKey("extra_key_login_page")) {
                    int targetLoginPage = bundle.getInt("extra_key_login_page");
                    // Only 1 to 6 are accepted; any other value, e.g. 9, falls back to page 1.
                    if (targetLoginPage >= 1 && targetLoginPage <= 6) {
                        fragmentType = targetLoginPage;
                    } else {
                        fragmentType = AccountPageType.SAFE_ENV_LOGIN;
                    }
                } else {
                    if (getCustomUiConfig() != null) {
                        LoginPageContent loginPageContent = getCustomUiConfig().getLoginPageContent();
                        if (loginPageContent != null) {
                            // With no page extra, the first entry of the custom login order
                            // decides the start page.
                            fragmentType = loginPageContent.getLoginOrder().get(0).type;
                        } else {
                            fragmentType = AccountPageType.SAFE_ENV_LOGIN;
                        }
                    } else {
                        fragmentType = AccountPageType.SAFE_ENV_LOGIN;
                    }
                }
                firstFragment = getFragment(fragmentType);
                if (bundle != null) {
                    // The login account extra is read only when the intent has extras at all.
                    String account = getIntent().getStringExtra("extra_login_account");
                    if (!TextUtils.isEmpty(account)) {
                        Bundle fragmentBundle = firstFragment.getArguments();
                        if (fragmentBundle == null) {
                            fragmentBundle = new Bundle();
                            firstFragment.setArguments(fragmentBundle);
                        }
                        fragmentBundle.putString("extra_login_account", account);
                    }
                }

                flowClass = LoginFlow.class;
                break;
            }
            case CHANGE_PASSWORD: { // 进入设置新密码页面
                boolean login = mIBDAccount.isLogin();
                // A logged-in user starts on 1002 (ChangePasswordCodeInputFragment by default),
                // otherwise on 101 (ChangePasswordFragment).
                fragmentType = login ? AccountPageType.CHANGE_PASSWORD_CODE_INPUT : AccountPageType.CHANGE_PASSWORD;
                firstFragment = getFragment(fragmentType);
                flowClass = ChangePasswordFlow.class;
                break;
            }
            case BIND_MOBILE: { // 进入绑定手机号页面
                boolean isBindLogin = getIntent().getBooleanExtra("is_bind_Login", false);
                // is_bind_Login picks 51 (MobileSmsBindFragment by default), otherwise 50
                // (MobileOneBindFragment).
                if (isBindLogin) {
                    fragmentType = AccountPageType.MOBILE_SMS_BIND;
                } else {
                    fragmentType = AccountPageType.MOBILE_ONE_BIND;
                }
                firstFragment = getFragment(fragmentType);
                flowClass = BindMobileFlow.class;
                break;
            }
            case CHANGE_MOBILE: { // 进入更换手机号页面
                fragmentType = AccountPageType.CHANGE_MOBILE;
                firstFragment = getFragment(fragmentType);
                String outerTicket = getIntent().getStringExtra("outer_change_mobile_ticket");
                // A non-empty outer value is passed on as verify_mobile_ticket, together with
                // change_mobile_state set to 2.
                if (!TextUtils.isEmpty(outerTicket)) {
                    Bundle fragmentBundle = firstFragment.getArguments();
                    if (fragmentBundle == null) {
                        fragmentBundle = new Bundle();
                        firstFragment.setArguments(fragmentBundle);
                    }
                    fragmentBundle.putString("verify_mobile_ticket", outerTicket);
                    fragmentBundle.putInt("change_mobile_state", 2);
                }
                flowClass = ChangeMobileFlow.class;
                break;
            }
        }
        // The flow start is reported before the first page is committed.
        XAccountFlowManager.onFlowStart(flowClass);
        String fragmentTag = String.valueOf(fragmentType);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The first page goes onto the back stack too, so the count is 1 while it shows;
        // canGoBack, back and onBackPressed rely on this. commitAllowingStateLoss lets the commit
        // go through even after state has been saved.
        fragmentTransaction.replace(R.id.fl_container, firstFragment, fragmentTag).addToBackStack(fragmentTag).commitAllowingStateLoss();
    }

    /**
     * Asks the page factory from InitParams first and uses the built-in pages only when there is
     * no factory or it returns null. Either way, the fragment's arguments are then set to the
     * intent extras, replacing any set before. Callers that add arguments must therefore do so
     * after this call.
     */
    private Fragment getFragment(int pageType) {
        Fragment fragment = null;
        InitParams params = InitParams.getCurrentParams();
        if (params != null) {
            XAccountPageFactory factory = params.getXAccountPageFactory();
            if (factory != null) {
                fragment = factory.createFragment(pageType);
            }
        }
        if (fragment == null) {
            switch (pageType) {
                case AccountPageType.SAFE_ENV_LOGIN: {
                    fragment = new SafeEnvLoginFragment();
                    break;
                }
                case AccountPageType.MOBILE_ONE_LOGIN: {
                    fragment = new MobileOneLoginFragment();
                    break;
                }
                // Any type not listed, such as 4 (the fallback of getNextLoginType), gets
                // MobileSmsLoginFragment.
                default: {
                    fragment = new MobileSmsLoginFragment();
                    break;
                }
                case AccountPageType.PASSWORD_LOGIN: {
                    fragment = new PasswordLoginFragment();
                    break;
                }
                case AccountPageType.EMAIL_VERIFY_LOGIN: {
                    fragment = new EmailVerifyLoginFragment();
                    break;
                }
                case AccountPageType.SHARE_LOGIN: {
                    fragment = new ShareLoginFragment();
                    break;
                }
                case AccountPageType.CHANGE_PASSWORD: {
                    fragment = new ChangePasswordFragment();
                    break;
                }
                case AccountPageType.CHANGE_PASSWORD_CODE_INPUT: {
                    fragment = new ChangePasswordCodeInputFragment();
                    break;
                }
                case AccountPageType.EMAIL_REGISTER: {
                    fragment = new EmailRegisterFragment();
                    break;
                }
                case AccountPageType.SMS_CODE_INPUT: {
                    fragment = new SmsCodeInputFragment();
                    break;
                }
                case AccountPageType.MOBILE_SMS_BIND: {
                    fragment = new MobileSmsBindFragment();
                    break;
                }
                case AccountPageType.MOBILE_ONE_BIND: {
                    fragment = new MobileOneBindFragment();
                    break;
                }
                case AccountPageType.CHANGE_MOBILE: {
                    fragment = new ChangeMobileFragment();
                    break;
                }
                case AccountPageType.CHANGE_MOBILE_SMS_CODE_INPUT: {
                    fragment = new ChangeMobileSmsCodeInputFragment();
                    break;
                }
            }
        }
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }


    /**
     * Returns the custom login order, or null when there is no custom UI config or no login page
     * content.
     */
    private List<LoginPageContent.LoginItem> getLoginOrder() {
        if (getCustomUiConfig() != null) {
            LoginPageContent content = getCustomUiConfig().getLoginPageContent();
            if (content != null) {
                return content.getLoginOrder();
            }
        }
        return null;
    }

    /**
     * Picks the page that takes over from currentPageType. LOGIN follows getNextLoginType.
     * BIND_MOBILE steps up to at most 51, so 50 gives 51 and 51 stays 51. Every other flow adds
     * one, e.g. 100 gives 101.
     */
    private int getNextAccountPageType(int currentPageType) {
        int toType = currentPageType + 1;
        if (mFlowType == FlowType.LOGIN) {
            toType = getNextLoginType(currentPageType, getLoginOrder());
        } else if (mFlowType == FlowType.BIND_MOBILE) {
            if (toType >= AccountPageType.MOBILE_SMS_BIND) {
                toType = AccountPageType.MOBILE_SMS_BIND;
            }
        }
        LogWrapper.debug("XAccountHostActivity", "flow fail, auto jump next flow type: current type=" +currentPageType + ", target type=" + toType);
        return toType;

    }

    /**
     * Types 4 and above always give 4. With a login order, the type after the current one's
     * position is used, that position being where indexOf finds the item parseByType builds. For
     * example, order [1, 3, 5] with current 3 gives 5, and a current type not found in the order
     * gives 4. With no order, the next number is used, e.g. 2 gives 3.
     */
    public static int getNextLoginType(int currentPageType, List<LoginPageContent.LoginItem> loginOrder) {
        if (currentPageType >= AccountPageType.MOBILE_SMS_LOGIN) {
            return AccountPageType.MOBILE_SMS_LOGIN;
        }
        int toType;
        if (loginOrder != null) {
            int index = loginOrder.indexOf(LoginPageContent.LoginItem.parseByType(currentPageType));
            if (index == -1 || index + 1 >= loginOrder.size()) {
                toType = AccountPageType.MOBILE_SMS_LOGIN;
            } else {
                toType = loginOrder.get(index + 1).type;
            }
        } else {
            toType = currentPageType + 1;
        }
        return toType;
    }

    @Override
    public void nextPage(int pageType, Bundle params) {
        nextPage(pageType, false, params);
    }

    @Override
    public void nextPage(int pageType, boolean isFlowEndPage, Bundle params) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.account_x_fragment_enter, R.anim.account_x_fragment_exit, R.anim.account_x_fragment_pop_enter, R.anim.account_x_fragment_pop_exit);
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fl_container);
        // The current page is hidden in the same transaction as the replace.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        String tag = String.valueOf(pageType);
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (isFlowEndPage && backStackEntryCount >= 2
                && TextUtils.equals(fragmentManager.getBackStackEntryAt(backStackEntryCount - 2).getName(), tag)) {
            previousPage();
            return;
        }
        // Merges params into the arguments getFragment set, and keys in params win on clashes.
        // With no params, the intent-based arguments stay; with no arguments, params is used as it
        // is.
        Fragment nextFragment = getFragment(pageType);
        Bundle arguments = nextFragment.getArguments();
        if (params != null) {
            if (arguments != null) {
                arguments.putAll(params);
                params = arguments;
            }
        } else {
            params = arguments;
        }
        nextFragment.setArguments(params);
        // The page type string is both tag and back stack name, which the same-name check above
        // compares against.
        fragmentTransaction.replace(R.id.fl_container, nextFragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    @Override
    public void previousPage() {
        back();
    }

    @Override
    public void finishPage() {
        finishPage(false);
    }

    /**
     * Reports the result for the current flow. LOGIN succeeds if the account is logged in,
     * BIND_MOBILE if a user mobile is now known, and the other flows report a null response.
     */
    @Override
    public void finishPage(boolean cancel) {
        KeyboardController.hideKeyboard(this);
        Class flowClass = null;
        FlowResp flowResponse;
        // authenticate is success when the mobile is bind
        switch (mFlowType) {
            case REGISTER: {
                flowClass = RegisterFlow.class;
                flowResponse = null;
                break;
            }
            case LOGIN: {
                flowClass = LoginFlow.class;
                flowResponse = FlowResp.success(mIBDAccount.isLogin());
                break;
            }
            case CHANGE_PASSWORD: {
                flowClass = ChangePasswordFlow.class;
                flowResponse = null;
                break;
            }
            case BIND_MOBILE: {
                flowClass = BindMobileFlow.class;
                boolean isBindSuccess = !TextUtils.isEmpty(mIBDAccount.getUserMobile());
                flowResponse = FlowResp.success(isBindSuccess);
                break;
            }
            case CHANGE_MOBILE: {
                flowClass = ChangeMobileFlow.class;
                flowResponse = null;
                break;
            }
            default: {
                flowResponse = null;
            }
        }
        // A cancel is reported before the finish, and the activity closes only after both.
        if (cancel) {
            XAccountFlowManager.onFlowCancel(flowClass);
        }
        XAccountFlowManager.onFlowFinish(flowClass, flowResponse);
        finish();
    }


    /**
     * With only the first page left, going back ends the flow as not cancelled; otherwise the top
     * page is popped.
     */
    private void back() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount <= 1) {
            finishPage();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public boolean canGoBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        return backStackEntryCount > 1;
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onResume", true);
        super.onResume();
        // Set before draining, so flowBack calls made during the drain run at once instead of
        // being queued again.
        mForeground = true;
        // Queued back actions run here, oldest first; each is removed before it runs so it runs
        // only once.
        if (!mTobeExecutedActions.isEmpty()) {
            Iterator<Action> iterator = mTobeExecutedActions.iterator();
            while (iterator.hasNext()) {
                Action action = iterator.next();
                iterator.remove();
                action.execute();
            }
        }
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onResume", false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here until the next onResume, flowBack queues its work.
        mForeground = false;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // On the first page, the fragment is told about the exit if it implements FlowEventView,
        // and the flow then ends as cancelled; deeper pages just go back one step.
        if (backStackEntryCount <= 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (fragment instanceof FlowEventView) {
                ((FlowEventView) fragment).onFlowExitEvent();
            }
            finishPage(true);
        } else {
            back();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the page currently shown in the container.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void flowBack() {
        Action action = new Action() {
            @Override
            public void execute() {
                if (canGoBack()) {
                    back();
                } else {
                    finishPage();
                }
            }
        };
        if (mForeground) {
            action.execute();
        } else {
            mTobeExecutedActions.add(action);
        }
    }

    @Override
    public void flowFinish() {
        finishPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the controller that is current at this point, matching the registration
        // in initUi.
        AccountFlowController flowController = XAccountFlowManager.getInstance().getCurrentFlowController();
        if (flowController != null) {
            flowController.unregister(this);
        }
        // Drops a pending delayed swap from nextPageWithReplace.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The private constructor limits subclasses to code inside XAccountHostActivity, such as the
     * one in flowBack.
     */
    public abstract static class Action {
        private Action() {}

        public abstract void execute();
    }

    @Override
    public void nextPageReplaceCurrent(int pageType, Bundle params) {
        int targetPageType = getNextAccountPageType(pageType);
        nextPageReplaceWithTarget(targetPageType, params);
    }

    @Override
    public void nextPageReplaceWithTarget(int pageType, Bundle params) {
        Fragment fragment = getFragment(pageType);
        String tag = String.valueOf(pageType);
        nextPageWithReplace(fragment, tag, params);
    }

    /**
     * Arguments merge as in nextPage. When a page is already on the stack, the swap waits 300 ms,
     * pops the top entry at once and then adds the new page as a new entry. For example, in LOGIN
     * with no custom order, stack [1, 3] becomes [1, 4] after nextPageReplaceCurrent(3, null).
     */
    private void nextPageWithReplace(final Fragment fragment, final String tag, Bundle params) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle arguments = fragment.getArguments();
        if (params != null) {
            if (arguments != null) {
                arguments.putAll(params);
                params = arguments;
            }
        } else {
            params = arguments;
        }
        fragment.setArguments(params);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have finished during the delay, so the swap is dropped
                    // then.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // The static flag is true only around the synchronous pop.
                    FragmentAnimationHelper.sDisableFragmentAnimations = true;
                    fragmentManager.popBackStackImmediate();
                    FragmentAnimationHelper.sDisableFragmentAnimations = false;
                    // Enter and exit animations are 0, while the pop animations stay set, so
                    // leaving the new page by back still animates.
                    fragmentTransaction.setCustomAnimations(0, 0, R.anim.account_x_fragment_pop_enter, R.anim.account_x_fragment_pop_exit).add(R.id.fl_container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
                }
            }, 300);
        } else {
            // With an empty stack, the page simply replaces the container content with no
            // animations.
            fragmentTransaction.setCustomAnimations(0, 0, 0, 0).replace(R.id.fl_container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean isHostFinishing() {
        return isFinishing();
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.XAccountHostActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

}
