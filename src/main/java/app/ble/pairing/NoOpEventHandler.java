package app.ble.pairing;

/**
 * Default onRequestAddress. It ignores the step, so the callback can be invoked without a null
 * check.
 */
public final class NoOpEventHandler extends u.x.c.o_2 implements u.x.b.l_2 {
    public static final NoOpEventHandler INSTANCE = new NoOpEventHandler();

    public NoOpEventHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        PairStep pairStep = (PairStep) obj;
        u.x.c.n_2.e(pairStep, "it");
        return u.r_2.a;
    }
}
