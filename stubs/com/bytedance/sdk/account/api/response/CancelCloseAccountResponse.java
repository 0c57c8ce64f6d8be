// Stand-in for the account SDK: answer of cancelling an account's pending deletion.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class CancelCloseAccountResponse extends BaseApiResponse {
    public CancelCloseAccountResponse(boolean success, int error) {
        super(success, error);
    }
}
