package com.bytedance.pipeline.exception;

import java.util.List;

/**
 * The failures of a serial run, in input order.
 */
public class SerialException extends ParallelException {
    public SerialException(List<Throwable> throwable) {
        super(throwable);
    }
}
