package app.ble.pairing;

/**
 * Step callback installed by clear(). It ignores every step after a disconnect.
 */
public final class NoOpEventCallback extends u.x.c.o_2 implements u.x.b.l_2 {
    public static final NoOpEventCallback INSTANCE = new NoOpEventCallback();

    public NoOpEventCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PairStep pairStep = (PairStep) obj;
        u.x.c.n_2.e(pairStep, "it");
        return u.r_2.a;
    }
}
