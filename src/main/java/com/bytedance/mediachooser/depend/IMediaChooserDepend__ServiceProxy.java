/*
 * Lets the service manager find and build the IMediaChooserDepend implementation. collectService
 * records the interface-to-class name pair, and newInstance constructs a new MediaChooserDepend on
 * each call.
 */
package com.bytedance.mediachooser.depend;

import com.bytedance.mpaas.mediachooser.MediaChooserDepend;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

/**
 * Registers MediaChooserDepend as the implementation of IMediaChooserDepend.
 */
public class IMediaChooserDepend__ServiceProxy implements IServiceProxy<IMediaChooserDepend> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.mediachooser.depend.IMediaChooserDepend", "com.bytedance.mpaas.mediachooser.MediaChooserDepend");
    }

    @Override
    public IMediaChooserDepend newInstance() {
        return new MediaChooserDepend();
    }
}
