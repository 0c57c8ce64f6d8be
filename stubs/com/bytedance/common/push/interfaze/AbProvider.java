// Stand-in for the push SDK: hands push the host's experiment version.
package com.bytedance.common.push.interfaze;

public interface AbProvider {
    String getAbVersion();
}
