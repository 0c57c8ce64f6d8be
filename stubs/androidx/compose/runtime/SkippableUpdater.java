// Stand-in for Compose runtime: wraps the composer that updates a node.
package androidx.compose.runtime;

public final class SkippableUpdater {
    private final Composer composer;

    private SkippableUpdater(Composer composer) {
        this.composer = composer;
    }

    public Composer getComposer() {
        return composer;
    }

    public static Composer constructor_impl(Composer composer) {
        return composer;
    }

    public static SkippableUpdater box_impl(Composer composer) {
        return new SkippableUpdater(composer);
    }
}
