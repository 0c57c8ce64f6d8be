/*
 * Shared do-nothing action that ChooseItem uses as its default click handler.
 */
package app.hybrid.webview;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class NoOpClickAction extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * One stateless instance serves every default item, so no new objects are allocated.
     */
    public static final NoOpClickAction INSTANCE = new NoOpClickAction();

    public NoOpClickAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
