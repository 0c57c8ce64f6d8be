/*
 * Wraps an Android WebView in an inflated layout that adds pull-to-refresh, a loading popup and a
 * no-network placeholder, and routes link clicks, load errors and media picking through it.
 * Construction runs initView, which binds the views and installs the settings, clients and
 * listeners, and then registers two JS bridge modules on the WebView. load adds run-mode headers
 * before loading a page. The WebViewClient hides the popup and ends the refresh when a page
 * finishes, and it sends http(s) links to a separate web activity. Camera and album results come
 * back through onActivityResult, which answers the file chooser and passes the image to
 * handleImageUri to be compressed, Base64-encoded, cached and returned to the media bridge;
 * destroy unregisters the bridges and tears the WebView down.
 */
package com.quasavex.assistant.hybrid.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.api.IRunModeService
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.quasavex.design.view.PlaceHolder
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout
import com.bytedance.picovr.toplayer.R
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.google.gson.Gson
import com.quasavex.assistant.hybrid.bridge.MediaChoose
import com.quasavex.assistant.hybrid.bridge.TempFiles
import com.quasavex.assistant.ui.widget.LoadingPopup

import app.network.util.NetworkUtils2 as NetworkUtils
import app.bootstrap.AppUtils2 as AppUtils
import app.bootstrap.TestModeManager
import app.permission.PermissionHelper
import app.forum.callbacks.ArticleWebEventListener
import app.bridge.web.LinkChatBridgeModule
import app.bridge.web.CameraFacing as MediaPickOptions
import app.bridge.web.MediaSource as MediaSourceType
import app.bridge.web.WebViewBridge
import app.bridge.web.WebViewHost
import app.cdn.ResourceConfig
import app.util.media.MediaUtils
import app.main.feature.hybrid.web.FileChooserCallback
import app.main.feature.hybrid.web.FileChooserChromeClient
import app.main.feature.hybrid.web.PullRefreshListener
import app.main.feature.hybrid.web.TempWebViewClient
import app.main.feature.hybrid.web.WebTouchListener
import app.sport.util.SportUtils as ToastUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * Hosts one WebView and is also exposed to page JavaScript as androidObject. The init block sits
 * at the end of the class, so it runs after every property initializer; the bound view fields are
 * therefore present before the bridges are registered.
 */
@SuppressLint("NonConstantResourceId")
open class PicoWebView(activity: Activity) : WebViewHost {

    /**
     * Holds the activity given to the constructor; later code casts it back to Activity and to
     * AppCompatActivity.
     */
    @JvmField
    val context: Context = activity
    /**
     * Assigned in initView and used by the WebViewClient callbacks, so a page event that arrives
     * before initView has run would hit an uninitialized property.
     */
    lateinit var viewState:WebViewHolder
    /**
     * This field and the three below it are filled by ButterKnife.bind in initView from the ids in
     * their annotations.
     */
    @BindView(6162)
    lateinit var errorPageText: TextView
    @BindView(6161)
    lateinit var errorPage:RelativeLayout
    @BindView(5057)
    lateinit var container: FrameLayout
    @BindView(5914)
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var placeHolder: PlaceHolder
    /**
     * Whether this layout is visible also acts as the "error shown" state that goBackIfPossible
     * checks.
     */
    lateinit var netErrorLayout: RelativeLayout
    var rootView: View? = null
    /**
     * Set by load before the network check, even when offline, so that the placeholder's retry
     * button can reload the same address later.
     */
    var currentUrl: String? = null
    @JvmField
    var clearHistoryOnUpdate: Boolean = false
    var jsBridge: WebViewBridge?=null
    var chooseBridge:LinkChatBridgeModule?=null

    /**
     * Each branch of onActivityResult answers this callback at most once and then sets it to null.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var loadingPopup: LoadingPopup? = null

    /**
     * The webView inside the topic detail.
     */
    var detailListener: DetailListener? =null

    /**
     * The communication of the WebView outside the topic detail.
     */
    @JvmField
    var pageListener: PageListener? =null

    var stateListener: StateListener? =null

    /**
     * Camera support.
     */
    var fileChooserParams: WebChromeClient.FileChooserParams? = null
    var chromeClient: WebChromeClient? = null
    /**
     * Set by openCamera before the capture intent starts. The capture writes to EXTRA_OUTPUT
     * instead of returning data, so request 1001 reads the result from this field.
     */
    var cameraUri: Uri? = null

