/*
 * Tells the share SDK which Activity is currently in front by delegating to ActivityStack.
 */
package com.bytedance.mpaas.share.config;

import android.app.Activity;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.ug.sdk.share.api.depend.IShareLifecycleConfig;

public class ShareLifecycleConfigImpl implements IShareLifecycleConfig {


  @Override
  public Activity getTopActivity() {
    return ActivityStack.getTopActivity();
  }
}
