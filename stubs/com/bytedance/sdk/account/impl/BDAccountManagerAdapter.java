// Stand-in for the account SDK: adapter registry.
package com.bytedance.sdk.account.impl;

public class BDAccountManagerAdapter {
    /** Readies the adapter registry; the stand-in keeps no state before the factories are put in. */
    public static void init() {
    }
}
