package cast.sdk.discovery.bdlink;

/**
 * Told of each BDLink service that did not answer a detect round. expired is true once it has
 * stayed silent for several rounds. Returning true takes the service off the detector's watch.
 */
public interface ServiceOfflineListener {
    boolean serviceOffline(String uuid, boolean expired);
}
