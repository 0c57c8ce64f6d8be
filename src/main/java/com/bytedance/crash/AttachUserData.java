package com.bytedance.crash;

import java.util.Map;

/** Extra data the app attaches to the reports of a crash type. */
public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
