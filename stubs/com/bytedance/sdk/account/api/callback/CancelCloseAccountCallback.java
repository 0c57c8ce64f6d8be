// Stand-in for the account SDK: callback of cancelling an account's pending deletion.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.BaseApiResponse;

public abstract class CancelCloseAccountCallback extends CommonCallBack<BaseApiResponse> {
}
