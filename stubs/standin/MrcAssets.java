/*
 * Stand-in for the content server's mixed-reality assets (/obj/assets/assets_i18n.zip on the "cdn" host):
 * the archive the app unpacks, made at start with the folders and names the app reads, each a placeholder:
 * the model and sticker folders with one empty file each, the instruction and splash videos blank videos.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MrcAssets implements StandInHost.Api {
    private static final String[] FOLDERS = {"model", "sticker/live", "sticker/livebb", "sticker/aiming-progress",
            "sticker/aiming-progress-phx"};
    private static final String[] VIDEOS = {"connect", "calibrate", "record", "position", "angle", "green", "adjust",
            "splash"};
    private final byte[] archive;

    public MrcAssets() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String folder : FOLDERS) {
                zip.putNextEntry(new ZipEntry("assets/" + folder + "/placeholder"));
                zip.closeEntry();
            }
            for (String video : VIDEOS) {
                zip.putNextEntry(new ZipEntry("assets/video/" + video + ".mp4"));
                zip.write(BlankVideo.of(10_000));
                zip.closeEntry();
            }
        }
        archive = bytes.toByteArray();
    }

    @Override
    public Object answer(StandInHost.Call call) {
        return call.path.equals("/obj/assets/assets_i18n.zip") ? new StandInHost.Reply(200, "application/zip", archive) : null;
    }
}
