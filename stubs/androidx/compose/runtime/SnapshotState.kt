// Stand-in for Compose runtime: observable state; a change runs the compositions that read it again.
package androidx.compose.runtime

import kotlin.reflect.KProperty

interface State<out T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
}

private class SnapshotMutableState<T>(private var current: T) : MutableState<T> {
    /**
     * Hosts stay in this set once they have read the value, unlike Compose, which tracks reads
     * anew on each recomposition.
     */
    private val readers = LinkedHashSet<CompositionHost>()

    override var value: T
        get() {
            Composer.current?.let { readers.add(it.host) }
            return current
        }
        set(newValue) {
            if (newValue == current) return
            current = newValue
            readers.toList().forEach { it.scheduleRecompose() }
        }
}

fun <T> mutableStateOf(value: T): MutableState<T> = SnapshotMutableState(value)

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value

operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

private object RememberUpdatedStateKey

fun <T> rememberUpdatedState(newValue: T, composer: Composer, changed: Int): State<T> {
    val state = composer.cache(RememberUpdatedStateKey) { mutableStateOf(newValue) }
    state.value = newValue
    return state
}
