/*
 * One-argument callback for media selection. It stores the first element of the result pair as the
 * chooser's camera URI and then dismisses the chooser.
 */
package app.hybrid.webview;

import android.net.Uri;

import com.quasavex.assistant.hybrid.core.webview.page.WebFileChooser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FileChooserCallback extends Lambda implements Function1 {
    public final WebFileChooser chooser;

    public FileChooserCallback(WebFileChooser chooser) {
        super(1);
        this.chooser = chooser;
    }

    @Override
    public Object invoke(Object value) {
        // Non-Pair input throws ClassCastException; only the first element is read, and the second
        // is ignored.
        kotlin.Pair result = (kotlin.Pair) value;
        Intrinsics.checkNotNullParameter(result, "result");
        this.chooser.cameraUri = (Uri) result.getFirst();
        this.chooser.dismiss();
        return Unit.INSTANCE;
    }
}
