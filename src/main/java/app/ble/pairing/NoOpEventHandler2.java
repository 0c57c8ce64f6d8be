package app.ble.pairing;

/**
 * Event callback installed by stopScan. It ignores steps until a caller sets a new one.
 */
public final class NoOpEventHandler2 extends u.x.c.o_2 implements u.x.b.l_2 {
    public static final NoOpEventHandler2 INSTANCE = new NoOpEventHandler2();

    public NoOpEventHandler2() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PairStep pairStep = (PairStep) obj;
        u.x.c.n_2.e(pairStep, "it");
        return u.r_2.a;
    }
}
