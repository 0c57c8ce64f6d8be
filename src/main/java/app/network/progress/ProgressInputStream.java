package app.network.progress;

import app.network.callback2.ProgressListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * 包装输入流, 继承InputStream**/
public class ProgressInputStream extends InputStream {

    /**
     * The input stream to be wrapped
     */
    public final InputStream inputStream;

    /**
     * The listener of progress change
     */
    public final ProgressListener listener;

    /**
     * Total length
     */
    public long totalLength;

    /**
     * Bytes read
     */
    public long bytesRead;

    /**
     * Constructor of<code>ProgressInputStream</code>
     *
     * @param inputStream The wrapped input stream
     * @param listener    The listener of progress change
     * @param totalLength Total length
     */
    public ProgressInputStream(InputStream inputStream,
                               ProgressListener listener,
                               long totalLength) {
        this.inputStream = inputStream;
        this.listener = listener;
        // A negative total means unknown length. A total of 0 makes the fraction infinite once a
        // byte is read.
        this.totalLength = totalLength;
    }

    @Override
    public void close() throws IOException {
        if (inputStream != null) {
            inputStream.close();
        }
    }

    @Override
    public int read() throws IOException {
        // 实际执行读取
        int b = inputStream.read();
        // With an unknown length, every call reports -1s, including the end-of-stream call, and
        // bytesRead never advances.
        if (totalLength < 0) {
            listener.onProgress(-1, -1, -1);
        } else if (b >= 0) {
            // 读取到单个字节时则+1
            bytesRead += 1;
            // 计算读取进度
            listener.onProgress(bytesRead, totalLength, bytesRead / (float) totalLength);
        }

        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // 实际执行读取
        int size = inputStream.read(b, off, len);
        // Same rule as read(): the -1 returned at end of stream is not counted. Example: total
        // 1000, reads of 400 then 600 report 0.4 then 1.0.
        if (totalLength < 0) {
            listener.onProgress(-1, -1, -1);
        } else if (size >= 0) {
            // 读取到流时则+size
            bytesRead += size;
            // 计算读取进度
            listener.onProgress(bytesRead, totalLength, bytesRead / (float) totalLength);
        }

        return size;
    }

}
