package com.bytedance.picovr.apilayer.config

/**
 * Keys of IAppConfigProvider.getString.
 */
enum class StringConstantKey {
    StoreSettingEntrance
}
