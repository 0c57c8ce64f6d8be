/*
 * Holds the personal center tab's state as LiveData: each private MutableLiveData is exposed
 * read-only and changed only through its update method. Config items and login state are seeded at
 * construction from PersonItemsManager and UserSession, while user info stays empty until
 * updateUser runs. Updates assign value directly, so callers must be on the main thread.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bootstrap.UserSession
import app.config.bundled.MineItem
import com.bytedance.android.standard.tools.logging.Logger

class MineViewModel : ViewModel() {
    companion object {
        private const val TAG = "MineViewModel"
    }

    // 个人中心配置
    private val _centerConfigData = MutableLiveData<List<MineItem>>(PersonItemsManager.INSTANCE.newItem)
    /**
     * Same object as the mutable field, made read-only only by its declared LiveData type.
     */
    val centerConfigData: LiveData<List<MineItem>> = _centerConfigData

    // 登录状态: starts as the account's
    private val _loginState = MutableLiveData(UserSession.isUserLogin())
    val loginState: LiveData<Boolean> get() = _loginState

    // 消息数量
    private val _messageNum = MutableLiveData(0)
    val messageNum: LiveData<Int> get() = _messageNum

    // 用户信息
    private val _userLiveData = MutableLiveData<User>()
    val userLiveData: LiveData<User> get() = _userLiveData

    /**
     * The badge starts hidden until updateShowNewBadge(true) is called.
     */
    private val _isShowNewBadge = MutableLiveData(false)
    val isShowNewBadge:LiveData<Boolean> get() = _isShowNewBadge

    /**
     * 更新个人中心配置
     */
    fun updateCenterConfigData(centerConfigData: List<MineItem>){
        _centerConfigData.value = centerConfigData
    }

    /**
     * 更新登录状态
     */
    fun updateLoginState(loginState: Boolean) {
        Logger.i(TAG,"updateLoginState.loginState: $loginState")
        _loginState.value = loginState
    }

    /**
     * 更新消息数量
     */
    fun updateMessageNum(num:Int) {
        _messageNum.value = num
    }

    /**
     * 更新用户信息
     */
    fun updateUser(username:String, avatar: String, registerTime: Long) {
        val user = User(username, avatar, registerTime)
        _userLiveData.value = user
    }

    /**
     * 更新注册时间
     */
    fun updateRegisterTime(registerTime: Long) {
        // With no user set yet, the value stays null and the new register time is dropped, so
        // updateUser must come first.
        _userLiveData.value = _userLiveData.value?.copy(registerTime = registerTime)
    }

    /**
     * 更新是否显示new徽标
     */
    fun updateShowNewBadge(show:Boolean) {
        _isShowNewBadge.value = show
    }
}
