package com.bytedance.pipo.ocr.callback;

import android.graphics.Bitmap;

/**
 * Runs OCR on one bitmap and reports the outcome through the callback passed in.
 */
public interface IOcrProcessService {
    /**
     * 进行ocr处理
     *
     * @param type                ocr类型
     * @param launchBitmap        待识别的图片
     * @param ocrServiceCallback 回调
     */
    void onOcrProcess(int type, Bitmap launchBitmap, IOcrServiceCallback ocrServiceCallback);
}
