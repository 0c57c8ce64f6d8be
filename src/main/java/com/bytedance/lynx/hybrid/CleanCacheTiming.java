package com.bytedance.lynx.hybrid;

/**
 * When a hybrid container drops its cached view: once a view matching the request is found.
 */
public enum CleanCacheTiming {
    WHEN_MATCH_VIEW
}
