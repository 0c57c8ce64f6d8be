package app.ble.pairing;

/**
 * Default onError. It ignores the error, so the callback can be invoked without a null check.
 */
public final class NoOpErrorHandler extends u.x.c.o_2 implements u.x.b.l_2 {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    public NoOpErrorHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        BleError bleError = (BleError) obj;
        u.x.c.n_2.e(bleError, "it");
        return u.r_2.a;
    }
}
