// Stand-in for the maker's app-context service: the application context and app id for library code.
package com.bytedance.services.app.common.context.api;

import android.content.Context;

public interface AppCommonContext {
    Context getContext();

    int getAid();
}