    /**
     * Makes onPageStarted show the loading popup only for the first page; later navigations rely
     * on the refresh indicator or on the page itself.
     */
    var firstLoad = true

    /**
     * Bind a specify view.
     */
    @JvmField
    @BindView(R.id.webview_mustang_main)
    var webView: WebView? = null

    /**
     * Inflates the layout, binds the views and installs the settings, clients and listeners. Both
     * the init block and the view getter call it.
     */
    fun initView() {
        rootView = View.inflate(context, R.layout.pico_web_layout, null)
        ButterKnife.bind(this, rootView!!)

        // The force-unwrap requires ButterKnife to have bound webView from the layout.
        viewState = WebViewHolder(webView!!,errorPage, mSwipeRefreshLayout)
        placeHolder = rootView!!.findViewById<View>(R.id.placeholder_webview) as PlaceHolder
        // The placeholder is switched to its no-network state here, but its enclosing
        // netErrorLayout is hidden further down until showErrorPage makes it visible.
        placeHolder.showNoNet()
        netErrorLayout = rootView!!.findViewById<View>(R.id.net_error_layout) as RelativeLayout
        val webView = webView
        val settings: WebSettings? = webView?.settings

        webView?.apply {
            // Settings for webview.
            settings?.run {
                setAllowFileAccess(true)
                // In default, the web cache mode is LOAD_DEFAULT
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                // Compatibility mode lets an https page load some insecure subresources, such as
                // images, rather than blocking all of them.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                loadsImagesAutomatically = true
                loadWithOverviewMode = true
                useWideViewPort = true
                // Appends app tokens to the default agent, giving for example "<default agent>
                // AppName/quasavex_assistant_overseas AppVersion/<versionName> SystemType/Android
                // OSVersion/<release>".
                userAgentString = userAgentString + " " +
                        "AppName/quasavex_assistant_overseas" + " " +
                        "AppVersion/" + AppInfo.getInstatnce().versionName + " " +
                        "SystemType/Android" + " " + "OSVersion/" + Build.VERSION.RELEASE
                // Holds text zoom at 100 percent, so page text size does not follow the system
                // font scale.
                textZoom = 100
                setSupportMultipleWindows(true)
                setRenderPriority(WebSettings.RenderPriority.HIGH)
            }

            // Set a bridge comm with JavaScript.
            addJavascriptInterface(this@PicoWebView,"androidObject")
            // This runs from the constructor, so an override in a subclass executes before that
            // subclass's own properties are initialized.
            setupWebViewClient()
            val chromeClient = FileChooserChromeClient(this@PicoWebView)
            this@PicoWebView.chromeClient=chromeClient
            webChromeClient = chromeClient
            netErrorLayout.visibility = View.GONE
            mSwipeRefreshLayout.setOnRefreshListener(PullRefreshListener(this@PicoWebView))

            setOnTouchListener(WebTouchListener(this@PicoWebView))

            // Retry hides the error layout and reloads currentUrl with history clearing armed. If
            // the device is still offline, load shows the error layout again.
            placeHolder.setOnButtonClick {
                netErrorLayout.visibility = View.GONE
                if(!currentUrl.isNullOrEmpty() && this@PicoWebView.webView != null) {
                    Logger.i(TAG,"onClick# " + "重新加载" + this@PicoWebView.webView!!.originalUrl + "\n" + this@PicoWebView.webView!!.url)
                    clearHistoryOnUpdate = true
                    load(currentUrl)
                }
            }

        }

        MediaUtils.getStatusBarHeight(context)
        MediaUtils.dpToPx(context,48f)

    }

