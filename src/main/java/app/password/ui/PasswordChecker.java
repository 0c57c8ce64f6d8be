package app.password.ui;

import kotlin.text.Regex;

/**
 * The password rule of the set-password page: 8 to 20 printable characters with at least one
 * letter and one digit.
 */
public final class PasswordChecker {
    public static final Regex PASSWORD_PATTERN = new Regex("^(?=.*[A-Za-z])(?=.*[0-9])[\\x21-\\x7E]{8,20}$");

    private PasswordChecker() {
    }
}
