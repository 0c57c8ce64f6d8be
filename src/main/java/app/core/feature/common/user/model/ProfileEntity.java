/*
 * Immutable holder of one user's profile fields, all set once by the constructor and read through
 * public final fields; there is no behaviour, and nothing stops any field, including the boxed
 * gender, status and last-online values, from being null.
 */
package app.core.feature.common.user.model;

import com.bytedance.quasavex.apilayer.user.data.RelationInfo;

/**
 * A user's profile as the friend pages keep it (the fields of PicoProfile without the last-online text).
 */
public final class ProfileEntity {
    public final String accountId;
    public final String picoId;
    public final String nickName;
    public final String remark;
    public final String avatar;
    public final Integer gender;
    public final String intro;
    public final Integer status;
    /**
     * Last online time counted in seconds; nothing here converts it.
     */
    public final Long lastOnlineInSeconds;
    public final String fromAppId;
    public final RelationInfo relationInfo;

    /**
     * Arguments are stored unchecked in declaration order, so callers must keep to that order;
     * several neighbouring parameters are Strings and would swap unnoticed.
     */
    public ProfileEntity(String accountId, String picoId, String nickName, String remark, String avatar, Integer gender,
                         String intro, Integer status, Long lastOnlineInSeconds, String fromAppId, RelationInfo relationInfo) {
        this.accountId = accountId;
        this.picoId = picoId;
        this.nickName = nickName;
        this.remark = remark;
        this.avatar = avatar;
        this.gender = gender;
        this.intro = intro;
        this.status = status;
        this.lastOnlineInSeconds = lastOnlineInSeconds;
        this.fromAppId = fromAppId;
        this.relationInfo = relationInfo;
    }
}
