/*
 * Returns a new NullValueProvider on every call and serves as a lazy initializer.
 */
package app.home.pendant

object PendantTrackerFactory: () -> NullValueProvider {
    override fun invoke(): NullValueProvider {
        return NullValueProvider()
    }
}
