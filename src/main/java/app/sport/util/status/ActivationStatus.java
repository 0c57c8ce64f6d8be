package app.sport.util.status;

import androidx.annotation.NonNull;

public enum ActivationStatus {
    //状态1 res: null
    NULL("null"),
    //状态2 res: no_login
    NO_LOGIN("no_login"),
    //状态3 res: no_activation
    NO_ACTIVE("no_activation"),
    //状态4 res: activation
    ACTIVE("activation");

    private final String value;

    ActivationStatus(String value) {
        this.value = value;
    }

    /**
     * This short value, not the constant name, is what analytics receives as current_status.
     */
    @NonNull
    @Override
    public String toString() {
        return value;
    }
}
