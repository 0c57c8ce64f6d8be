// Stand-in for Compose runtime: the composer builds plain Android views while content runs, and
// keeps remembered values of its host between runs.
package androidx.compose.runtime

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.Modifier

/** A view group that makes the layout params of the children emitted into it. */
interface ComposeParent {
    fun composeLayoutParams(width: Int, height: Int, layoutData: List<Any>): ViewGroup.LayoutParams
}

/** Where a composition lives: it keeps the remembered values and runs the content again. */
interface CompositionHost {
    val slots: MutableMap<Any, Any?>
    fun scheduleRecompose()
    fun onDispose(action: () -> Unit)
}

interface ScopeUpdateScope {
    fun updateScope(block: (Composer, Int) -> Unit)
}

/** Sizes, margins, paddings and layout data that a Modifier gives the view it is applied to. */
class NodeSpec(val view: View) {
    val density: Float = view.resources.displayMetrics.density
    var width: Int? = null
    var height: Int? = null
    var inner = false
    val margins = IntArray(4)
    val layoutData = ArrayList<Any>()

    fun px(dp: Float): Int = (dp * density + 0.5f).toInt()

    fun pad(start: Float, top: Float, end: Float, bottom: Float) {
        if (inner) {
            view.setPaddingRelative(
                view.paddingStart + px(start), view.paddingTop + px(top),
                view.paddingEnd + px(end), view.paddingBottom + px(bottom)
            )
        } else {
            margins[0] += px(start); margins[1] += px(top); margins[2] += px(end); margins[3] += px(bottom)
        }
    }
}

open class Composer(val context: Context, root: ViewGroup, val host: CompositionHost) {
    private val parents = ArrayList<ViewGroup>().apply { add(root) }
    private val occurrences = HashMap<Any, Int>()
    private var groups = 0

    /** No Compose UI nodes are emitted here, so an Updater has none to set values on. */
    val currentNode: Any? get() = null

    val parent: ViewGroup get() = parents[parents.size - 1]

    /** Adds view to the current parent, sized by modifier, and runs content inside it. */
    fun <V : View> emit(view: V, modifier: Modifier, content: (() -> Unit)? = null): V {
        (view.parent as? ViewGroup)?.removeView(view)
        val spec = NodeSpec(view)
        modifier.elements.forEach { it.apply(spec) }
        val old = view.layoutParams
        val w = spec.width ?: old?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val h = spec.height ?: old?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        val target = parent
        val lp = when (target) {
            is ComposeParent -> target.composeLayoutParams(w, h, spec.layoutData)
            is LinearLayout -> LinearLayout.LayoutParams(w, h)
            is FrameLayout -> FrameLayout.LayoutParams(w, h)
            else -> ViewGroup.MarginLayoutParams(w, h)
        }
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginStart = spec.margins[0]; lp.topMargin = spec.margins[1]
            lp.marginEnd = spec.margins[2]; lp.bottomMargin = spec.margins[3]
        }
        target.addView(view, lp)
        if (content != null && view is ViewGroup) {
            parents.add(view)
            try {
                content()
            } finally {
                parents.removeAt(parents.size - 1)
            }
        }
        return view
    }

    /** Returns the value kept under key (and its occurrence in this run), computing it the first time. */
    @Suppress("UNCHECKED_CAST")
    fun <T> cache(key: Any, calculation: () -> T): T {
        val n = occurrences[key] ?: 0
        occurrences[key] = n + 1
        val slot = Pair(key, n)
        if (host.slots.containsKey(slot)) return host.slots[slot] as T
        val value = calculation()
        host.slots[slot] = value
        return value
    }

    fun <T> consume(local: CompositionLocal<T>): T = local.factory(this)

    // Groups only mark the structure of generated code; this composer counts them.
    fun startReplaceableGroup(key: Int) {
        groups++
    }

    fun endReplaceableGroup() {
        groups--
    }

    fun startRestartGroup(key: Int): Composer {
        groups++
        return this
    }

    /** The host runs the whole content again on a change, so no scope is handed back. */
    fun endRestartGroup(): ScopeUpdateScope? {
        groups--
        return null
    }

    fun endNode() {
        if (parents.size > 1) parents.removeAt(parents.size - 1)
    }

    /** Nodes are built anew on each run, so there is nothing to reuse. */
    fun enableReusing() {
    }

    /** Values are remembered through remember(), so this path never holds one. */
    fun rememberedValue(): Any? = Empty

    companion object {
        @JvmField
        val Empty = Any()

        @JvmStatic
        var current: Composer? = null
            internal set

        /** Runs content with a new composer that adds its views to root. */
        fun compose(context: Context, root: ViewGroup, host: CompositionHost, content: () -> Unit) {
            val previous = current
            current = Composer(context, root, host)
            try {
                content()
            } finally {
                current = previous
            }
        }
    }
}

val currentComposer: Composer
    get() = Composer.current ?: throw IllegalStateException("Composable called outside of a composition")

fun composeRuntimeError(message: String): Nothing = throw IllegalStateException("Compose Runtime internal error: $message")

@Composable
fun <T> remember(calculation: () -> T): T = currentComposer.cache(calculation.javaClass, calculation)

open class CompositionLocal<T>(internal val factory: (Composer) -> T) {
    val current: T
        get() = currentComposer.consume(this)
}
