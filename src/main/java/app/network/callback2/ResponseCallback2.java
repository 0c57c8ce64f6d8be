/*
 * Reports a request's outcome as a string result or an ApiException.
 */
package app.network.callback2;

import app.network.error.ApiException;

public interface ResponseCallback2 {

    public void onSuccess(String result);

    public void onFailure(ApiException e);
}
