// Stand-in for SmartRefreshLayout: the header shown above the content while it refreshes.
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
