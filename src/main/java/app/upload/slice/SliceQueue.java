/*
 * Hands out slices of the pending ranges one at a time under a lock, cutting each slice from the
 * front of the first range.
 */
package app.upload.slice;

import app.upload.task.UploadTaskInfo;

import java.util.ArrayList;

public class SliceQueue {

    public ArrayList<ByteRange> pending = null;
    public UploadTaskInfo config = null;

    public SliceQueue(ArrayList<ByteRange> pending, UploadTaskInfo config) {
        this.config = config;
        this.pending = pending;
        if (pending.size() > 0) {
            long offset = pending.get(0).start;
        }
    }

    /**
     * With sliceSize 4194304 and first range 0..10485759, calls return 0..4194303, then
     * 4194304..8388607, then the remaining 8388608..10485759 (due 2097151 is within a slice plus 1
     * MiB), which also empties the list; after that they return null.
     */
    public ByteRange next() {
        synchronized (this) {
            if (pending != null && !pending.isEmpty()) {
                ByteRange first = pending.get(0);
                long start = first.start;
                // This is the length minus one, because end is inclusive.
                long due = first.end - first.start;
                long n = config.sliceSize;
                // split off one slice unless the rest is at most one slice plus 1 MiB
                if (due > n + 1048576L) {
                    ByteRange nextRange = new ByteRange(start, start + n - 1);
                    first.start = start + n;
                    return nextRange;
                } else {
                    pending.clear();
                    return first;
                }
            }
            return null;
        }
    }


}
