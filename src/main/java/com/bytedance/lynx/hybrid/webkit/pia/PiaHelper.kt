/*
 * Connects a hybrid web container to the Pia services through one PiaEnv, which initGlobal hands
 * to the env service together with this namespace. The env carries three factories: one for
 * methods, one for resource loaders and one for global props. Callers use isPia to test a URL,
 * rendering to run a page and warmup to preload one. Each request wraps WebKitInitParams, built
 * from the scheme URL, and the HybridContext in a PiaCustomContext, which the factories later read
 * back. registerMethod adds to the same set that the methods factory returns.
 */
package com.bytedance.lynx.hybrid.webkit.pia

import android.content.Context
import android.net.Uri
import com.bytedance.lynx.hybrid.base.IReleasable
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper
import com.bytedance.lynx.hybrid.utils.LogLevel
import com.bytedance.lynx.hybrid.utils.LogUtils
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams
import com.bytedance.pia.core.api.PiaEnv
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.resource.IResourceLoader
import com.bytedance.pia.core.api.services.IPiaEnvService
import com.bytedance.pia.core.api.services.IPiaLifeCycleService
import com.bytedance.pia.core.api.services.IPiaRenderingService
import com.bytedance.pia.core.api.utils.IConsumer
import com.bytedance.pia.core.api.utils.IFactory

object PiaHelper {

    /**
     * Passed to the env and with every rendering and warmup request.
     */
    const val NameSpace = "HybridKit"

    /**
     * Filled by registerMethod and returned as-is by PiaMethodsFactory; being a set, re-adding an
     * equal method keeps one entry.
     */
    internal val piaMethods = mutableSetOf<PiaMethod<*, *>>()
    private val piaMethodsFactory: IFactory<Set<PiaMethod<*, *>>> = PiaMethodsFactory
    /**
     * Builds a loader only from a PiaCustomContext whose HybridContext yields a resource service;
     * the no-argument create and each failed check return null.
     */
    private val piaResourceFactory = object : IFactory<IResourceLoader> {
        override fun create(): IResourceLoader? {
            return null
        }

        override fun create(context: Any?): IResourceLoader? {
            if (context !is PiaCustomContext) {
                log("Create ResourceLoader error, the context is not valid.")
                return null
            }
            val resourceService = ResourceWrapper.getResourceService(context.hybridContext)
            if (resourceService == null) {
                log("Create ResourceLoader error, the resource service is null.")
                return null
            }
            return PiaResourceLoader(resourceService, context)
        }
    }
    private val piaGlobalPropsFactory = object : IFactory<Map<String, Any>> {
        override fun create(): Map<String, Any>? {
            return null
        }

        // Null for a non-PiaCustomContext or null initParams; otherwise whatever globalProps
        // holds, which may itself be null.
        override fun create(context: Any?): Map<String, Any>? {
            if (context !is PiaCustomContext) {
                log("Create GlobalProps error, the context is not valid.")
                return null
            }
            val initParams = context.initParams
            if (initParams == null) {
                log("Create GlobalProps error, the initParams is null.")
                return null;
            }
            return initParams.globalProps
        }
    }
    /**
     * Built once on first use of the object; initGlobal passes this same instance to the env
     * service.
     */
    private val environment: PiaEnv = PiaEnv().apply {
        nameSpace = NameSpace
        setPiaMethodsFactory(piaMethodsFactory)
        setResourceLoaderFactory(piaResourceFactory)
        globalPropsFactory = piaGlobalPropsFactory
    }

    /**
     * The application context is set on the default env before the env service is initialized;
     * throwables from either step are caught and not rethrown.
     */
    internal fun initGlobal(application: Context) {
        try {
            PiaEnv.Default.setApplicationContext(application.applicationContext)

            IPiaEnvService.inst()?.initialize(environment)
        } catch (t: Throwable) {
            Result.failure<Unit>(t)
        }
    }

    fun isPia(url: String?): Boolean {
        // False both when no lifecycle service exists and when support does not return true.
        return IPiaLifeCycleService.inst()?.support(url) == true
    }

    fun log(message: String, level: LogLevel = LogLevel.I) {
        LogUtils.printLog(message, level, "PiaCore")
    }

    fun registerMethod(method: PiaMethod<*, *>) {
        piaMethods.add(method)
    }

    fun rendering(
        scheme: HybridSchemaParam,
        hybridContext: HybridContext,
        renderingContext: Map<String, Any?>,
        resolve: IConsumer<Map<String, Any?>>,
        reject: IConsumer<Throwable>
    ): IReleasable? {
        // With no rendering service, reject gets UnregisteredError and the caller receives null.
        val renderingService = IPiaRenderingService.inst()
        if (renderingService == null) {
            reject.accept(PiaMethod.UnregisteredError("No service implemented."))
            return null
        }
        val initParams = WebKitInitParams(Uri.parse(scheme.url)).apply {
            hybridSchemaParams = scheme
        }
        // Service errors reach reject through RenderingErrorConsumer; a returned releasable is
        // wrapped as IReleasable, and null stays null.
        return renderingService.execute(
            scheme.url,
            NameSpace,
            PiaCustomContext(hybridContext, initParams),
            renderingContext,
            resolve,
            RenderingErrorConsumer(reject)
        )?.let { releasable ->
            object : IReleasable {
                override fun release() {
                    releasable.release()
                }
            }
        }
    }

    fun warmup(scheme: HybridSchemaParam, hybridContext: HybridContext): IReleasable? {
        val initParams = WebKitInitParams(Uri.parse(scheme.url)).apply {
            hybridSchemaParams = scheme
        }
        // The container id is read but not used.
        hybridContext.containerId
        // No stage is passed here, unlike the context-free overload.
        val warmup = IPiaLifeCycleService.inst()?.warmup(
            scheme.url,
            NameSpace,
            PiaCustomContext(hybridContext, initParams),
        )
        return warmup?.let { releasable ->
            object : IReleasable {
                override fun release() {
                    releasable.release()
                }
            }
        }
    }

    /**
     * Passes a null HybridContext, leaves hybridSchemaParams unset, requests the Load stage and
     * drops any result, so nothing can be released.
     */
    fun warmup(scheme: HybridSchemaParam) {
        val initParams = WebKitInitParams(Uri.parse(scheme.url))
        IPiaLifeCycleService.inst()?.warmup(
            scheme.url,
            NameSpace,
            PiaCustomContext(null, initParams),
            IPiaLifeCycleService.WarmupStage.Load
        )
    }
}
