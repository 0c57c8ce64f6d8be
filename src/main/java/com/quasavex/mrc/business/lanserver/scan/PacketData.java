/*
 * Holds one received datagram (sender address, port and raw bytes) and turns its payload into
 * text. getContent reads the bytes as UTF-8, keeps only the part before the first NUL character
 * and hands that to PacketDecoder.decode. Any exception along the way is printed and turns into a
 * null result.
 */
package com.quasavex.mrc.business.lanserver.scan;

import androidx.annotation.Keep;

import app.mrc.core.feature.lan.PacketDecoder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

@Keep
public final class PacketData {
    public static final Companion Companion = new Companion(null);
    // Captures everything up to the first NUL character
    private static final Pattern pattern = Pattern.compile("([^\0]*)");
    private byte[] data;
    private String ip;
    private int port;

    public PacketData(String ip, int port, byte[] data) {
        // Only the payload must be non-null; ip may be null and is stored as given.
        Intrinsics.checkNotNullParameter(data, "data");
        this.ip = ip;
        this.port = port;
        this.data = data;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final String getIp() {
        return this.ip;
    }

    public final int getPort() {
        return this.port;
    }

    public final void setData(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    /**
     * Searches from index 0 and returns capture group 1, the text before the first NUL. For
     * example, "abc\0\0" gives "abc", and text starting with NUL gives "".
     */
    private final String convert(String text) {
        Matcher matcher = pattern.matcher(text);
        if (matcher.find(0)) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Trailing NUL padding in the buffer is dropped before decoding. Decoding failures are not
     * rethrown; callers only see null.
     */
    public final String getContent() {
        try {
            String convert = convert(new String(this.data, Charsets.UTF_8));
            if (convert == null) {
                return null;
            }
            return PacketDecoder.decode(convert);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
