package app.ble.pairing;

/**
 * Done action installed by clear(). It does nothing once the connection is released.
 */
public final class NoOpDoneAction extends u.x.c.o_2 implements u.x.b.a {
    public static final NoOpDoneAction INSTANCE = new NoOpDoneAction();

    public NoOpDoneAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return u.r_2.a;
    }
}
