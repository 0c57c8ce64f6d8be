// Stand-in for Coil: how a loaded image replaces the placeholder.
package coil.transition

interface Transition

class CrossfadeTransition(val durationMillis: Int) : Transition
