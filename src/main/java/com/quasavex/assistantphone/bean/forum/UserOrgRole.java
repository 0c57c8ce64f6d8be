package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * A user's roles in the forum's organisations (official accounts, moderators); toString gives the
 * JSON it was read from, so it can be stored and read back.
 */
@Keep
public class UserOrgRole {
    @SerializedName("roles")
    private List<OrgRole> roles;

    public List<OrgRole> getRoles() {
        return roles;
    }

    /** The orgs of the first role; empty when there is no role. */
    public List<OrgRole.Org> getFirstRoleOrgs() {
        if (roles == null || roles.isEmpty() || roles.get(0) == null || roles.get(0).orgs == null) {
            return Collections.emptyList();
        }
        return roles.get(0).orgs;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Keep
    public static class OrgRole {
        @SerializedName("role_id")
        private String roleId;
        @SerializedName("orgs")
        private List<Org> orgs;

        public String getRoleId() {
            return roleId;
        }

        public List<Org> getOrgs() {
            return orgs;
        }

        @Keep
        public static class Org {
            @SerializedName("org_id")
            private String orgId;
            @SerializedName("name")
            private String name;
            @SerializedName("main_color")
            private String mainColor;

            public String getOrgId() {
                return orgId;
            }

            public String getName() {
                return name;
            }

            public String getMainColor() {
                return mainColor;
            }
        }
    }
}
