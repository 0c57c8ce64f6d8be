package com.bytedance.android.gaia.activity.slideback;

import android.view.View;

/**
 * A page below that gives its own view to show behind a sliding page.
 */
public interface CustomSnapshotActivity {
    View getSnapshotView();
}
