// Stand-in for the Samsung SPerf SDK: a list of (type, value, duration) boost parameters.
package com.samsung.sdk.sperf;

import java.util.ArrayList;
import java.util.List;

public class CustomParams {
    public final List<int[]> params = new ArrayList<>();

    public void add(int type, int value, int duration) {
        params.add(new int[]{type, value, duration});
    }
}
