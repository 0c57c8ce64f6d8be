// Stand-in for the casting SDK: told whether binding to the casting service succeeded.
package com.byted.cast.common.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
