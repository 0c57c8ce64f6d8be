/*
 * Stand-in video for the stand-ins that hand the app a video (the recorder, the assets server): an ISO media
 * file of the given length with no track, so no frame: its type box (ftyp), then the movie box (moov) with
 * its header only (mvhd: version 0, times 0, a timescale of 1000, the length, rate 1, volume 1, a unit matrix).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BlankVideo {
    private BlankVideo() {
    }

    public static byte[] of(long millis) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(20);
            out.writeBytes("ftypisom");
            out.writeInt(512);
            out.writeBytes("isom");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.write(new byte[12]);
            out.writeInt(1000);
            out.writeInt((int) millis);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10]);
            for (int i = 0; i < 9; i++) {
                out.writeInt(i == 0 || i == 4 ? 0x00010000 : i == 8 ? 0x40000000 : 0);
            }
            out.write(new byte[24]);
            out.writeInt(2);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
