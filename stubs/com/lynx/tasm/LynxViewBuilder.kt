// Stand-in for the Lynx view builder: there is no Lynx engine; it keeps the options a page sets.
package com.lynx.tasm

class LynxViewBuilder {
    var threadStrategyForRendering: ThreadStrategyForRendering = ThreadStrategyForRendering.ALL_ON_UI
        private set

    fun setThreadStrategyForRendering(strategy: ThreadStrategyForRendering): LynxViewBuilder = apply {
        threadStrategyForRendering = strategy
    }

    // The options below keep the short names HybridKit's builder code sets them by.
    /** The thread strategy, as set by its short name. */
    var p: ThreadStrategyForRendering
        get() = threadStrategyForRendering
        set(value) {
            threadStrategyForRendering = value
        }

    /** The group whose JS context the view shares. */
    var d: Any? = null

    /** Async layout: whether a safe point is preset. */
    var e = false

    /** Width and height measure specs the view is laid out with (0: unspecified). */
    var q = 0
    var r = 0

    /** Screen width and height the page is told (0: the real screen). */
    var s = 0
    var t = 0

    /** Font scale. */
    var u = 1f

    /** Fetcher of the page's dynamic components. */
    var f_3: Any? = null

    /** Whether the view is created off the UI thread. */
    var j = false

    /** Whether JS tasks are held until the page is ready. */
    var l = false

    /** Whether the page's JS runtime is on. */
    var m = true

    /** Whether the JS code cache is used, and the url it is kept for. */
    var n = false
    var o: String? = null

    /** Template resource providers by kind (texts, external JS). */
    val g = mutableMapOf<String, Any?>()

    /** Element behaviors the page may use. */
    val b = Behaviors()

    /** Native modules by name: their class and the value each is created with. */
    val modules = mutableMapOf<String, Pair<Class<*>, Any?>>()

    /** Registers a native module under its name. */
    fun b(name: String, clz: Class<*>, param: Any?) {
        modules[name] = clz to param
    }

    class Behaviors {
        val list = mutableListOf<Any>()

        /** Adds behaviors. */
        fun a(behaviors: List<Any>) {
            list.addAll(behaviors)
        }
    }
}
