// Stand-in for the casting SDK's disk cache callback: a client hands it each service worth caching.
package com.byted.cast.common.api;

import com.byted.cast.common.source.ServiceInfo;

public interface IWriteCacheListener {
    void writeCache(ServiceInfo serviceInfo);
}
