/*
 * Value object for a login event, holding a status code and a source string, with a readable
 * toString.
 */
package app.login.event;

import androidx.annotation.NonNull;

public class LoginEvent {
    public int status = 0;
    public String from = "";

    public LoginEvent(int status, String from) {
        this.from = from;
        this.status = status;
    }

    @NonNull
    @Override
    public String toString() {
        // E.g. status 1 and from "home" give "LoginEvent: status = 1, from = home".
        return new StringBuilder()
                .append("LoginEvent: ")
                .append("status = ")
                .append(status)
                .append(", from = ")
                .append(from)
                .toString();
    }
}
