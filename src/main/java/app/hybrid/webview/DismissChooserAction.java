/*
 * Zero-argument action that closes the file chooser it was built with and returns Unit.
 */
package app.hybrid.webview;

import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class DismissChooserAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final WebFileChooser chooser;

    public DismissChooserAction(WebFileChooser chooser) {
        super(0);
        this.chooser = chooser;
    }

    @Override
    public Object invoke() {
        this.chooser.dismiss();
        return Unit.INSTANCE;
    }
}
