/*
 * A mutable byte span whose start and end are both inclusive.
 */
package app.upload.slice;

public class ByteRange {
    public ByteRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long start;
    public long end;
}
