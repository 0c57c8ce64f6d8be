/*
 * Shows app-wide loading overlays, toasts and snackbars by adding views straight to a
 * WindowManager. It uses the top activity's window manager when there is one and otherwise the
 * application one, whose windows become overlays. Each kind keeps at most one current view, and a
 * new one replaces the old. Toasts and snackbars are dismissed by timeout messages on a
 * main-looper handler, or at once when the app goes to background. Removal may play an exit
 * animation first. init must run before any show call, or every show method returns without doing
 * anything.
 */
package com.bytedance.quasavex.design

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.ext.dp
import com.bytedance.quasavex.design.icons.Icons
import com.bytedance.quasavex.design.toast.ISnackbarHost
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.quasavex.design.view.PicoWindow
import com.bytedance.quasavex.design.view.Snackbar
import com.bytedance.quasavex.design.view.Toast
import com.bytedance.quasavex.design.view.anim.DesignAnimationFactory

import app.lib.ui.page.activity.ActivityUtils
import foundation.app.state.lifecycle.AppStateListener
import foundation.app.state.lifecycle.AppStateManager

object GlobalUIManager {
    private var app: Application? = null
    /**
     * Application-level window manager, used only when no top activity provides one; views added
     * through it get an overlay window type.
     */
    private var appWM: WindowManager? = null
    private const val TAG = "GlobalUIManager"
    /**
     * Both toasts and snackbars stay for 2000 ms before their timeout message dismisses them.
     */
    private const val DURATION_TOAST = 2000L
    private const val SCHEDULE_TOAST_INTERVAl = 300L
    /**
     * Separate message codes, so one kind's timeout can be cancelled without touching the other's.
     */
    private const val MSG_TOAST_TIMEOUT = 1001
    private const val MSG_SNACKBAR_TIMEOUT = 1002

    /**
     * Stores the application and its window manager, and registers the activity callbacks and the
     * background listener that clear state; call once before showing anything.
     */
    fun init(app: Application) {
        this.app = app
        appWM = app.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        AppStateManager.instance.listeners.add(object : AppStateListener {
            override fun onBackground(activity: Activity?) {
                // On background both transient kinds are removed without animation and their
                // pending timeouts are dropped; the loading overlay is left as it is.
                cleanUp(Style.Snackbar, false)
                cleanUp(Style.Toast, false)
            }

            override fun onForeground(activity: Activity?) {}
        })
    }

    /**
     * Returns true only if addView succeeded; any throwable is logged and turned into false, so
     * callers can record a view as current only when it really attached.
     */
    private fun attachViewToWindow(
        wm: WindowManager,
        lp: WindowManager.LayoutParams,
        view: View,
        onSuccess: (() -> Unit)? = null
    ): Boolean {
        return try {
            // Views added through appWM have no activity token, so they get
            // TYPE_APPLICATION_OVERLAY from Android O and TYPE_PHONE below it.
            if (wm == appWM) {
                lp.type =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else WindowManager.LayoutParams.TYPE_PHONE
            }
            wm.addView(view, lp)
            // Runs only after addView returned, so enter animations start on a view that is
            // already in the window.
            onSuccess?.invoke()
            true
        } catch (e: Throwable) {
            Logger.e(TAG, "attachViewToWindow got error = $e")
            false
        }
    }

    @JvmStatic
    fun hideLoading() {
        dettachView(lastLoading, null, false)
        lastLoading = null
    }

