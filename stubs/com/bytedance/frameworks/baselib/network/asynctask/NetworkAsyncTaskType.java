// Stand-in for the maker's network library: the queue a network task runs on.
package com.bytedance.frameworks.baselib.network.asynctask;

public enum NetworkAsyncTaskType {
    NETWORK
}
