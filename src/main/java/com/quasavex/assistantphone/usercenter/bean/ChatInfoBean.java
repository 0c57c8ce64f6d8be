package com.quasavex.assistantphone.usercenter.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The user's chat room, kept in sp_data "chat_data".
 */
@Keep
public class ChatInfoBean {
    @SerializedName("roomId")
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
