// Stand-in for the maker's Retrofit fork: a body that is written.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;

    default String md5Stub() {
        return null;
    }
}
