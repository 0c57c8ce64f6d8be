// Stand-in for the Spark container SDK: a page's context (url, id, dependencies), the station that hands it
// from the opener to the container, and the builder that opens a SparkActivity for it.
package com.bytedance.hybrid.spark

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.bytedance.hybrid.spark.api.ISparkContainer
import com.bytedance.hybrid.spark.page.SparkActivity
import java.lang.ref.WeakReference
import java.util.UUID

open class SparkContext {
    private val id: String = UUID.randomUUID().toString()
    @get:JvmName("containerIdValue")
    val containerId: String get() = id
    var url: String? = null
        private set
    var hybridParams: Any? = null
    var sendEventListener: Any? = null
        private set
    var kitInitParamHandler: Any? = null
        private set
    private val dependencies = mutableMapOf<Class<*>, Any?>()

    fun getContainerId(): String = id

    /** The page's theme: dark or light as the context's night mode is; none without a context. */
    fun getTheme(context: Context?): SparkTheme? = context?.let {
        if (it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) SparkTheme.DARK
        else SparkTheme.LIGHT
    }

    fun withUrl(url: String): SparkContext = apply { this.url = url }

    fun withSendEventListener(listener: Any?): SparkContext = apply { sendEventListener = listener }

    fun withMultiKitInitParamHandler(handler: Any?): SparkContext = apply { kitInitParamHandler = handler }

    fun <T> putDependency(clazz: Class<T>, value: T?): SparkContext = apply { dependencies[clazz] = value }

    @Suppress("UNCHECKED_CAST")
    fun <T> getDependency(clazz: Class<T>): T? = dependencies[clazz] as T?

    companion object {
        private val containers = mutableListOf<WeakReference<ISparkContainer>>()

        /** The open container showing this url, if any. */
        fun getContainer(url: String?): ISparkContainer? = synchronized(containers) {
            containers.mapNotNull { it.get() }.lastOrNull { url != null && it.getSparkContext()?.url == url }
        }

        fun attach(container: ISparkContainer) = synchronized(containers) { containers.add(WeakReference(container)) }

        fun detach(container: ISparkContainer) = synchronized(containers) { containers.removeAll { it.get() == null || it.get() === container } }
    }
}

enum class SparkTheme { DARK, LIGHT }

object SparkContextTransferStation {
    private val contexts = mutableMapOf<String, SparkContext>()

    fun saveSparkContext(context: SparkContext) = synchronized(contexts) { contexts[context.getContainerId()] = context }

    fun getSparkContext(containerId: String?): SparkContext? = synchronized(contexts) { contexts[containerId] }

    fun releaseSparkContext(containerId: String?) = synchronized(contexts) { contexts.remove(containerId) }
}

class Spark private constructor(private val context: Context, private val sparkContext: SparkContext) {
    fun navigate() {
        SparkContextTransferStation.saveSparkContext(sparkContext)
        val intent = Intent(context, SparkActivity::class.java)
            .putExtra(SparkActivity.EXTRA_CONTAINER_ID, sparkContext.getContainerId())
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        /** The host's debug hooks for every page (a debug build sets them). */
        @JvmStatic
        var debugProvider: ISparkDebugProvider? = null

        fun build(context: Context, sparkContext: SparkContext) = Spark(context, sparkContext)
    }
}
