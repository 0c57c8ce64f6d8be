// Stand-in for the account SDK: callback.
package com.bytedance.sdk.account.mobile.thread.call;

public abstract class QuickLoginCallback extends com.bytedance.sdk.account.CommonCallBack<com.bytedance.sdk.account.api.call.MobileApiResponse<com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj>> {
}
