// Stand-in for Compose UI: a Modifier is the ordered list of what it sets on a view.
package androidx.compose.ui

import androidx.compose.runtime.NodeSpec

interface Modifier {
    val elements: List<Element>
        get() = emptyList()

    infix fun then(other: Modifier): Modifier =
        if (other.elements.isEmpty()) this else CombinedModifier(elements + other.elements)

    fun interface Element {
        fun apply(spec: NodeSpec)
    }

    companion object : Modifier
}

private class CombinedModifier(override val elements: List<Modifier.Element>) : Modifier

/** The modifier with element added after the ones already there. */
fun Modifier.addElement(element: Modifier.Element): Modifier = CombinedModifier(elements + element)
