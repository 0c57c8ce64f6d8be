// Stand-in for Compose UI: how a layout places its children; here it names the alignment.
package androidx.compose.ui.layout

import androidx.compose.ui.Alignment

interface MeasurePolicy {
    val alignment: Alignment
}
