/*
 * Opens a content: or file: string through the content resolver and anything else as a plain file
 * path. It then skips to start and counts down the bytes left, so reads end after byte end.
 */
package app.upload.util;

import android.content.Context;
import android.net.Uri;

import app.upload.slice.UploadListener;
import app.upload.task.UploadTaskInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bytes start..end (both inclusive) of a file path or content/file URI.
 */
public class RangeInputStream extends InputStream {
    private final InputStream in;
    private long remaining;

    public RangeInputStream(String filePath, long start, long end, UploadListener listener, UploadTaskInfo config,
                            Context context) throws IOException {
        if (filePath.startsWith("content:") || filePath.startsWith("file:")) {
            in = context.getContentResolver().openInputStream(Uri.parse(filePath));
        } else {
            in = new FileInputStream(filePath);
        }
        // The content resolver can answer null instead of a stream, so an unopened source fails
        // here rather than on the first read.
        if (in == null) {
            throw new IOException("cannot open " + filePath);
        }
        long skipped = 0;
        // skip may move fewer bytes than asked, so it loops. A zero or negative skip means the
        // data ended before start, so the stream is closed and the range refused.
        while (skipped < start) {
            long n = in.skip(start - skipped);
            if (n <= 0) {
                in.close();
                throw new IOException("range start " + start + " past the end of " + filePath);
            }
            skipped += n;
        }
        // Both ends are inclusive: start 100 and end 199 give 100 bytes.
        remaining = end - start + 1;
    }

    @Override
    public int read() throws IOException {
        // Once the range is used up, this reports end of stream even if the file goes on.
        if (remaining <= 0) {
            return -1;
        }
        int b = in.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // The request is capped at what is left: with 10 bytes left and a 4096-byte buffer, at
        // most 10 are read. The cast cannot overflow, as the value is at most length.
        int n = in.read(buffer, offset, (int) Math.min(length, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
