package cast.sdk.discovery.bdlink;

import com.byted.cast.common.source.ServiceInfo;

/**
 * Told of each BDLink service the disk cache gives back.
 */
public interface DiskCacheListener {
    void serviceFoundFromDiskCache(ServiceInfo serviceInfo);
}
