package app.hybrid.webview;

import androidx.lifecycle.ViewModelKt;

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity;
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel;
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel$HideHeaderRefresh;

import java.util.Objects;

public final class ActivityFlowCollector<T> implements v.a.u2.g {
    public final AbstractWebActivity activity;

    public ActivityFlowCollector(AbstractWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        if ((Boolean) value) {
            AbstractWebActivity.refreshPage(this.activity);
            AbstractWebViewModel model = this.activity.getViewModel();
            Objects.requireNonNull(model);
            s.a.e0.a.P0(ViewModelKt.getViewModelScope(model), null, null,
                    new AbstractWebViewModel$HideHeaderRefresh(model, false, null), 3, null);
        }

        return kotlin.Unit.INSTANCE;
    }
}
