package com.quasavex.mrc.business.net;

/**
 * Whether the MRC pages talk to the test hosts; false keeps the production host that CmsApi is
 * built with.
 */
public final class DomainConfig {
    public static final DomainConfig INSTANCE = new DomainConfig();
    public boolean testDomain;

    private DomainConfig() {
    }

    public void setDomain(boolean testDomain) {
        this.testDomain = testDomain;
    }
}
