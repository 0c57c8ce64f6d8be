package com.bytedance.account.sdk.login.util;

/**
 * Lets the host turn the account pages' fragment animations off, as while it pops several at once.
 */
public final class FragmentAnimationHelper {
    public static boolean sDisableFragmentAnimations;

    private FragmentAnimationHelper() {
    }
}
