/*
 * Declares two string getters, an app id and a did value.
 */
package com.bytedance.calidge;

public interface AppBasicInfoProvider {
    String getAppId();

    String getDid();
}
