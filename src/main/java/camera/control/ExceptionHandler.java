/*
 * Callback interface that receives any Throwable through its single onException method.
 */
package camera.control;

public interface ExceptionHandler {
    void onException(Throwable throwable);
}
