package app.util.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 of text (the data part of a data uri) to bytes.
 */
public final class Base64Utils {
    private Base64Utils() {
    }

    public static byte[] decode(String data) throws UnsupportedEncodingException {
        return Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
    }
}
