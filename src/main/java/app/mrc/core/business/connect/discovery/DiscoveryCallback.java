package app.mrc.core.business.connect.discovery;

import com.quasavex.mrc.business.lanserver.data.ScanBean;

/** Answers of headsets to a discovery probe, called on the discovery thread. */
public interface DiscoveryCallback {
    void onFound(ScanBean bean);

    void onError(Throwable t);
}
