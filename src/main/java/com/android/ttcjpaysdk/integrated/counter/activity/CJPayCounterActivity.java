package com.android.ttcjpaysdk.integrated.counter.activity;

import android.app.Activity;

/**
 * The integrated cashier counter that the outer counter hands a queried trade to. Its method and
 * confirm pages are not part of this build, so it holds no pages yet.
 */
public class CJPayCounterActivity extends Activity {
}
