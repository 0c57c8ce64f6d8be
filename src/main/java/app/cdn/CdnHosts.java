/*
 * Holds a fixed list of three host names behind one static field.
 */
package app.cdn;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CdnHosts {
    public static final List<String> hosts = CollectionsKt.listOf(new String[]{"storage-staging.example", "storage.example", "static-assets.example"});
}
