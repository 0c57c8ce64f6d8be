// Stand-in for the account SDK: callback.
package com.bytedance.sdk.account.api.callback;

public abstract class CanDeviceOneLoginCallback extends com.bytedance.sdk.account.CommonCallBack<com.bytedance.sdk.account.api.response.CanDeviceOneLoginResponse> {
}
