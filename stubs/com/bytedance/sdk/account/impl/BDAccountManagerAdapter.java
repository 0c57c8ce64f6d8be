// Stand-in for the account SDK: adapter registry.
package com.bytedance.sdk.account.impl;

public class BDAccountManagerAdapter {
}
