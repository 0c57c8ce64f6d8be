package com.android.ttcjpaysdk.integrated.counter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.integrated.counter.fragment.CJPayQrCodeFragment;

import app.cashier.state.PayDataHolder;
import cashier.countdown.CountdownManager;

/**
 * The integrated cashier counter that the outer counter hands a queried trade to. It shows the
 * QR-code pay page; when the intent gives the trade's pay time in seconds, a countdown closes the
 * counter once that time is over. Its method and confirm pages are not in the tree.
 */
public class CJPayCounterActivity extends FragmentActivity implements CountdownManager.CountdownListener {
    public static final String EXTRA_PAY_SECONDS = "param_pay_countdown_seconds";

    public CJPayQrCodeFragment qrCodeFragment;
    public CountdownManager countdownManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayDataHolder.activities.add(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        qrCodeFragment = new CJPayQrCodeFragment();
        getSupportFragmentManager().beginTransaction().add(container.getId(), qrCodeFragment).commitNow();
        long seconds = getIntent().getLongExtra(EXTRA_PAY_SECONDS, 0);
        if (seconds > 0) {
            countdownManager = new CountdownManager(this);
            countdownManager.setListener(this);
            countdownManager.setHandler(new CountdownManager.CountdownHandler(countdownManager));
            countdownManager.setCountdownSeconds(seconds);
            countdownManager.start();
        }
    }

    /** The pay time is over and the user has seen it: the counter closes. */
    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        PayDataHolder.activities.remove(this);
        if (countdownManager != null) {
            countdownManager.stop(true);
        }
        super.onDestroy();
    }
}
