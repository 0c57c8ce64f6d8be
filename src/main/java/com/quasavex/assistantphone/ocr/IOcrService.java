/*
 * Contract for OCR: init sets up the SDKs, then each handler packs its arguments into bridge
 * parameters and reports through the given callback.
 */
package com.quasavex.assistantphone.ocr;

import com.bytedance.news.common.service.manager.IService;

import app.dialog.bridge.BridgeDataCallback;

import org.json.JSONException;

public interface IOcrService extends IService {

    void init();

    void handleOcrMethod(String merchantUserId, String nonce, String merchantId, int ocrMode,
                         BridgeDataCallback callback) throws JSONException;

    void handleStarlingMethod(String language, String url, BridgeDataCallback callback) throws JSONException;
}
