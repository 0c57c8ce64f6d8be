package com.bytedance.picovr.apilayer.user;

import com.bytedance.quasavex.apilayer.user.data.PicoProfile;

/**
 * The logged-in user of IPicoUserService, readable from Kotlin as properties.
 */
public interface IPicoUserAccount {
    String getLoginUserId();

    PicoProfile getLoginProfile();
}
