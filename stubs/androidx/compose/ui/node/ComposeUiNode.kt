// Stand-in for Compose UI: a layout node and the setters the composer applies to it.
package androidx.compose.ui.node

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface ComposeUiNode {
    var measurePolicy: MeasurePolicy
    var density: Density
    var layoutDirection: LayoutDirection
    var viewConfiguration: ViewConfiguration

    /**
     * Compose's companion also holds a constructor and a modifier setter, and both are absent
     * here.
     */
    companion object {
        val SetMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit = { this.measurePolicy = it }
        val SetDensity: ComposeUiNode.(Density) -> Unit = { this.density = it }
        val SetLayoutDirection: ComposeUiNode.(LayoutDirection) -> Unit = { this.layoutDirection = it }
        val SetViewConfiguration: ComposeUiNode.(ViewConfiguration) -> Unit = { this.viewConfiguration = it }
    }
}
