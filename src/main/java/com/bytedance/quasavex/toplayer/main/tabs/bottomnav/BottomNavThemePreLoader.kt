/*
 * Reads the bottom navigation theme settings, warms caches for the icon resources they name, and
 * publishes a list of themed buttons once those resources are ready. Control starts in preload,
 * which launches preloadInternal on the process lifecycle scope. preloadInternal picks a branch by
 * icon type. The lottie branch goes through preloadLotties, and the image branches go through
 * preloadStaticImage or preloadFrameImages, then fetchImages. Only when every resource counts as
 * cached and theming is enabled does createConfig build the buttons; the frame type decodes
 * bitmaps through loadDrawables and loadImageUseFresco. The result is stored in _readyButtons, the
 * one piece of shared state, which getReadyConfigs returns.
 */
package com.bytedance.quasavex.toplayer.main.tabs.bottomnav

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.common.utility.Logger
import com.bytedance.news.common.settings.SettingsManager
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.model.LottieCompositionCache
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequest
import com.quasavex.assistant.settings.CommonSettings
import com.quasavex.assistant.settings.bean.BottomNavThemeConfig
import com.quasavex.assistant.settings.bean.Static
import com.quasavex.assistant.settings.bean.TextColor
import app.tracking.page.MainTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BottomNavThemePreLoader {
    private val TAG = "BottomNavThemePreLoader"

    /**
     * Holds the last non-empty createConfig result and is replaced wholesale by clear then addAll.
     * It stays empty until a preload run gets through every gate, and a later run with an empty
     * result leaves the earlier contents in place.
     */
    private val _readyButtons = ArrayList<ButtonThemeInfo<*>>()

    /**
     * Loads every URL concurrently on IO. It returns true only if each load yielded a composition
     * with no exception. Here "cached" means loaded successfully in this run, not found in a cache
     * beforehand. Throwables are caught per URL and turned into false, so one bad URL does not
     * cancel its siblings inside coroutineScope.
     */
    private suspend fun preloadLotties(
        application: Application,
        resource: List<String>
    ): Boolean {
        return coroutineScope {
            resource.map {
                async {
                    withContext(Dispatchers.IO) {
                        var isCached: Boolean
                        try {
                            val cache = LottieCompositionCache.getInstance()
                            val synchronousResult = LottieCompositionFactory.fromUrlSync(application, it)
                            if (synchronousResult.exception == null && synchronousResult.value != null) {
                                Logger.d(TAG, "preloadLotties: success for $it")
                                isCached = true
                            } else {
                                Logger.d(TAG, "preloadLotties: fail for $it ${synchronousResult.exception}")
                                isCached = false
                            }
                        } catch (e: Throwable) {
                            isCached = false
                            Logger.d(TAG, "load lottie fromUrlSync got error ${e}")
                        }
                        isCached
                    }
                }
            }.awaitAll().all { it }
        }
    }

    private suspend fun preloadStaticImage(list: List<Static>): Boolean {
        val imageUrls = ArrayList<String>()
        // Select URLs come first, then unselect URLs, with nulls dropped. For example, two entries
        // where one lacks unselect give 3 URLs.
        imageUrls.addAll(list.mapNotNull { it.select })
        imageUrls.addAll(list.mapNotNull { it.unselect })
        val start = SystemClock.uptimeMillis()
        val isCached = fetchImages(imageUrls)
        Logger.i(
            TAG,
            "preload preloadStaticImage " + isCached + " cost = " + (SystemClock.uptimeMillis() - start)
        )
        return isCached
    }

    private suspend fun preloadFrameImages(list: List<List<String>>): Boolean {
        val flatten = ArrayList<String>()

        // Frame lists are concatenated in button order. For example, buttons with 3 and 4 frames
        // give one list of 7 URLs.
        for (urls in list) {
            flatten.addAll(urls)
        }

        val start = SystemClock.uptimeMillis()
        val isCached = fetchImages(flatten)
        Logger.i(
            TAG, "preload frameImages " + isCached + " cost = " + (SystemClock.uptimeMillis() - start)
        )
        return isCached
    }

    // Returns true only when every image was already in the disk cache.
    private suspend fun fetchImages(images: List<String>): Boolean {
        return coroutineScope {
            val imagePipeline = Fresco.getImagePipeline()

            images.map { url ->
                async {
                    withContext(Dispatchers.IO) {
                        val request = ImageRequest.fromUri(url)
                        val isCached = imagePipeline.isInDiskCacheSync(request)
                        Logger.d(TAG, "fetchImages: " + url + " isInDiskCache " + isCached)
                        // An image missing from disk starts a disk prefetch without waiting for it
                        // but still reports false. A first run therefore usually returns false,
                        // and the theme is only built on a later run once the disk cache holds
                        // every image.
                        if (!isCached) {
                            imagePipeline.prefetchToDiskCache(
                                request,
                                null
                            )
                        }
                        // Every URL is also pushed toward the bitmap cache, whether or not it was
                        // on disk.
                        imagePipeline.prefetchToBitmapCache(request, null)
                        isCached
                    }
                }
            }.awaitAll().all { it }
        }
    }

    /**
     * Blocks an IO thread until Fresco delivers the final decoded image. A failure is logged and
     * yields null, as does a result that is not a CloseableBitmap.
     */
    private suspend fun loadImageUseFresco(imageUri: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            val request = ImageRequest.fromUri(imageUri)
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null)
            var result: CloseableReference<*>? = null
            var bitmap: Bitmap? = null
            try {
                result = DataSources.waitForFinalResult(dataSource)
            } catch (e: Throwable) {
                Logger.e(TAG, "loadImageUseFresco " + e)
            }
            if (result != null) {
                val underlyingBitmap = (result.get() as? CloseableBitmap)?.underlyingBitmap
                if (underlyingBitmap != null) {
                    // The copy keeps the pixels usable after the reference below is closed and the
                    // pooled bitmap can be recycled.
                    bitmap = underlyingBitmap.copy(Bitmap.Config.ARGB_8888, false)
                }
            }
            // Both the image reference and the data source are released after the try, whether
            // decoding succeeded or not.
            CloseableReference.closeSafely(result)
            dataSource.close()
            bitmap
        }
    }

    /**
     * Returns null for an empty list or if any frame fails to decode, never a partial animation.
     * For example, 5 URLs with 4 decoded give null.
     */
    private suspend fun loadDrawables(
        application: Application,
        imageUris: List<String>
    ): AnimationDrawable? {
        return coroutineScope {
            if (imageUris.isEmpty()) {
                return@coroutineScope null
            }
            val frames = imageUris.map {
                async<BitmapDrawable?> {
                    val bitmap = loadImageUseFresco(it)
                    bitmap?.let {
                        BitmapDrawable(application.resources, it)
                    }
                }
            }.awaitAll().filterNotNull()
            if (frames.size == imageUris.size) {
                val animationDrawable = AnimationDrawable()
                for (bitmapDrawable in frames) {
                    // Each frame lasts 40 ms, so 10 frames make a 400 ms cycle.
                    animationDrawable.addFrame(bitmapDrawable, 40)
                }
                animationDrawable
            } else {
                null
            }
        }
    }

    /**
     * Builds one button per configured entry for the given icon type. A missing textColor falls
     * back to an empty TextColor, and an unknown icon type yields an empty list.
     */
    suspend fun createConfig(
        application: Application,
        iconType: String,
        config: BottomNavThemeConfig
    ): List<ButtonThemeInfo<*>> {
        return coroutineScope {
            val buttons = config.buttons ?: emptyList()
            when (iconType) {
                "lottie" -> {
                    // Buttons whose type does not map are silently dropped in this branch.
                    val lottieList = buttons.asSequence().mapNotNull { button ->
                        val type =
                            toMainTabType(button.buttonType) ?: return@mapNotNull null
                        ButtonThemeInfo.LottieButton(
                            button.iconResource?.lottie ?: "",
                            config.textColor ?: TextColor("", ""),
                            type
                        )
                    }.toList()
                    // A missing lottie URL became an empty string above. One such button empties
                    // the whole result, so the theme is not half-applied.
                    if (lottieList.any { it.data.isEmpty() }) {
                        Logger.e(TAG, "iconResource.lotte has empty value")
                        emptyList()
                    } else {
                        lottieList
                    }
                }
                "static" -> {
                    val staticList = buttons.asSequence().mapNotNull { button ->
                        val type =
                            toMainTabType(button.buttonType) ?: return@mapNotNull null
                        ButtonThemeInfo.StaticImageButton(
                            button.iconResource?.static ?: Static(),
                            config.textColor ?: TextColor("", ""),
                            type
                        )
                    }.toList()
                    // Both select and unselect must be non-empty for every kept button, or the
                    // whole result is empty.
                    if (staticList.any {
                            it.data.select.isNullOrEmpty() || it.data.unselect.isNullOrEmpty()
                        }) {
                        Logger.e(TAG, "iconResource.static.{select or unselect} has empty value")
                        emptyList()
                    } else {
                        staticList
                    }
                }
                "frame" -> {
                    // Every button's frames are decoded concurrently, including buttons whose type
                    // will not map, because the type check only happens after awaiting.
                    val deferreds = buttons.map { button ->
                            async {
                                val frameUris = button.iconResource?.frame ?: emptyList()
                                val drawables = loadDrawables(application, frameUris)
                                button to drawables
                            }
                        }
                    val frameButtons = deferreds.awaitAll().mapNotNull { (button, drawables) ->
                        val type = toMainTabType(button.buttonType ?: "")
                        if (drawables == null || type == null) {
                            return@mapNotNull null
                        }
                        ButtonThemeInfo.FrameButton(
                            drawables,
                            config.textColor ?: TextColor("", ""),
                            type
                        )
                    }
                    // Unlike the lottie and static branches, an unmapped type also empties the
                    // result. For example, 5 buttons where one has an unknown type give 4 frame
                    // buttons, 4 != 5, so the result is empty.
                    if (frameButtons.size != buttons.size) {
                        Logger.i(TAG, "frameButton's size not equal to buttons , maybe drawable load fail or data malformed")
                        emptyList()
                    } else {
                        frameButtons
                    }
                }
                else -> emptyList()
            }
        }
    }

    private fun toMainTabType(s: String?): MainTab? {
        // Null is treated like an empty string, and matching is exact and case-sensitive, so
        // anything else gives null.
        return when (s ?: "") {
            "home" -> MainTab.Home

            "forum" -> MainTab.Forum

            "store" -> MainTab.Store

            "friend" -> MainTab.Friends

            "mine" -> MainTab.My

            else -> null
        }
    }

    /**
     * Each gate ends the run early: blank icon type or no buttons, no resource of the chosen type,
     * an unknown type, a resource not yet cached, or theming disabled.
     */
    private suspend fun preloadInternal(application: Application) {

        val settings = SettingsManager.obtain(CommonSettings::class.java).bottomNavTabThemeConfig()
        Logger.d(TAG, "preload: ${settings.iconType} ${settings.isApplyTheme}")
        val iconType = settings.iconType ?: ""
        val buttons = settings.buttons
        if (iconType.isEmpty() || buttons == null) {
            Logger.i(TAG, "preload skip because { iconType.isEmpty() || buttonConfigs == null } ")
            return
        }

        // Buttons without an iconResource are skipped before the resource lists are collected.
        val iconResourceSeq = buttons.asSequence().mapNotNull { it.iconResource }
        val isCached = when (iconType) {
            "lottie" -> {
                iconResourceSeq.mapNotNull { it.lottie }.toList().let {
                    if (it.isEmpty()) {
                        // The return leaves preloadInternal entirely, not just the let block, so
                        // nothing is published when no button has this resource.
                        return
                    }
                    val start = SystemClock.uptimeMillis()
                    val isCached = preloadLotties(application, it)
                    Logger.d(
                        TAG,
                        "preload cost = " + (SystemClock.uptimeMillis() - start) + " isCached " + isCached
                    )
                    isCached
                }
            }
            "static" -> {
                iconResourceSeq.mapNotNull { it.static }.toList().let {
                    if (it.isEmpty()) {
                        return
                    }
                    preloadStaticImage(it)
                }
            }
            "frame" -> {
                iconResourceSeq.mapNotNull { it.frame }.toList().let {
                    if (it.isEmpty()) {
                        return
                    }
                    preloadFrameImages(it)
                }
            }
            else -> false
        }

        // Requiring everything to be cached means buttons are only built from resources already
        // available locally, or loaded successfully in the lottie case.
        if (!isCached) {
            return
        }

        // A missing isApplyTheme counts as disabled.
        val isEnableTheme = settings.isApplyTheme ?: false
        Logger.i(TAG, "isEnableTheme $isEnableTheme")

        if (!isEnableTheme) {
            return
        }

        // createConfig runs on Default; its frame decoding moves to IO inside loadImageUseFresco.
        val result = withContext(Dispatchers.Default) {
            createConfig(application, iconType, settings)
        }
        // An empty result keeps whatever an earlier run published.
        if (result.isEmpty()) {
            Logger.i(TAG, "theme config result is empty, maybe settings data is illegal")
        } else {
            Logger.i(TAG, "theme config ready for $iconType $result")
            _readyButtons.clear()
            _readyButtons.addAll(result)
        }
    }

    /**
     * Returns at once. Each call launches a separate run, and until one finishes getReadyConfigs
     * returns an empty or earlier list.
     */
    fun preload(application: Application) {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            preloadInternal(application)
        }
    }

    fun getReadyConfigs(): List<ButtonThemeInfo<*>> {
        Logger.i(
            TAG,
            "getReadyConfigs for main bottom tab create buttons _readyButtons isEmpty? ${_readyButtons.isEmpty()}"
        )
        // Returns the backing list itself, not a copy, so a holder sees later runs clear and
        // refill it.
        return _readyButtons
    }
}
