package com.bytedance.pipo.ocr.callback;

import com.bytedance.pipo.ocr.bean.PipoOcrResult;

/**
 * Receives the outcome of a run started through IOcrProcessService.onOcrProcess, with codes,
 * message and result.
 */
public interface IOcrServiceCallback {
    /**
     * @param resultCode             结果码
     * @param resultDetailCode       详细的返回码
     * @param resultMessage          结果描述
     * @param pitayaConfidenceResult 识别结果
     * @param pitayaConfidence       识别结果的置信度
     */
    void onOcrResult(int resultCode, int resultDetailCode, String resultMessage, PipoOcrResult pitayaConfidenceResult, String pitayaConfidence);

}
