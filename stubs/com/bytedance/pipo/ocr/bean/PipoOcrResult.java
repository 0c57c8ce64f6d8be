// Stand-in for the OCR SDK: the recognised card fields.
package com.bytedance.pipo.ocr.bean;

import java.util.Map;

public class PipoOcrResult {
    public Map<String, String> fields;
}
