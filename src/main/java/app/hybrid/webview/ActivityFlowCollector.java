/*
 * Collects a Boolean flow on behalf of a web activity: each true value refreshes the page and then
 * hides it through the activity's view model, while false values are ignored.
 */
package app.hybrid.webview;

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity;
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel;

import java.util.Objects;

public final class ActivityFlowCollector<T> implements kotlinx.coroutines.flow.FlowCollector<T> {
    public final AbstractWebActivity activity;

    public ActivityFlowCollector(AbstractWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // A non-Boolean value throws ClassCastException, and a null value throws on unboxing.
        if ((Boolean) value) {
            AbstractWebActivity.refreshPage(this.activity);
            AbstractWebViewModel model = this.activity.getViewModel();
            // Fails fast with a NullPointerException if the activity has no view model at this
            // point.
            Objects.requireNonNull(model);
            model.setVisible(false);
        }

        // The suspend contract needs a return value, and Unit signals that emit finished without
        // suspending.
        return kotlin.Unit.INSTANCE;
    }
}
