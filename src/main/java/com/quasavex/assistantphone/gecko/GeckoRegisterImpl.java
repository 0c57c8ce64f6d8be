/*
 * Supplies registration settings to the geckox framework. The annotation carries one access key
 * per environment. registerCustomParams adds a business_version value taken from AppInfo, and
 * registerRootDir returns a directory under the app's private files directory.
 */
package com.quasavex.assistantphone.gecko;

import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.annotation.GeckoRegister;
import com.bytedance.geckox.settings.IGeckoRegister;
import com.bytedance.mpaas.app.AppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@GeckoRegister(
prodAccessKey = "YOUR_PROD_ACCESS_KEY",
boeAccessKey = "YOUR_BOE_ACCESS_KEY",
testAccessKey = "YOUR_TEST_ACCESS_KEY")
@Keep
public final class GeckoRegisterImpl implements IGeckoRegister {
  public static final Companion Companion = new Companion(null);
  
  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {}
  }
  
  @Override
  public Map<String, OptionCheckUpdateParams.CustomValue> registerCustomParams() {
    HashMap<String, OptionCheckUpdateParams.CustomValue> hashMap = new HashMap<>();
    // The lambda is the CustomValue itself, so the version name is read when the value is
    // requested, not when the map is built.
    hashMap.put("business_version",
               () -> AppInfo.getInstatnce().getVersionName());
    return hashMap;
  }

  @Override
  public String registerRootDir(Context context) {
    // Throws NullPointerException naming "context" if a null context arrives.
    Intrinsics.checkNotNullParameter(context, "context");
    // Builds only the absolute path of an offlineX child of getFilesDir(); no directory is created
    // here.
    String offlinePath = (new File(context.getFilesDir(), "offlineX")).getAbsolutePath();
    Intrinsics.checkNotNullExpressionValue(offlinePath, "File(context.filesDir, \"offlineX\").absolutePath");
    return offlinePath;
  }
}
