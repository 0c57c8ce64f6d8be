/*
 * Carries one enabled flag in two subclasses. The flag is set independently of the subclass, so an
 * EnabledChoice can hold false.
 */
package app.media.helpers;

public abstract class MediaChoice {
    public final boolean enabled;

    public MediaChoice(boolean enabled) {
        this.enabled = enabled;
    }

    public static final class EnabledChoice extends MediaChoice {
        public EnabledChoice(boolean enabled) {
            super(enabled);
        }
    }

    public static final class DisabledChoice extends MediaChoice {
        public DisabledChoice(boolean enabled) {
            super(enabled);
        }
    }
}
