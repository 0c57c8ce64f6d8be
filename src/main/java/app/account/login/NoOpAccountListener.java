package app.account.login;

public class NoOpAccountListener implements f.b0.b.b0.b.c {

    /**
     * The flow argument is not stored; the class declares no members.
     */
    public NoOpAccountListener(final AccountFlow flow) {
    }
}
