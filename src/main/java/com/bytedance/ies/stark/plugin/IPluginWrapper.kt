package com.bytedance.ies.stark.plugin

import android.content.Context
import android.view.Gravity
import android.view.View
import com.bytedance.ies.stark.framework.interfacee.ApplicationExtension
import com.bytedance.ies.stark.framework.service.IAutoService
import com.bytedance.ies.stark.framework.ui.StarkFloatingView
import org.json.JSONObject

/**
 * Every member except sendWsMsgWithHDT takes as its first argument the Plugin it acts for.
 */
internal interface IPluginWrapper : IAutoService {

    /**
     * Passes the host Context and ApplicationExtension together with the Plugin they are given
     * for.
     */
    fun create(plugin: Plugin, context: Context, applicationExtension: ApplicationExtension)

    /**
     * 设置悬浮窗的View
     * @param view 在悬浮窗中显示的View
     * @param x    悬浮窗位于左边父容器右边的像素值, 默认0f(跟随左边的父容器)
     * @param y    悬浮窗位于顶部下方的像素值,默认0f(跟随顶部的父容器)
     * @param draggable 悬浮窗是否可以被拖拽(设置为true后初始位置就失效了), 默认是可以拖拽
     * @param gravity   考试放在父容器的哪个位置, 由两个值相加的结果([Gravity.LEFT] + [Gravity.TOP])
     */
    fun setFloatingView(
        plugin: Plugin,
        view: View,
        x: Float = 0f,
        y: Float = 0f,
        draggable: Boolean = true,
        gravity: Int = Gravity.LEFT
    ): StarkFloatingView

    /**
     * 事件同步，Host调用宿主App注册的eventName所监听的JSBridge方法，将事件同步到Web或者RN平台
     * @param eventName 事件名称
     * @param params 事件参数 JSONObject 格式
     * @param type 监听方法的类型，当前范围 Web or RN
     */
    fun sendEvent(plugin: Plugin, eventName: String, params: JSONObject, type: String)

    /**
     * 通过宿主WS通道透传给Braid事件消息
     * @param message 数据格式
     * @param params message业务内部的数据内容拼接
     */
    fun sendWsMsgWithHDT(message: String, params: JSONObject)
}
