// Stand-in for the PIA core: the service that renders a PIA page ahead; there is no PIA engine here, so none.
package com.bytedance.pia.core.api.services;

import com.bytedance.pia.core.api.bridge.PiaMethod;
import com.bytedance.pia.core.api.utils.IConsumer;
import com.bytedance.pia.core.api.utils.IReleasable;

import java.util.Map;

public interface IPiaRenderingService {
    IReleasable execute(String url, String nameSpace, Object context, Map<String, ?> renderingContext,
                        IConsumer<Map<String, Object>> resolve, IConsumer<PiaMethod.Error> reject);

    static IPiaRenderingService inst() {
        return null;
    }
}
