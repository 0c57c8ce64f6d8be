/*
 * Gson request body that pairs a list of account ids with an AccountRequestOption, serialized
 * under account_ids and option. @Keep stops code shrinking from renaming or removing the fields
 * that Gson reads by reflection.
 */
package com.quasavex.assistant.friend.network;

import androidx.annotation.Keep;

import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AccountRequestBody {

    @SerializedName("account_ids")
    private final List<String> accountIds;

    @SerializedName("option")
    private final AccountRequestOption option;

    public AccountRequestBody(List<String> accountIds, AccountRequestOption accountRequestOption) {
        // A null for either argument throws at once, so neither getter can return null.
        Intrinsics.checkNotNullParameter(accountIds, "accountIds");
        Intrinsics.checkNotNullParameter(accountRequestOption, "option");
        this.accountIds = accountIds;
        this.option = accountRequestOption;
    }

    public final List<String> getAccountIds() {
        return this.accountIds;
    }

    public final AccountRequestOption getOption() {
        return this.option;
    }
}
