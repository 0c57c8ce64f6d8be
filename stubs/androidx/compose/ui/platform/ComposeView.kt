// Stand-in for Compose UI: a view that shows composable content as plain Android views, and
// builds them again when state that the content read changes.
package androidx.compose.ui.platform

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionHost

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CompositionHost {
    override val slots: MutableMap<Any, Any?> = HashMap()
    private val disposers = ArrayList<() -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var content: (() -> Unit)? = null
    private var scheduled = false
    private var disposed = false

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        recompose()
    }

    override fun scheduleRecompose() {
        if (scheduled || disposed) return
        scheduled = true
        // A change posts one rebuild to the main looper, while Compose recomposes on the next
        // frame.
        mainHandler.post {
            scheduled = false
            if (!disposed) recompose()
        }
    }

    override fun onDispose(action: () -> Unit) {
        disposers.add(action)
    }

    private fun recompose() {
        val block = content ?: return
        disposed = false
        // Each run rebuilds every child view, while Compose updates only what changed.
        removeAllViews()
        Composer.compose(context, this, this, block)
    }

    fun disposeComposition() {
        disposed = true
        disposers.toList().forEach { it() }
        disposers.clear()
        slots.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (disposed) recompose()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeComposition()
    }
}
