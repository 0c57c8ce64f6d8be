// Stand-in for the account SDK: callback.
package com.bytedance.sdk.account.mobile.thread.call;

public abstract class SetPassCall extends com.bytedance.sdk.account.api.call.AbsApiCall<com.bytedance.sdk.account.api.call.BaseApiResponse> {
}
