// Stand-in for the account SDK: answer of asking another app for its shared account.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.user.AccountShareInfo;

public interface OnShareAccountListener {
    void onQueryResult(AccountShareInfo info);
}
