// Stand-in for the APM SDK: told when APM is ready and when its start is complete.
package com.bytedance.apm.listener;

public interface IApmStartListener {
    void onReady();

    void onStartComplete();
}
