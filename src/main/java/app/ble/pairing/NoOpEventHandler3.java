package app.ble.pairing;

/**
 * Initial onEvent for BleHelper. It ignores steps until a caller sets a new one.
 */
public final class NoOpEventHandler3 extends u.x.c.o_2 implements u.x.b.l_2 {
    public static final NoOpEventHandler3 INSTANCE = new NoOpEventHandler3();

    public NoOpEventHandler3() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PairStep pairStep = (PairStep) obj;
        u.x.c.n_2.e(pairStep, "it");
        return u.r_2.a;
    }
}
