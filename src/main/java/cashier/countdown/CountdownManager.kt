/*
 * Runs a one-second countdown on a background thread and hands each tick to CountdownHandler,
 * which runs on its own looper's thread. The worker posts the remaining seconds with what 0, and,
 * if not stopped, posts a finish message whose handling calls showFinishDialog. The countingDown
 * flag is shared between threads and is cleared by stop and showFinishDialog to end the loop.
 * handler must be assigned before start, because a null handler means no message is sent.
 */
package cashier.countdown

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import app.cashier.state.PayDataHolder
import app.pay.sdk.base.CJPayEventTracker
import app.pay.sdk.base.event.EventManager
import app.pay.sdk.base.core.events.Logger2
import app.pay.dialog.DialogHelper2
import app.pay.dialog.view.CommonDialog
import com.bytedance.ies.xbridge.pay.R
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 倒计时管理器类
 */
class CountdownManager(val context: Context) {

    var handler: CountdownHandler? = null
    var countdownThread: Thread? = null
    var countdownSeconds: Long = 0

    /**
     * 获取当前倒计时的值
     */
    var currentSecond: Long = -1

    var elapsedSeconds: Long = 0
    var listener: CountdownListener? = null
    /**
     * The worker checks this flag on every pass of its loop.
     */
    val countingDown: AtomicBoolean = AtomicBoolean(false)

    @Volatile
    var running = false
    var dialog: CommonDialog? = null

    /**
     * 开始倒计时
     */
    fun start() {
        // The flag is set before the alive check, so calling start again while the old thread
        // still runs keeps that thread counting instead of starting a second one.
        countingDown.set(true)
        if (countdownThread != null && countdownThread!!.isAlive) {
            return
        }

        countdownThread = object : Thread() {
            override fun run() {
                super.run()
                // With countdownSeconds 3, the worker posts 3, 2 and 1 one second apart, then
                // posts the finish message with currentSecond at 0. A value of 0 or less skips the
                // loop and finishes at once.
                var second = countdownSeconds
                while (second >= 1 && countingDown.get()) {
                    val message: Message? = handler?.obtainMessage()
                    if (message != null) {
                        message.obj = second
                    }
                    if (message != null) {
                        message.what = 0
                    }
                    currentSecond = second

                    handler?.sendMessage(message)
                    try {
                        sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    second--
                }
                if (countingDown.get()) {
                    val message: Message? = handler?.obtainMessage()
                    currentSecond = 0
                    if (message != null) {
                        message.what = HANDLER_WHAT_FINISH
                    }
                    handler?.sendMessage(message)
                }
            }
        }
        countdownThread!!.start()
    }

    /**
     * Passing true drops the handler, so ticks stay silent until a new handler is assigned. A
     * thread that is still alive is kept, and it exits after its current sleep.
     */
    fun stop(canHideDialog: Boolean) {
        countingDown.set(false)
        handler?.removeCallbacksAndMessages(null)
        if (canHideDialog) {
            handler = null
        }
        if (countdownThread?.isAlive != true) {
            countdownThread = null
        }
    }

    /**
     * Stops the loop and zeroes all counters. The dialog appears only when there is no pay result
     * or its code is nonzero, and it is built once and then reused.
     */
    fun showFinishDialog(ms: Long) {
        countingDown.set(false)

        PayDataHolder.config
        elapsedSeconds = 0
        currentSecond = 0
        countdownSeconds = 0
        val ttcjPayResult = CJPayEventTracker.getInstance().payResult
        // 支付已成功时不弹出倒计时结束弹框
        if (ttcjPayResult == null || ttcjPayResult.code != 0) {
            // context must be an Activity here, or the cast throws.
            val activity = context as Activity
            if (!activity.isFinishing) {
                CJPayEventTracker.getInstance()
                if (dialog == null) {
                    val params = DialogHelper2.createDialogParams(activity)
                    params.title = context.resources.getString(R.string.cj_pay_time_countdown_finish_dialog_title)
                    params.confirmText = context.resources.getString(R.string.cj_pay_i_know)
                    params.confirmClick = DismissClickListener(this)
                    params.height = 270
                    dialog = DialogHelper2.buildDialog(params)
                }
                if (dialog != null) {
                    dialog!!.show()
                }
            }
        }
        EventManager.notify(Logger2())
    }

    class CountdownHandler(countdownManager: CountdownManager) : Handler() {
        /**
         * The weak reference lets a pending message run without keeping the manager alive. If the
         * manager has been collected, handleMessage drops the message.
         */
        var managerRef: WeakReference<CountdownManager>? = null

        init {
            managerRef = WeakReference(countdownManager)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val manager = managerRef!!.get() ?: return
            when (msg.what) {
                0 -> {
                    PayDataHolder.config
                }
                HANDLER_WHAT_FINISH -> {
                    manager.showFinishDialog(0)
                }
            }

        }
    }

    interface CountdownListener {
        fun onFinish()
    }

    companion object {
        private const val HANDLER_WHAT_FINISH = 17
    }
}
