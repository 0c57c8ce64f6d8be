/*
 * Receives the host network service's answer to one survey request.
 */
package com.bytedance.feelgood.net;

public interface ResponseCallback {
    void sendResponse(FDResponse response);
}
