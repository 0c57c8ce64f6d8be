/*
 * A user service contract looked up through ServiceManager: fetches are suspend calls with
 * nullable results, and the notify methods take the same uid and payload as PicoUserEvent's change
 * events.
 */
package com.bytedance.picovr.apilayer.user

import com.bytedance.news.common.service.manager.IService
import com.bytedance.quasavex.apilayer.user.data.AccountRequestOption
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.bytedance.quasavex.apilayer.user.data.UserApplicationStatus

/**
 * The logged-in user and other users' profiles and statuses; listeners hear of changes.
 */
interface IPicoUserService : IService, IPicoUserAccount {
    /**
     * Null means no profile came back, so callers must handle that case.
     */
    suspend fun fetchLoginProfile(): PicoProfile?

    suspend fun fetchUserProfile(userId: String, option: AccountRequestOption): PicoProfile?

    suspend fun fetchUserApplicationStatus(userId: String): UserApplicationStatus?

    fun notifyUserProfileChanged(uid: String, profile: PicoProfile)

    fun notifyUserApplicationStatusChanged(uid: String, userApplicationStatus: UserApplicationStatus)

    fun onLogin(userId: String)

    fun onLogout()

    fun onUserInfoChange(changeType: Int)

    /**
     * Keep the returned Subscription and cancel it to stop hearing events.
     */
    fun subscribeEvent(listener: IPicoUserEventListener): Subscription
}
