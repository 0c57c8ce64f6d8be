// Stand-in for the account SDK: callback of a core call.
package com.bytedance.sdk.account.api.call;

public abstract class AbsApiCall<T extends BaseApiResponse> {
    public abstract void onResponse(T response);
}
