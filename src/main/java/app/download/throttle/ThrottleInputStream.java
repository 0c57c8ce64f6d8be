/*
 * Wraps an InputStream and forwards most calls to it. When windowBytes is above 0, bulk reads are
 * limited to windowBytes per windowMs. Each read is capped at the bytes left in the window. Once
 * the window fills, the stream sleeps for the rest of windowMs, minus sleepCredit earned when
 * earlier windows ran long. Single-byte read and skip are never throttled.
 */
package app.download.throttle;

import java.io.IOException;
import java.io.InputStream;

public class ThrottleInputStream extends InputStream {
    public final InputStream wrapped;
    public int bufferSize = 40;
    // -1 selects the adaptive throttling of subclasses
    public long bytesLimit;

    /**
     * 限速
     */
    public volatile long windowBytes;//可读取字节
    public volatile long windowMs;//读取间隔
    public long windowStartTime;//间隔开始时间
    public long windowBytesRead;//正在读取字节
    /**
     * Built from windows that took longer than windowMs, and capped at 100 ms.
     */
    public long sleepCredit;//睡眠补偿

    public ThrottleInputStream(final InputStream in) {
        this.wrapped = in;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    //直接读取
    public int readRaw(byte[] b, int off, int len) throws IOException {
        // InputStream's default bulk read loops over read(), so bytes come from the wrapped stream
        // one at a time with no window counting.
        return super.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public synchronized void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() throws IOException {
        return wrapped.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // A windowBytes of 0 or less disables throttling entirely.
        if (windowBytes > 0) {
            if (windowStartTime == 0) {
                windowStartTime = System.currentTimeMillis();
            }
            long leftToRead = windowBytes - windowBytesRead;
            // With windowBytes 1000, 600 already read and len 8192, this asks for only 400. If
            // nothing is left in the window, it reads the full len.
            final int maxBytesToRead = (leftToRead > 0 && len > leftToRead) ? (int) leftToRead : len;
            final int readCount = wrapped.read(b, off, maxBytesToRead);
            if (readCount != -1) {
                windowBytesRead += readCount;
            }

            // we have read enough
            if (windowBytesRead >= windowBytes) {
                long now = System.currentTimeMillis();
                final long timeSpentWindow = now - windowStartTime;

                //start the next window
                windowStartTime = now;

                // With windowMs 1000, 300 ms spent and credit 100, this sleeps 600. With 1200 ms
                // spent, it adds 200 to the credit, which is then capped at 100.
                final long sleepDelta = windowMs - timeSpentWindow;
                if (sleepDelta > 0) {
                    if (sleepDelta > sleepCredit) {
                        //sleep time not enough
                        final long toSleep = sleepDelta - sleepCredit;
                        sleepCredit = 0;

                        if (toSleep > 0) {
                            // Moves the window start past the sleep, so the sleep does not count
                            // against the next window.
                            windowStartTime += toSleep;//the next window starts after the sleep
                            try {
                                Thread.sleep(toSleep);
                            } catch (InterruptedException e) {
                                throw new IOException(e);
                            }
                        }
                    } else {
                        sleepCredit -= sleepDelta;
                    }
                } else if (sleepDelta < 0) {
                    final long sleepExceed = -sleepDelta;
                    sleepCredit += sleepExceed;
                    //read too much max 100
                    final long maxSleepToAcc = 100;
                    if (sleepCredit > maxSleepToAcc) {
                        sleepCredit = maxSleepToAcc;
                    }
                }
                windowBytesRead = 0;
            }
            // May be -1 at end of stream; the window check above still ran.
            return readCount;
        } else {
            return wrapped.read(b, off, len);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return wrapped.skip(n);
    }
}
