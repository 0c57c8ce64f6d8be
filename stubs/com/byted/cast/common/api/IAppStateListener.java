// Stand-in for the casting SDK's app-state callback interface.
package com.byted.cast.common.api;

public interface IAppStateListener {
    boolean disableGetHostAddress();
}
