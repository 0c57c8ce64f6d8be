// Stand-in for SmartRefreshLayout: a header or footer, known by its view.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

public interface RefreshComponent {
    View getView();
}
