/*
 * Runnable that loads a fixed URL into the web activity's picoWebView; the view is read when the
 * task runs, so it must exist by then.
 */
package app.assistant.ui.events;

import com.quasavex.assistantphone.ui.WebActivity;

public final class WebLoadUrlTask implements Runnable {
    public final WebActivity activity;
    public final String url;

    @Override
    public final void run() {
        this.activity.picoWebView.load(this.url);
    }

    public WebLoadUrlTask(WebActivity webActivity, String url) {
        this.activity = webActivity;
        this.url = url;
    }
}
