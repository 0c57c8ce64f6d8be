/*
 * Supplies an activity's ViewModelStore as a Kotlin zero-argument function. AbstractWebActivity
 * passes it to ViewModelLazy, so its view model is kept in, and reused from, that activity's
 * store.
 */
package com.quasavex.assistant.hybrid.core.webview.page;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ActivityViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        // The store is read each time invoke runs, not at construction, so it is requested only
        // when the view model is first needed.
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
