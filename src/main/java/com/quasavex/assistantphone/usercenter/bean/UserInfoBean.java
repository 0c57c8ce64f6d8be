/*
 * A Gson-mapped record of the user in which each field is filled from the JSON key named in its
 * SerializedName. Getters and setters expose the fields, except phone and email, which have
 * getters only. Keep holds the class and its members through code shrinking, since Gson fills them
 * by reflection.
 */
package com.quasavex.assistantphone.usercenter.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the passport server's getUser answers it, kept in sp_data "user_data".
 */
@Keep
public class UserInfoBean {
    @SerializedName("uniqid")
    private String uniqid;
    @SerializedName("username")
    private String username;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("gender")
    private String gender;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;

    public String getUniqid() {
        return uniqid;
    }

    /** The same id under the name the hybrid bridge reads. */
    public String getUniqueId() {
        // Reads the same field as getUniqid, so a value set through setUniqid shows through both
        // getters.
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Phone and email have no setters, so they change only through parsed JSON.
     */
    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
