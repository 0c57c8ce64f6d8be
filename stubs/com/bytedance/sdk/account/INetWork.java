// Stand-in for the account SDK: network hook the app plugs in.
package com.bytedance.sdk.account;

public interface INetWork {
}
