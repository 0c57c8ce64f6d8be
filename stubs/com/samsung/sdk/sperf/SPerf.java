// Stand-in for the Samsung SPerf SDK: no vendor performance service runs on this host.
package com.samsung.sdk.sperf;

import android.content.Context;

public class SPerf {
    public static boolean initialize(Context context) {
        return false;
    }
}