    /**
     * Loads a page with optional environment headers. When the network is unavailable it only
     * shows the error layout and returns, keeping currentUrl for a later retry.
     */
    fun load(url: String?) {
        Logger.d(TAG, "load# --$url")
        currentUrl = url
        if (!NetworkUtils.isNetworkAvailable()) {
            showErrorPage()
            return
        }
        val webView = webView
        if (webView != null) {
            val headers = HashMap<String, String>()
            val runModeService = ServiceManager.getService(IRunModeService::class.java)
            // Read the run-mode environment from the test-mode preferences on first use
            if (TestModeManager.runModeEnv.isEmpty()) {
                val application = TestModeManager.application
                var savedEnv: String? = null
                val preferences: SharedPreferences? =
                        application?.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE)
                if (preferences != null) {
                    savedEnv = preferences.getString("key_run_mode_env", TestModeManager.defaultRunModeEnv)
                }
                TestModeManager.runModeEnv = savedEnv ?: TestModeManager.defaultRunModeEnv
            }
            val env = TestModeManager.runModeEnv
            // In BOE mode the request carries x-tt-env=<env> and x-use-boe=1, and in PPE mode
            // x-tt-env and x-use-ppe=1; in any other mode the header map stays empty.
            if (runModeService.isBOE()) {
                headers["x-tt-env"] = env
                headers["x-use-boe"] = "1"
            } else if (runModeService.isPPE()) {
                headers["x-tt-env"] = env
                headers["x-use-ppe"] = "1"
            }
            // A null url returns here without loading anything, after currentUrl has already been
            // set to null.
            webView.loadUrl(url ?: return, headers)
        }
    }


    /**
     * A bare WebView that installs a TempWebViewClient as soon as it is constructed.
     */
    class TempWebView(context: Context) : WebView(context) {
        init {
            this.webViewClient = TempWebViewClient(this, context)
        }
    }

    interface DetailListener

    interface StateListener {

    }

    /**
     * Receives the events that the host's sendEvent forwards, with followed already turned into a
     * non-null Boolean.
     */
    interface PageListener {

        fun notifyStatus(name: String?, isLoading: Boolean, langType: Int)

        fun sendEvent(
            event: String?, source: String?, uid: String?, followed: Boolean,
            src: String?, like: Int?
        )
    }

    /**
     * Switches between the page and the error view. INVISIBLE keeps each view's layout space, so
     * the page does not jump; for example, (true, false) shows the content and hides the error
     * view.
     */
    class WebViewHolder(contentView: View, errorView: View, mSwipeRefreshLayout: SwipeRefreshLayout) {
        val contentView: View = contentView
        val errorView: View = errorView

        fun setVisibilities(visibility: Boolean, isFailed: Boolean) {
            contentView.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
            errorView.visibility = if (isFailed) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Installs the client that handles page lifecycle, errors and URL routing.
     */
    open fun setupWebViewClient() {
        val webView = webView
        webView?.webViewClient = object : WebViewClient() {
            // Every start of a page shows the content and hides the error view, but the popup
            // appears only on the first page.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (firstLoad) {
                    firstLoad = false
                    showLoading(true)
                }
                viewState.setVisibilities(true, false)
                Logger.i(TAG,"onPageStarted: $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                viewState.setVisibilities(true, false)
                // Injects a script that reads the content of the description meta tag, or an empty
                // string when there is none, and passes it to onDescription on the androidObject
                // interface added in initView.
                view?.loadUrl("javascript:" + "function getDescription() {\n    var description = document.querySelector('meta[name=\\\"description\\\"]');\n    if (description != null) {\n        return description.getAttribute('content');\n    }\n    return \"\"\n}\nwindow.androidObject.onDescription(getDescription());")
                Logger.i(TAG,"onPageFinished: $url")
                // The view is reported once only when the current article is a top item, the
                // finished url equals its title, and the original url has no show_loading=1 flag.
                detailListener?.run {
                    val topicActivity = (this as ArticleWebEventListener).activity
                    val info = topicActivity.currentArticle
                    if (info != null && info.isTop && url == info.title
                            && !topicActivity.picoWebView!!.webView!!.originalUrl!!.contains("show_loading=1")) {
                        topicActivity.reportViewOnce()
                    }
                }

                // With control_pull_loading=1 in the original url the refresh indicator stays on
                // until finishRefresh is called, and with show_loading=1 the popup stays up until
                // showLoading(false) is called.
                if (!this@PicoWebView.webView!!.originalUrl!!.contains("control_pull_loading=1")) {
                    mSwipeRefreshLayout.finishRefresh()
                }

                if (!this@PicoWebView.webView!!.originalUrl!!.contains("show_loading=1"))
                {
                    showLoading(false)
                }
            }

            // Runs for each history entry, but clears the history only when the one-shot flag is
            // set.
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                Logger.d(TAG,"doUpdateVisitedHistory# $url")
                if (clearHistoryOnUpdate) {
                    Logger.d(TAG,"doUpdateVisitedHistory# 清除历史纪录")
                    view?.clearHistory()
                    clearHistoryOnUpdate = false
                }
            }

            /**
             * Hook in order to change the error return page to show customized
             * view to the user.
             */
            @RequiresApi(api = Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                Logger.d(TAG,"onReceivedError# 断网显示~, errorCode = ${error.errorCode}, ${request.url}")
                // Only a DNS failure of the main frame is handled here, so errors on subresources,
                // and other error codes, leave the page as it is. Loading about:blank replaces the
                // built-in error page, and the armed flag then removes that blank entry from the
                // history.
                if (error.errorCode == ERROR_HOST_LOOKUP && request.isForMainFrame) {
                    // Change the loaded html.
                    view.loadUrl("about:blank")
                    clearHistoryOnUpdate = true
                    showErrorPage()
                }
            }

            // Returning true stops the WebView from loading the url itself. http(s) links open in
            // a separate web activity; the app scheme goes first to IUriService and otherwise to
            // an ACTION_VIEW intent. Any other scheme gets a browsable intent whose component and
            // selector are cleared. If starting an activity throws, for example when no activity
            // matches, false lets the WebView try the url itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                Logger.i(TAG,"shouldOverrideUrlLoading: $url")
                return try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        openWebActivity(context,url)
                    } else if (url.startsWith("pico318091://")) {
                        if (ServiceManager.getService(IUriService::class.java)
                                .handleSchema(context, url)
                        ) {
                            return true
                        }
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else {
                        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                        viewIntent.component = null
                        viewIntent.selector = null
                        context.startActivity(viewIntent)
                    }
                    true
                } catch (e: Exception) {
                    false
                }
            }
        }
    }

    /**
     * Shows the network error layout.
     */
    fun showErrorPage() {
        // Only reveals the layout; the retry button hides it again.
        netErrorLayout.visibility = View.VISIBLE
    }

    /**
     * The popup is created on first use and reused afterwards. The safe cast passes null when the
     * context is not an AppCompatActivity, and an already showing popup is not shown twice.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            if (loadingPopup == null) {
                loadingPopup = LoadingPopup(context as? AppCompatActivity)
            }
            if (!loadingPopup!!.isShowing()) {
                loadingPopup!!.showPopupWindow()
            }
        } else {
            if (loadingPopup != null) {
                loadingPopup!!.dismiss()
            }
        }
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        mSwipeRefreshLayout.isEnabled = enabled
    }

    override fun finishRefresh() {
        mSwipeRefreshLayout.finishRefresh()
    }

    override fun sendEvent(event: String?, source: String?, uid: String?,
                   followed: Boolean?, src: String?, like: Int?) {
        // followed != false turns both null and true into true, so only an explicit false reaches
        // the listener as false.
        pageListener?.sendEvent(event, source, uid, followed != false, src, like)
    }

    /**
     * The root view is inflated lazily, but the init block already calls initView, so this
     * normally returns the existing root.
     */
    val view: View get() {
        if (rootView == null) {
            initView()
        }
        return rootView!!
    }

    /**
     * Goes back only when history exists and the error layout is hidden; false tells the caller to
     * handle the back press itself.
     */
    fun goBackIfPossible():Boolean {
        return if (webView != null && webView!!.canGoBack() && netErrorLayout.visibility != View.VISIBLE) {
            webView!!.goBack()
            true
        }else{
            false
        }
    }

    override fun getWebView(): WebView? {
        return webView
    }

    /**
     * After storage and camera permissions are granted, builds a file named
     * IMG_<yyyy-MM-dd-HH-mm-ss> with .jpg for a photo or .mp4 for a video. On API 28 and below the
     * file is placed in the public Pictures directory, and on newer versions in the app's external
     * Pictures directory.
     */
    fun openCamera(isImage: Boolean) {
        PermissionHelper.requestPermissions(context as Activity, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                var dirContext: Context? = context
                val type = Environment.DIRECTORY_PICTURES
                val dirPath: String = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    Environment.getExternalStoragePublicDirectory(type + "").path
                } else {
                    if (dirContext == null) {
                        dirContext = ServiceManager.getService(AppCommonContext::class.java).context
                    }
                    "${dirContext?.getExternalFilesDir(type)}"
                }
                val dir = File(dirPath)
                val time = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
                val cameraResultIntent: Intent
                val photoFile: File = if (isImage) {
                    cameraResultIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    File(dir.absolutePath + File.separator + "IMG_" + time + ".jpg")
                } else {
                    cameraResultIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    File(dir.absolutePath + File.separator + "IMG_" + time + ".mp4")
                }
                // The uri is kept in cameraUri because the capture result is read from this
                // location, under request code 1001, in onActivityResult.
                cameraUri = AppUtils.getFileUri(context, photoFile)
                cameraResultIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                if (context is Activity) {
                    val activity = context as Activity
                    activity.startActivityForResult(cameraResultIntent, 1001)
                }
            }

            // Any denied permission only shows a toast; the camera is not opened.
            override fun onDenied() {
                ToastUtils.showToastResource(
                        context, com.bytedance.mpaas.share.R.string.permission_must_agree_all)
            }
        }, *PermissionHelper.STORAGE_AND_CAMERA_PERMISSIONS)
    }

    /**
     * 处理返回的图片, 包装成Base64编码
     */
    fun handleImageUri(uri: Uri?) {
        // Nothing happens without a uri or a media bridge to answer.
        if(uri == null) return
        if(chooseBridge == null) return
        Logger.d(TAG,"选择的图片uri:$uri")
        val mediaChoose = MediaChoose()
        val tempFilesList = arrayListOf<TempFiles>()
        val tempFiles = TempFiles()
        tempFiles.mediaType = "image/jpeg"
        var bitmap: Bitmap? = null

        // The IOException branch reports the error to the bridge and yields null. The finally
        // block recycles the bitmap on every path, including the early return.
        val config = try {
            // 先将图片的大小限制到500以内, 保存到本地
            bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            if (bitmap==null || bitmap.isRecycled) return
            //压缩图片
            val baos2:ByteArrayOutputStream = MediaUtils.compressBitmapToSizeCopy(bitmap,500)
            val base64 = Base64.encodeToString(baos2.toByteArray(), Base64.DEFAULT)
            // ResourceConfig is used as a pair: host carries the Base64 data and backupHost the
            // path of the cached copy.
            ResourceConfig().apply {
                host = base64
                // backupHost 存储本地路径
                val targetFile = File(context.cacheDir, "link_chat_${System.currentTimeMillis()}.jpg")
                backupHost = MediaUtils.writeStreamToFile(targetFile.absolutePath, baos2).absolutePath
            }
        } catch (e: IOException) {
            e.printStackTrace()
            chooseBridge?.callbackContext?.callback(BridgeResult.createErrorResult("image read failed"))
            null
        } finally {
            if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
        }

        if (config == null) return
        // 获取文件大小
        val path = config.backupHost
        // The size is read through a FileChannel. It stays 0 when the file is missing or cannot be
        // read, and is reset to 0 if closing the channel fails.
        var fileSize = 0L
        var inputChannel: FileChannel? = null
        try {
            val mFile = File(path!!)
            if (mFile.exists() && mFile.isFile) {
                inputChannel = FileInputStream(mFile).channel
                fileSize = inputChannel.size()
            }
        } catch (ignore: FileNotFoundException) {
        } catch (ignore: IOException) {
        } finally {
            try {
                inputChannel?.close()
            } catch (ignore: IOException) {
                fileSize = 0L
            }

        }
        tempFiles.size = fileSize
        tempFiles.tempFilePath = path
        tempFiles.base64Data = config.host
        tempFilesList.add(tempFiles)
        mediaChoose.tempFiles = tempFilesList
        // Gson serializes mediaChoose and the result is wrapped in a JSONObject for the bridge. A
        // failure is only logged, so the page then gets no answer.
        try {
            val mCallBack = chooseBridge?.callbackContext
            mCallBack?.callback(BridgeResult.createSuccessResult(JSONObject(Gson().toJson(mediaChoose))))
        } catch (throwable: Throwable) {
            Logger.e(TAG, "handleImageUri# callback failed", throwable)
        }
    }

    /**
     * Request 1000 is the album and 1001 is the camera, matching openCamera. Both answer the
     * WebView file chooser and then send the image to the media bridge.
     */
    fun onActivityResult(requestCode:Int,resultCode:Int,data:Intent?) {
        Logger.d(TAG, String.format(Locale.getDefault(),"登录activity返回消息:requestCode = %d; resultCode = %d", requestCode, resultCode))
        when (requestCode) {
            // 相册图片
            1000 -> if(resultCode == 0) {
                Logger.d(TAG, "用户取消选择")
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            } else{
                // A result with no data uri answers the chooser with null and skips
                // handleImageUri.
                if(data?.data == null) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                    return
                }
                filePathCallback?.onReceiveValue(arrayOf(data.data!!))
                filePathCallback = null
                handleImageUri(data.data)
            }
            // 相机照片
            1001 -> if (resultCode == Activity.RESULT_CANCELED) {
                Logger.d(TAG, "用户取消选择")
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            } else {
                if(cameraUri == null) return
                Logger.d(TAG,"选择的照片uri = $cameraUri")
                filePathCallback?.onReceiveValue(arrayOf(cameraUri!!))
                filePathCallback = null
                handleImageUri(cameraUri)
            }
            else -> {
                // An unknown request code still answers the chooser with null, so it is not left
                // waiting.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
    }

    /**
     * Order matters: the bridges are unregistered while the WebView still exists, the page is
     * blanked, and the view is detached from its parent before destroy. The object must not be
     * used afterwards.
     */
    fun destroy() {
        if (jsBridge != null) {
            JsBridgeManager.unregisterJsBridgeWithWebView(jsBridge!!, webView as WebView)
        }
        if (chooseBridge != null) {
            JsBridgeManager.unregisterJsBridgeWithWebView(chooseBridge!!, webView as WebView)
        }

        webView?.run {
            // Loading an empty document replaces the current page before the history is cleared
            // and the view destroyed.
            loadDataWithBaseURL(
                    null,
                    "",
                    "text/html",
                    "utf-8",
                    null
            )
        }
        webView!!.clearHistory()
        (webView!!.parent as ViewGroup).removeView(webView)
        webView!!.removeAllViews()
        webView!!.destroy()
        jsBridge!!.clearSubscribers()
    }

    companion object {

        private const val TAG = "PicoWebView"

        @JvmStatic
        fun openWebActivity(context: Context, url: String?){
            Logger.d(TAG,"openWebActivity.url: $url")
            url.let {
                val routeIntent=SmartRouter.buildRoute(context,"//assistant_local/main/webactivity")
                        .withParam("url",it)
                        .withParam("from", PicoWebView::class.simpleName)
                routeIntent.open()
            }
        }
    }

    // 初始化webview
    init {
        // initView has to come first, because each registration below needs the bound webView.
        initView()
        JsBridgeManager.delegateJavaScriptInterface(webView!!, null)
        jsBridge = WebViewBridge(this)
        JsBridgeManager.registerJsBridgeWithWebView(jsBridge!!, webView as WebView)
        //一些需要的item
        JsBridgeManager.registerJsEvent("app.receiveEvent", "protected")
        JsBridgeManager.registerJsEvent("switchForumMenu", "protected")
        //选择图片和视频
        // choose image or video
        chooseBridge= object : LinkChatBridgeModule(activity)
        {
            override fun pickMedia(
                count: Int, mediaType: List<String>, sourceType: MediaSourceType,
                options: MediaPickOptions, multiple: Boolean, compressed: Boolean,
                system: Boolean
            ) {
                if (sourceType == MediaSourceType.album) {
                    PermissionHelper.requestStoragePermissions(this@PicoWebView.context as Activity,
                        FileChooserCallback(this@PicoWebView,"image/*"))
                } else {
                    this@PicoWebView.openCamera(true)
                }
            }
        }
        // Registered like jsBridge, and unregistered from the same WebView in destroy.
        JsBridgeManager.registerJsBridgeWithWebView(chooseBridge!!, webView as WebView)
        // WebView状态参数
        JsBridgeManager.registerJsEvent("viewAppeared", "protected")
        JsBridgeManager.registerJsEvent("viewDisappeared", "protected")
    }

}
