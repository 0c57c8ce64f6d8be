/*
 * Maps IOcrService to OcrService by class name for the service manager, and builds a new
 * OcrService on each newInstance call.
 */
package com.quasavex.assistantphone.ocr;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IOcrService__ServiceProxy implements IServiceProxy<IOcrService> {

    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.quasavex.assistantphone.ocr.IOcrService", "com.quasavex.assistantphone.ocr.OcrService");
    }

    @Override
    public IOcrService newInstance() {
        return new OcrService();
    }
}
