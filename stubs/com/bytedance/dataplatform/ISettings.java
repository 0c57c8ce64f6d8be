// Stand-in for the maker's A/B test SDK (dataplatform): local settings consulted before remote experiments.
package com.bytedance.dataplatform;

import java.lang.reflect.Type;

public interface ISettings {
    <T> T getValue(String key, Type type, T defaultValue);
}
