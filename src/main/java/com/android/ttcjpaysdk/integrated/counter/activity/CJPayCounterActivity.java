package com.android.ttcjpaysdk.integrated.counter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayConfirmFragment;
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayMethodFragment;
import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayQrCodeFragment;

import app.cashier.counter.callback.ConfirmFragmentCallback;
import app.cashier.counter.callback.ConfirmFragmentHolder;
import app.cashier.counter.callback.CounterPageListener;
import app.cashier.counter.callback.MethodFragmentCallback;
import app.cashier.counter.callback.MethodFragmentHolder;
import app.cashier.counter.callback.QrCodeFragmentCallback;
import app.cashier.counter.callback.QrCodeFragmentHolder;
import app.cashier.state.PayDataHolder;
import app.fragment.stack.FragmentStack;
import app.ui.view.OrientationHelper;
import cashier.countdown.CountdownManager;

/**
 * The integrated cashier counter that the outer counter hands a queried trade to. It shows the
 * QR-code pay page; when the intent gives the trade's pay time in seconds, a countdown closes the
 * counter once that time is over. Its confirm page and the method list over it share the counter's
 * pay state and are shown through its fragment stack.
 */
public class CJPayCounterActivity extends FragmentActivity implements CountdownManager.CountdownListener {
    public static final String EXTRA_PAY_SECONDS = "param_pay_countdown_seconds";

    public CJPayQrCodeFragment qrCodeFragment;
    public CountdownManager countdownManager;
    public FragmentStack fragmentManager;
    /** The counter's pay state, shared by its confirm and method pages. */
    public final PayDataHolder payData = new PayDataHolder();
    public CJPayConfirmFragment confirmFragment;
    public CJPayMethodFragment methodFragment;
    public boolean loading;
    public FrameLayout container;
    public TextView activityInfoView;
    private CounterPageListener pageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayDataHolder.activities.add(this);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        fragmentManager = new FragmentStack(this, container.getId());
        pageListener = new CounterPageListener(this);
        OrientationHelper.INSTANCE.listener = pageListener;
        OrientationHelper.INSTANCE.bindActivity(this);
        qrCodeFragment = new CJPayQrCodeFragment();
        qrCodeFragment.actionListener = new QrCodeFragmentCallback(new QrCodeFragmentHolder(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof CJPayQrCodeFragment) {
                transaction.remove(restored);
            }
        }
        transaction.add(container.getId(), qrCodeFragment).commitNow();
        long seconds = getIntent().getLongExtra(EXTRA_PAY_SECONDS, 0);
        if (seconds > 0) {
            countdownManager = new CountdownManager(this);
            countdownManager.setListener(this);
            countdownManager.setHandler(new CountdownManager.CountdownHandler(countdownManager));
            countdownManager.setCountdownSeconds(seconds);
            countdownManager.start();
        }
    }

    public CJPayConfirmFragment getConfirmFragment() {
        if (confirmFragment == null) {
            confirmFragment = new CJPayConfirmFragment();
            confirmFragment.config = payData;
            confirmFragment.actionListener = new ConfirmFragmentCallback(confirmFragment, new ConfirmFragmentHolder(this));
        }
        return confirmFragment;
    }

    public CJPayMethodFragment getMethodFragment() {
        if (methodFragment == null) {
            methodFragment = new CJPayMethodFragment();
            methodFragment.config = payData;
            methodFragment.actionListener = new MethodFragmentCallback(methodFragment, new MethodFragmentHolder(this));
        }
        return methodFragment;
    }

    public boolean isConfirmFragmentShowing() {
        FragmentStack.Entry top = fragmentManager.top();
        return confirmFragment != null && top != null && top.getFragment() == confirmFragment;
    }

    /** Takes the method list off the stack, which shows the confirm page under it again. */
    public void closeMethodFragment() {
        FragmentStack.Entry top = fragmentManager.top();
        if (methodFragment != null && top != null && top.getFragment() == methodFragment) {
            fragmentManager.removeFragment(fragmentManager.pop(), true);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void showLoading(boolean show) {
        loading = show;
        if (confirmFragment != null && confirmFragment.wrapper != null) {
            confirmFragment.wrapper.setLoadingOuterVisible(show);
        }
    }

    /** Shows the trade's offer text on top of the pages; an empty text hides it. Tells whether it shows. */
    public boolean showActivityInfo(String activityInfo, View.OnClickListener listener) {
        if (activityInfoView == null) {
            activityInfoView = new TextView(this);
            container.addView(activityInfoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        boolean show = !TextUtils.isEmpty(activityInfo);
        activityInfoView.setText(activityInfo);
        activityInfoView.setOnClickListener(listener);
        activityInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    /** Back on the method list returns to the confirm page. */
    @Override
    public void onBackPressed() {
        FragmentStack.Entry top = fragmentManager.top();
        if (methodFragment != null && top != null && top.getFragment() == methodFragment) {
            closeMethodFragment();
            return;
        }
        super.onBackPressed();
    }

    /** The pay time is over and the user has seen it: the counter closes. */
    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        PayDataHolder.activities.remove(this);
        if (OrientationHelper.INSTANCE.orientationListener != null) {
            OrientationHelper.INSTANCE.orientationListener.disable();
        }
        if (OrientationHelper.INSTANCE.listener == pageListener) {
            OrientationHelper.INSTANCE.listener = null;
        }
        if (countdownManager != null) {
            countdownManager.stop(true);
        }
        super.onDestroy();
    }
}
