package cast.sdk.discovery.bdlink;

import com.byted.cast.common.source.ServiceInfo;

/**
 * Told of each BDLink service that answered a detect round.
 */
public interface ServiceDetectListener {
    void serviceDetected(ServiceInfo serviceInfo);
}