    @JvmStatic
    @JvmOverloads
    fun showLoading(style: Loading.Style, text: CharSequence? = null) {
        val app = app ?: return
        val wm = GlobalUIManager.wm ?: return
        hideLoading()
        val loading = createLoading(app)
        loading.setStyle(style)
        loading.setText(text)
        val result = attachViewToWindow(
            wm,
            createWindowLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT),
            loading,
        )
        if (result) {
            // With no top activity 0 is stored, and 0 also means no tracked page.
            loadingAtPageHash = topActivity?.hashCode() ?: 0
            lastLoading = loading
        }
    }

    @JvmStatic
    fun isLoading() = lastLoading?.parent != null

    /**
     * Null or blank text shows nothing; icon wins over iconRes, which is resolved with the
     * application context. The button runs onClick, then dismisses with the exit animation, which
     * also calls onDismiss.
     */
    @JvmStatic
    @JvmOverloads
    fun showSnackbar(
        text: CharSequence?,
        icon: Drawable? = null,
        @DrawableRes iconRes: Int? = null,
        buttonText: CharSequence? = null,
        onDismiss: () -> Unit = {},
        onClick: () -> Unit = {},
    ) {
        if (text.isNullOrBlank()) return
        val app = app ?: return
        val wm = GlobalUIManager.wm ?: return
        val snackbar = createSnackbar(app)
        snackbar.setButtonText(buttonText)
        snackbar.setText(text)
        snackbar.setIcon(icon ?: iconRes?.let { ContextCompat.getDrawable(app, it) })
        snackbar.onDismiss = onDismiss
        snackbar.setOnButtonClick {
            onClick.invoke()
            removeComponent(Style.Snackbar, true)
        }
        scheduleSnackbar(wm, snackbar)
    }

    /**
     * Shows a toast with the error icon from Icons.
     */
    fun showErrorToast(text: CharSequence?) {
        showToast(text, iconRes = Icons.INSTANCE.toastError)
    }

    /**
     * Needs text or an icon to show anything. Calls from other threads are re-posted to the main
     * looper with the same arguments, so all window work runs on the main thread.
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(
        text: CharSequence? = null,
        icon: Drawable? = null,
        @DrawableRes iconRes: Int? = null,
    ) {
        if ((text.isNullOrBlank() && icon == null && iconRes == null)) return
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post {
                showToast(text, icon, iconRes)
            }
            return
        }
        val app = app ?: return
        val wm = GlobalUIManager.wm ?: return
        val toast = createToast(app)
        toast.setIcon(icon ?: iconRes?.let { ContextCompat.getDrawable(app, it) })
        toast.setText(text)
        Logger.d(TAG, "scheduleToast $text ")
        scheduleToast(wm, toast)
    }

    /**
     * First strips the listeners from any running snackbar animators and cancels them, so their
     * update callbacks cannot move a view. It then removes the old snackbar without animation,
     * which fires its onDismiss, and restarts the 2000 ms timeout before adding the new view.
     */
    private fun scheduleSnackbar(wm: WindowManager, snackbar: Snackbar) {
        snackerBarEnterAnimation?.removeAllListeners()
        snackerBarEnterAnimation?.cancel()
        snackerBarExitAnimation?.removeAllListeners()
        snackerBarExitAnimation?.cancel()
        removeComponent(Style.Snackbar, false)
        handler.removeMessages(MSG_SNACKBAR_TIMEOUT)
        handler.sendEmptyMessageDelayed(MSG_SNACKBAR_TIMEOUT, DURATION_TOAST)
        val lp = createWindowLayoutParams(WindowManager.LayoutParams.MATCH_PARENT)
        // 以底部对齐，放在宿主底部 bar 之上，进入动画再改变 y 与透明度
        val bottomBarHeight = snackbarHost?.bottomBarHeight ?: 0
        // Start position; the enter animation then sets y every frame.
        lp.y = DesignAnimationFactory.TRANSPORT_BIG.dp + bottomBarHeight
        lp.gravity = Gravity.BOTTOM
        val horizontalPadding = 16.dp
        snackbar.setPadding(
            horizontalPadding,
            snackbar.paddingTop,
            horizontalPadding,
            snackbar.paddingBottom
        )
        // The enter animator sets y to the bottom bar height plus its Float value in dp, and alpha
        // to (value − TRANSPORT_SMALL) / TRANSPORT_DISTANCE, so the window moves and fades in
        // together.
        snackerBarEnterAnimation = DesignAnimationFactory.createSnackBarEnterAnimation(snackbar)?.apply {
            addUpdateListener {
                val view = (it as? DesignAnimationFactory.RefViewValueAnimator)?.viewRef?.get()
                // updateViewLayout throws for a view that is not attached, so frames for a view
                // that is gone or detached are skipped.
                if (view == null || !view.isAttachedToWindow) return@addUpdateListener
                val lp = view.layoutParams as? WindowManager.LayoutParams
                lp?.y = bottomBarHeight + (it.animatedValue as Float).dp
                lp?.alpha = ((it.animatedValue as Float) - DesignAnimationFactory.TRANSPORT_SMALL ) / DesignAnimationFactory.TRANSPORT_DISTANCE
                lp?.gravity = Gravity.BOTTOM
                if (lp != null) {
                    wm.updateViewLayout(view, lp)
                }
            }
        }

        // The enter animation starts only if the view was attached.
        attachViewToWindow(
            wm,
            lp,
            snackbar,
            onSuccess = { snackerBarEnterAnimation?.start() }
        )
        // Set whether or not attaching worked; dettachView later calls removeView only if the view
        // has a parent.
        lastSnackbar = snackbar
    }

    /**
     * Removes the current toast and its timeout, schedules a fresh 2000 ms timeout, and adds the
     * new toast centred at wrap-content size, with its children running the enter animation.
     */
    private fun scheduleToast(wm: WindowManager, toast: Toast) {
        cleanUp(Style.Toast, false)
        handler.removeMessages(MSG_TOAST_TIMEOUT)
        handler.sendEmptyMessageDelayed(MSG_TOAST_TIMEOUT, DURATION_TOAST)
        val lp = createWindowLayoutParams()
        lp.gravity = Gravity.CENTER
        val anim = AnimationUtils.loadAnimation(app, R.anim.toast_enter_anim)
        val attachSuccess = attachViewToWindow(wm, lp, toast) {
            toast.startAnimForChild(anim)
        }
        if (attachSuccess) {
            // Only a toast that attached becomes current.
            lastToast = toast
        }
    }

    private fun createLoading(app: Application): Loading {
        val loading = Loading(app)
        if (!ViewCompat.isAttachedToWindow(loading)) {
            if (lastLoading === loading) lastLoading = null
        } else {
            loading.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {}
                override fun onViewDetachedFromWindow(view: View) {
                    loading.removeOnAttachStateChangeListener(this)
                    if (lastLoading === loading) lastLoading = null
                }
            })
        }
        return loading
    }

    /**
     * When the tracked snackbar is this view, its animators lose their listeners and are cancelled
     * before the reference is cleared.
     */
    private fun createSnackbar(app: Application): Snackbar {
        val snackbar = Snackbar(app)
        if (!ViewCompat.isAttachedToWindow(snackbar)) {
            if (lastSnackbar === snackbar) {
                snackerBarEnterAnimation?.removeAllListeners()
                snackerBarEnterAnimation?.cancel()
                snackerBarExitAnimation?.removeAllListeners()
                snackerBarExitAnimation?.cancel()
                lastSnackbar = null
            }
        } else {
            snackbar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {}
                override fun onViewDetachedFromWindow(view: View) {
                    snackbar.removeOnAttachStateChangeListener(this)
                    if (lastSnackbar === snackbar) {
                        snackerBarEnterAnimation?.removeAllListeners()
                        snackerBarEnterAnimation?.cancel()
                        snackerBarExitAnimation?.removeAllListeners()
                        snackerBarExitAnimation?.cancel()
                        lastSnackbar = null
                    }
                }
            })
        }
        return snackbar
    }

    private fun createToast(context: Context): Toast {
        val toast = Toast(context)
        if (!ViewCompat.isAttachedToWindow(toast)) {
            Logger.d("TOAST detach $toast")
            if (lastToast === toast) {
                lastToast = null
            }
        } else {
            toast.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {}
                override fun onViewDetachedFromWindow(view: View) {
                    toast.removeOnAttachStateChangeListener(this)
                    Logger.d("TOAST detach $view")
                    if (lastToast === toast) {
                        lastToast = null
                    }
                }
            })
        }
        return toast
    }

    /**
     * Detaches the current view of the style and clears the reference at once, without waiting for
     * the exit animation to end.
     */
    private fun removeComponent(style: Style, animated: Boolean) {
        val view = when (style) {
            Style.Toast -> lastToast
            Style.Snackbar -> lastSnackbar
        }
        dettachView(view, style, animated)
        when (style) {
            Style.Snackbar -> {
                // onDismiss runs on every snackbar removal, animated or not, and runs before an
                // animated view actually leaves the window.
                lastSnackbar?.onDismiss?.invoke()
                lastSnackbar = null
            }
            Style.Toast -> lastToast = null
        }
    }

    /**
     * Also cancels the pending timeout, so a stale message cannot later dismiss a newer view of
     * the same style.
     */
    private fun cleanUp(style: Style, animate: Boolean) {
        removeComponent(style, animate)
        when (style) {
            Style.Toast -> handler.removeMessages(MSG_TOAST_TIMEOUT)
            Style.Snackbar -> handler.removeMessages(MSG_SNACKBAR_TIMEOUT)
        }
    }

    /**
     * Main-looper handler that runs re-posted toast calls and the timeouts, which dismiss the
     * matching style with its exit animation.
     */
    private val handler = object: Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SNACKBAR_TIMEOUT -> removeComponent(Style.Snackbar, true)
                MSG_TOAST_TIMEOUT -> removeComponent(Style.Toast, true)
            }
        }
    }

    /**
     * Removes v after its exit animation's duration. With animated false or a null style, as for
     * loading, the delay is 0 and removal is simply posted to the view's queue.
     */
    private fun dettachView(v: View?, style: Style?, animated: Boolean) {
        if(v == null){
            return
        }
        var targetDelayTime = 0L
        if (animated) {
            when(style) {
                Style.Toast -> {
                    val anim = AnimationUtils.loadAnimation(app, R.anim.toast_exit_anim)
                    targetDelayTime = anim.duration
                    v.startAnimForChild(anim)
                }
                Style.Snackbar -> {
                    // Kept in snackerBarExitAnimation so a new snackbar can cancel it; it uses the
                    // enter update rule but reads the bottom bar height from the current top
                    // activity each frame.
                    snackerBarExitAnimation = DesignAnimationFactory.createSnackBarExitAnimation(v)?.apply {
                        targetDelayTime = duration
                        addUpdateListener {
                            val view = (it as? DesignAnimationFactory.RefViewValueAnimator)?.viewRef?.get()
                            if (view == null || !view.isAttachedToWindow) return@addUpdateListener
                            val lp = view.layoutParams as? WindowManager.LayoutParams
                            val bottomBarHeight = snackbarHost?.bottomBarHeight ?: 0
                            lp?.y = bottomBarHeight + (it.animatedValue as Float).dp
                            lp?.alpha = ((it.animatedValue as Float) - DesignAnimationFactory.TRANSPORT_SMALL ) / DesignAnimationFactory.TRANSPORT_DISTANCE
                            lp?.gravity = Gravity.BOTTOM
                            if (lp != null) {
                                wm?.updateViewLayout(view, lp)
                            }
                        }
                    }
                    snackerBarExitAnimation?.start()
                }
                else -> {}
            }
        }
        // The parent is checked again when this runs because another removal may already have
        // taken the view off; wm is resolved at that moment, not when the removal was posted.
        v.postDelayed({
            if(v.parent != null){
                wm?.removeView(v)
            }
        }, targetDelayTime)
    }

    /**
     * The top activity reports its bottom bar height only if it implements ISnackbarHost;
     * otherwise callers use 0.
     */
    private val snackbarHost: ISnackbarHost?
        get() = topActivity as? ISnackbarHost

    private val topActivity: Activity?
        get() = ActivityUtils.getTopActivity()

    /**
     * Evaluated on every access: the top activity's window manager if there is a top activity,
     * else appWM.
     */
    private val wm: WindowManager?
        get() = topActivity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: appWM

    /**
     * Base params for every view: application window type (switched to overlay for appWM), not
     * focusable, laid out over the full screen, no dimming, and drawn into the display cutout from
     * Android P. Defaults give a wrap-content window.
     */
    private fun createWindowLayoutParams(width: Int = WindowManager.LayoutParams.WRAP_CONTENT, height: Int = WindowManager.LayoutParams.WRAP_CONTENT): WindowManager.LayoutParams {
        val lp = WindowManager.LayoutParams(
            width,
            height,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.RGBA_8888
        )
        lp.dimAmount = 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }
        return lp
    }

    /**
     * Current view of each kind, set after a show and cleared on removal.
     */
    private var lastLoading: Loading? = null
    private var lastToast: Toast? = null
    private var lastSnackbar: Snackbar? = null
    /**
     * hashCode of the activity that was on top when the loading was shown; 0 means none.
     */
    private var loadingAtPageHash: Int = 0

    /**
     * Given an activity from _ActivityLifecycleCallbacks whose hash equals loadingAtPageHash, this
     * drops the tracked page and the loading reference, so a later hideLoading finds nothing to
     * remove.
     */
    private val lifecycleCallbacks = _ActivityLifecycleCallbacks {
        if (loadingAtPageHash == 0 || it.hashCode() != loadingAtPageHash) return@_ActivityLifecycleCallbacks
        loadingAtPageHash = 0
        lastLoading = null
    }

    /**
     * Picks the tracked view, the timeout message and the exit animation used by the removal
     * paths.
     */
    enum class Style {
        Toast,
        Snackbar,
    }

    // 检查当前 token 的悬浮窗数量，> 1 认为存在悬浮窗
    fun hasFloatWindowByToken(activity: Activity?): Boolean {
        if (activity == null) return false
        val appWindowToken = activity.window.decorView.windowToken
        val floatWindowTokens = PicoWindow.getViews().toList().indexOfFirst {
            it == activity.window.decorView
        }.let {
            val toList = PicoWindow.getParams().toList()
            toList.getOrNull(it)?.token
        }
        return PicoWindow.getParams().map { it.token }.filter {
            it == appWindowToken || it == null || it == floatWindowTokens
        }.size > 1
    }
    
    /**
     * Shared by the enter and exit paths; before another snackbar takes over, both lose their
     * listeners and are cancelled.
     */
    var snackerBarEnterAnimation: ValueAnimator? = null
    var snackerBarExitAnimation: ValueAnimator? = null
}
