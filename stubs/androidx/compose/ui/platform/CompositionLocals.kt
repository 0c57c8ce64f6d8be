// Stand-in for Compose UI: the locals a composable reads from the view it is shown in.
package androidx.compose.ui.platform

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.unit.Density

val LocalContext: CompositionLocal<Context> = CompositionLocal { it.context }

val LocalConfiguration: CompositionLocal<Configuration> = CompositionLocal { it.context.resources.configuration }

val LocalDensity: CompositionLocal<Density> = CompositionLocal {
    val metrics = it.context.resources.displayMetrics
    Density(metrics.density, it.context.resources.configuration.fontScale)
}
