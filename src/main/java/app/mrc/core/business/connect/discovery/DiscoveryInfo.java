package app.mrc.core.business.connect.discovery;

import com.quasavex.mrc.business.utils.CompatChecker;

/** The phone side of discovery: the MRC context version it speaks. */
public final class DiscoveryInfo {
    public final int version = CompatChecker.MRC_CONTEXT_VERSION;
}
