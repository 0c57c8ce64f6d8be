// Stand-in for Coil: an image request with its placeholder and transition.
package coil.request

import coil.transition.Transition

class ImageRequest internal constructor(val data: Any?, val placeholder: Int, val transition: Transition?) {
    class Builder(private val data: Any?) {
        private var placeholder = 0
        private var transition: Transition? = null

        fun placeholder(drawableResId: Int) = apply { placeholder = drawableResId }

        fun transition(transition: Transition) = apply { this.transition = transition }

        fun build() = ImageRequest(data, placeholder, transition)
    }
}
