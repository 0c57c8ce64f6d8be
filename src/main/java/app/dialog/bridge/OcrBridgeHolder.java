/*
 * Holds one shared OcrMethod bridge object, created when this class is first loaded.
 */
package app.dialog.bridge;

import com.bytedance.pipo.ocr.bridges.OcrMethod;

public final class OcrBridgeHolder {
    public static final OcrBridgeHolder instance = null;
    public static final OcrMethod ocrMethod = new OcrMethod();
}
