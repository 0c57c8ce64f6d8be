/*
 * Per-language storage of cached text data and its version number.
 */
package com.bytedance.pipo.ecommerceutil;

public interface ISharedPreferencesService {
    String getStarlingData(String language);
    long getStarlingVersion(String language);
    void updateStarlingData(String language, String content);
    void updateStarlingVersion(String language, Long version);
}
