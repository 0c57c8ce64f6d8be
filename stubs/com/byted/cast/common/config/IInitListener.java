// Stand-in for the casting SDK's init callback.
package com.byted.cast.common.config;

public interface IInitListener {
    void onSuccess();

    void onError(int code, String message);
}
