// Stand-in for the PIA core: a loader of a page's resources (no PIA engine asks it for any here).
package com.bytedance.pia.core.api.resource;

public interface IResourceLoader {
}
