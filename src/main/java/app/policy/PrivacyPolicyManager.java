/*
 * Process-wide holder for a privacy-policy listener and a flag saying whether the policy is
 * enabled. The flag is read once from preferences, with false as the default.
 */
package app.policy;

import com.quasavex.assistantphone.base.MyApplication;

public class PrivacyPolicyManager {

  public interface PolicyListener {
    void onAgree();
  }

  public PolicyListener listener;
  public boolean privatePolicyEnabled = (Boolean) MyApplication.getPref("private_policy", Boolean.FALSE);

  private PrivacyPolicyManager() {
  }

  /**
   * The nested holder defers creating the single instance until InstanceHolder.instance is first
   * read.
   */
  public static class InstanceHolder {
    public static final PrivacyPolicyManager instance = new PrivacyPolicyManager();
  }
}
