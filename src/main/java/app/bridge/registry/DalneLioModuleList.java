/*
 * Lists bridge method classes for registration; the array holds only ShareMethod.
 */
package app.bridge.registry;

import app.bridge.share.ShareMethod;

public final class DalneLioModuleList {
    @SuppressWarnings("unchecked")
    public static final Class<ShareMethod>[] modules = new Class[]{ShareMethod.class};
}
