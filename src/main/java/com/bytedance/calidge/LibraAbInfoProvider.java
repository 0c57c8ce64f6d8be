/*
 * Supplies a Libra app id, a uid string and two int version codes.
 */
package com.bytedance.calidge;

public interface LibraAbInfoProvider {
    int getLibraAppId();

    String getUid();

    int getUpdatedVersionCode();

    int getVersionCode();
}
