/*
 * Event contract extended with sharing a title, link and message from an activity.
 */
package app.service.api;

import android.app.Activity;

public interface ShareService extends EventService {
    void share(Activity activity, String title, String url, String message, ShareCallback callback);

    public interface ShareCallback {
    }
}
