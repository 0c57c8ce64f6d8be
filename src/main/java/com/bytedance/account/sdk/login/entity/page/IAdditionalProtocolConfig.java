/*
 * Contract for configurations that expose a list of extra protocol entries.
 */
package com.bytedance.account.sdk.login.entity.page;

import java.util.List;

public interface IAdditionalProtocolConfig {
    List<AdditionalProtocolContent> getAdditionalProtocolContent();
}
