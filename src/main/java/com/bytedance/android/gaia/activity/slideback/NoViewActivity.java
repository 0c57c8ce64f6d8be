package com.bytedance.android.gaia.activity.slideback;

/**
 * Marks an activity that shows no view of its own; ActivityStack does not track such activities.
 */
public interface NoViewActivity {
}
