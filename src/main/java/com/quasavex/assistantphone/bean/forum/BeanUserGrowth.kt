/*
 * Gson maps a forum user's growth and account JSON onto this model, and each nested class mirrors
 * one JSON object by its serialized key. All top-level parts are nullable, so an absent object
 * stays null. isCheckin turns the nested check-in flag into a plain boolean.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its members from being renamed or stripped by shrinking, so Gson's
 * reflection can still match the field names.
 */
@Keep
data class BeanUserGrowth(
 @SerializedName("account") val account: Account?,
 @SerializedName("checkin_status") val checkinStatus: CheckinStatus?,
 @SerializedName("content_count") val contentCount: ContentCount?,
 @SerializedName("forbidden_info") val forbiddenInfo: ForbiddenInfo?,
 @SerializedName("growth_info") val growthInfo: GrowthInfo?,
 @SerializedName("interact_count") val interactCount: InteractCount?,
 @SerializedName("user") val user: User?,
 @SerializedName("user_org_role") var userOrgRole: UserOrgRole?
) {

 /**
  * Gives false both when "checkin_status" is missing and when it reports not checked in.
  */
 val isCheckin: Boolean get() = checkinStatus?.isCheckin ?: false

 data class Account(
  @SerializedName("has_password") val hasPassword: Boolean,
  @SerializedName("has_phone") val hasPhone: Boolean,
  @SerializedName("last_login_time") val lastLoginTime: Long,
  @SerializedName("register_time") val registerTime: Long
 )

 data class CheckinStatus(
  @SerializedName("continuous_count") val continuousCount: Int,
  @SerializedName("is_checkin") val isCheckin: Boolean,
  @SerializedName("sum_count") val sumCount: Int
 )

 data class ContentCount(
  @SerializedName("publish_count") val publishCount: Map<String, Int>
 )

 data class ForbiddenInfo(
  @SerializedName("create_time") val createTime: Long,
  @SerializedName("forbidden_time") val forbiddenTime: Long,
  @SerializedName("op_user") val opUser: User?,
  @SerializedName("op_user_id") val opUserId: String?,
  @SerializedName("reason_id") val reasonId: String?,
  @SerializedName("update_time") val updateTime: Long,
  @SerializedName("user_id") val userId: String?
 )

 data class GrowthInfo(
  @SerializedName("last_access_time") val lastAccessTime: Long,
  @SerializedName("online_time") val onlineTime: Long,
  @SerializedName("point") val point: Long
 )
}
