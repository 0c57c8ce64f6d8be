/*
 * Tries to take an exclusive, non-blocking lock on an existing file and keeps both the lock and
 * its RandomAccessFile between calls. A later call returns true at once while the held lock is
 * still valid. Every failure path returns false rather than throwing.
 */
package f.b0.b.r.lock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * 类表述：文件锁管理类
 *
 */
public class FileLocker {

    public static volatile FileLocker instance;
    public FileLock lock;
    public RandomAccessFile lockFile;
    public boolean lockChecked;
    public boolean lockAcquired;

    public final boolean acquireLock(File lockedFile) {
        if (!lockedFile.exists()) {
            return false;
        } else {
            try {
                if (this.lock != null && this.lock.isValid()) {
                    return true;
                }
                // Closing the previous handle before opening a new one keeps at most one open
                // RandomAccessFile per instance.
                if (this.lockFile != null) {
                    this.lockFile.close();
                }
                this.lockFile = new RandomAccessFile(lockedFile, "rwd");
                // tryLock returns null instead of waiting when the lock is unavailable, and a null
                // result leaves the older lock field in place for the validity check below.
                FileLock tryLock = this.lockFile.getChannel().tryLock();
                if (tryLock != null) {
                    this.lock = tryLock;
                }
                if (this.lock == null || !this.lock.isValid()) {
                    return false;
                } else {
                    return true;
                }
            } catch (Throwable e) {
                // EAGAIN from fcntl means the lock is held elsewhere, so that case returns false
                // without printing a stack trace.
                if (e instanceof IOException && e.getMessage() != null && e.getMessage().contains("fcntl failed: EAGAIN")) {
                    return false;
                } else {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }

}
