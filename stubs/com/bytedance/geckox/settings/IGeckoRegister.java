// Stand-in for Gecko's host registration: custom params and the offline root folder.
package com.bytedance.geckox.settings;

import android.content.Context;

import com.bytedance.geckox.OptionCheckUpdateParams;

import java.util.Map;

public interface IGeckoRegister {
    Map<String, OptionCheckUpdateParams.CustomValue> registerCustomParams();

    String registerRootDir(Context context);
}
