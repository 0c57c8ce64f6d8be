package gardalor.nsd;

import com.byted.cast.common.source.ServiceInfo;

/**
 * Adds one found BDLink sink to the disk cache on the helper's thread, replacing an older entry
 * at the same address.
 */
public class WriteCacheTask implements Runnable {
    private final BDLinkServiceDiskCacheHelper helper;
    private final ServiceInfo serviceInfo;

    public WriteCacheTask(BDLinkServiceDiskCacheHelper helper, ServiceInfo serviceInfo) {
        this.helper = helper;
        this.serviceInfo = serviceInfo;
    }

    public void run() {
        helper.services.put(BDLinkServiceDiskCacheHelper.keyOf(serviceInfo), serviceInfo);
        helper.saveCache();
    }
}
