// Stand-in for the maker's video uploader: the host-side reader it pulls a file's bytes through.
package com.ss.bduploader;

import java.io.IOException;

public interface BDMediaDataReader {
    int open(int fd);

    long getValue(int fd, int key);

    int read(int fd, long seekPosition, byte[] buf, int size) throws IOException;

    int close(int fd);
}
