// Stand-in for the OCR SDK: keeps the configuration it is given; the card-scan engine itself is not here.
package com.bytedance.pipo.ocr.service;

public final class PipoOcrService {
    public static final PipoOcrService INSTANCE = new PipoOcrService();
    public Object configuration;

    public void init(Object configuration) {
        this.configuration = configuration;
    }
}
