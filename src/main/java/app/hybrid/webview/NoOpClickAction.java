package app.hybrid.webview;

import u.r_2;
import u.x.c.o_2;

public final class NoOpClickAction extends o_2 implements u.x.b.a {
    public static final NoOpClickAction INSTANCE = new NoOpClickAction();

    public NoOpClickAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return r_2.a;
    }
}
