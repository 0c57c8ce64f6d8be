/*
 * Holds one shared constant, a retry count of 5.
 */
package com.bytedance.pipo.ocr.ocr;

public final class OcrViewModelKt {
    public static final int RETRY_COUNT = 5;
}
