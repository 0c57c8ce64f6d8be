/*
 * Checked exception carrying an integer error code and a message; getMessage returns the message
 * given to the constructor, not the superclass's.
 */
package app.network.error;

public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;
    private int error_code;
    private String error_msg;

    public ApiException(int code, String msg) {
        error_code = code;
        error_msg = msg;
    }

    public int getErrorCode() {
        return error_code;
    }

    @Override
    public String getMessage() {
        return error_msg;
    }
}
