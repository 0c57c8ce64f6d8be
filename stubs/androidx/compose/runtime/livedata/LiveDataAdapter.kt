// Stand-in for Compose runtime-livedata: a LiveData read as State while the composition lives.
package androidx.compose.runtime.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = observeAsState(value)

@Composable
@Suppress("UNCHECKED_CAST")
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val composer = currentComposer
    val liveData = this
    return composer.cache(liveData) {
        val state = mutableStateOf(if (liveData.isInitialized) liveData.value as R else initial)
        val observer = Observer<T> { state.value = it }
        // The LiveData is observed forever until disposal, while Compose observes it through the
        // local lifecycle owner.
        liveData.observeForever(observer)
        composer.host.onDispose { liveData.removeObserver(observer) }
        state
    }
}
