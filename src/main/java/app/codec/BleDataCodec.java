package app.codec;

/**
 * Frames a message for the 20-byte BLE packets: a two-byte big-endian length, the message, then
 * zeros up to a whole number of packets with at least one spare byte.
 */
public final class BleDataCodec {
    public static final int PACKET = 20;

    private BleDataCodec() {
    }

    public static byte[] encode(byte[] data) {
        int size = ((data.length + 3 + PACKET - 1) / PACKET) * PACKET;
        byte[] out = new byte[size];
        out[0] = (byte) (data.length >> 8);
        out[1] = (byte) data.length;
        System.arraycopy(data, 0, out, 2, data.length);
        return out;
    }

    public static byte[] decode(byte[] framed) {
        int length = ((framed[0] & 0xff) << 8) | (framed[1] & 0xff);
        byte[] data = new byte[length];
        System.arraycopy(framed, 2, data, 0, length);
        return data;
    }
}
