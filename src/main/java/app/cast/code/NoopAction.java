package app.cast.code;

import u.r_2;
import u.x.c.o_2;

/**
 * Shared zero-argument function that does nothing and returns r_2.a.
 */
public final class NoopAction extends o_2 implements u.x.b.a {
    public static final NoopAction INSTANCE = new NoopAction();

    public NoopAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return r_2.a;
    }
}
