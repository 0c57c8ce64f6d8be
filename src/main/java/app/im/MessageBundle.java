package app.im;

/**
 * Why a message list was delivered; JS receives the value.
 */
public enum MessageBundle {
    NEW(0),
    LOAD_OLDER(1);

    private final int value;

    MessageBundle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
