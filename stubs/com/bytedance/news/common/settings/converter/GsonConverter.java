// Stand-in for the maker's settings SDK: names Gson as the converter of a settings value.
package com.bytedance.news.common.settings.converter;

public class GsonConverter {
}
