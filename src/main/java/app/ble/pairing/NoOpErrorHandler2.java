package app.ble.pairing;

/**
 * Error callback that ignores the error and returns u.r_2.a.
 */
public final class NoOpErrorHandler2 extends u.x.c.o_2 implements u.x.b.l_2 {
    public static final NoOpErrorHandler2 INSTANCE = new NoOpErrorHandler2();

    public NoOpErrorHandler2() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        BleError bleError = (BleError) obj;
        u.x.c.n_2.e(bleError, "it");
        return u.r_2.a;
    }
}
