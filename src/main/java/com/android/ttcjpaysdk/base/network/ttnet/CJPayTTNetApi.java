package com.android.ttcjpaysdk.base.network.ttnet;

/**
 * The cashier's TTNet request interface; its callbacks keep it to repeat a request.
 */
public interface CJPayTTNetApi {
}
