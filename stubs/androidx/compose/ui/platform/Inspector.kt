// Stand-in for Compose UI: the name and properties a modifier shows to inspection tools.
package androidx.compose.ui.platform

class ValueElement(val name: String, val value: Any?)

class ValueElementSequence : Sequence<ValueElement> {
    private val elements = ArrayList<ValueElement>()

    operator fun set(name: String, value: Any?) {
        elements.add(ValueElement(name, value))
    }

    override fun iterator(): Iterator<ValueElement> = elements.iterator()
}

class InspectorInfo {
    var name: String? = null
    val properties = ValueElementSequence()
}

/** Touch settings of the view a composition runs in. */
interface ViewConfiguration
