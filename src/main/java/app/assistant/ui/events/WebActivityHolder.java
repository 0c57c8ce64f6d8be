/*
 * Wraps a web activity as a MarkerInterface so that other code, such as AvatarUploadCallback,
 * reaches it through the activity field.
 */
package app.assistant.ui.events;

import com.quasavex.assistantphone.ui.WebActivity;

import app.bridge.MarkerInterface;

public class WebActivityHolder implements MarkerInterface {
    public final WebActivity activity;

    public WebActivityHolder(WebActivity webActivity) {
        this.activity = webActivity;
    }
}
