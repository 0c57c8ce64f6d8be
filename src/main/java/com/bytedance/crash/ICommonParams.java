package com.bytedance.crash;

import java.util.List;
import java.util.Map;

/** The app's ids and versions that go with each crash report. */
public interface ICommonParams {
    Map<String, Object> getCommonParams();

    String getDeviceId();

    List<String> getPatchInfo();

    Map<String, Integer> getPluginInfo();

    String getSessionId();

    long getUserId();
}
