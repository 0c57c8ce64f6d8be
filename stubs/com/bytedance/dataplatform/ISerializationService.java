// Stand-in for the maker's A/B test SDK (dataplatform): turns experiment values to and from JSON.
package com.bytedance.dataplatform;

import java.lang.reflect.Type;

public interface ISerializationService {
    String object2Json(Object instance);

    <T> T parseObject(String input, Type type);
}
