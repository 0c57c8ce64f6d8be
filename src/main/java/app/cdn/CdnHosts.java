package app.cdn;

import java.util.List;

import u.t.m_2;

public final class CdnHosts {
    /**
     * Fixed list of three host names, in this order.
     */
    public static final List<String> hosts = m_2.O(new String[]{"storage-staging.example", "storage.example", "static-assets.example"});
}
