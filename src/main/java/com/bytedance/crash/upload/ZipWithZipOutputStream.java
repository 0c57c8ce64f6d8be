/*
 * A GZIPOutputStream whose finish and close do nothing, so callers can invoke them and still keep
 * writing. Only realFinish and realClose end the compressed stream.
 */
package com.bytedance.crash.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class ZipWithZipOutputStream extends GZIPOutputStream {
    public ZipWithZipOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    public ZipWithZipOutputStream(OutputStream out, int size) throws IOException {
        super(out, size);
    }

    @Override
    public void finish() throws IOException {
        // deferred until realFinish()
    }

    public void realFinish() throws IOException {
        super.finish();
    }

    /**
     * super.close calls finish through dynamic dispatch, which reaches this class's no-op, so
     * realFinish must run first for the trailer to be written.
     */
    public void realClose() throws IOException {
        super.close();
    }

    @Override
    public void close() throws IOException {
        // do nothing
    }
}
