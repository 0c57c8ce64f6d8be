/*
 * Callback that receives four string values when something is submitted.
 */
package forum.ui.callbacks;

public interface SubmitCallback {
    void onSubmit(String first, String second, String third, String fourth);
}
