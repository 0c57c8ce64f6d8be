package com.bytedance.quasavex.apilayer.user.data

import androidx.annotation.Keep

/**
 * Options of a profile request.
 */
@Keep
class AccountRequestOption
