/*
 * Immutable JSON body for an account lookup. Gson writes the id list under "account_ids" and the
 * option object under "option", and @Keep stops shrinking from removing or renaming the fields
 * those annotations map.
 */
package com.quasavex.assistant.forum.api;

import androidx.annotation.Keep;

import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class AccountRequestBody {
    @SerializedName("account_ids")
    private final List<String> accountIds;
    @SerializedName("option")
    private final AccountRequestOption option;

    public AccountRequestBody(List<String> accountIds, AccountRequestOption option) {
        this.accountIds = accountIds;
        this.option = option;
    }

    public final List<String> getAccountIds() {
        return accountIds;
    }

    public final AccountRequestOption getOption() {
        return option;
    }
}
