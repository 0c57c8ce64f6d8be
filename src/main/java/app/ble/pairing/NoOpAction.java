package app.ble.pairing;

/**
 * Default onDone. It does nothing, so the callback can be invoked without a null check.
 */
public final class NoOpAction extends u.x.c.o_2 implements u.x.b.a {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return u.r_2.a;
    }
}
