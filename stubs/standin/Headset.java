/*
 * Stand-in for the VR headset, a device (not rebuilt): its LAN server (the "hmd" host) over a folder of
 * files under the system temp dir, where it writes two small pictures at start: the file list and the
 * files, the links sent to it, the device registrations of mirroring, and the upload gateway, whose
 * slices it writes into files that the list then shows; and its mixed-reality control link, a WebSocket
 * that says hello (701) when the phone links and keeps what the phone sends. It checks no signature.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

public final class Headset implements StandInHost.Api {
    public final File folder;
    /** The links the phone sent, the phones registered for mirroring. */
    public final List<String> links = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> registered = Collections.synchronizedList(new ArrayList<>());
    /** What the phone sent over the control link: texts and binary frames. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    public final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
    /** Uploads by their md5: the file's name, its size and how many of its bytes came, in order. */
    private final Map<String, Upload> uploads = new HashMap<>();
    private final WebSocketServer link;

    private static final class Upload {
        String name;
        long total;
        long received;
        File part;
        boolean done;
    }

    public Headset(int linkPort) throws IOException, InterruptedException {
        folder = Files.createTempDirectory("headset").toFile();
        picture("Shot_1.png", 0xff3366cc, 1000);
        picture("Shot_2.png", 0xffcc6633, 2000);
        CountDownLatch started = new CountDownLatch(1);
        link = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), linkPort)) {
            @Override
            public void onOpen(WebSocket socket, ClientHandshake handshake) {
                socket.send("{\"command\":701}");
            }

            @Override
            public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket socket, String message) {
                received.add(message);
            }

            @Override
            public void onMessage(WebSocket socket, ByteBuffer message) {
                byte[] bytes = new byte[message.remaining()];
                message.get(bytes);
                frames.add(bytes);
            }

            @Override
            public void onError(WebSocket socket, Exception e) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        link.setReuseAddr(true);
        link.setDaemon(true);
        link.start();
        started.await();
    }

    /** The port of the control link. */
    public int linkPort() {
        return link.getPort();
    }

    /** Sends a text to the phones on the control link. */
    public void send(String text) {
        link.broadcast(text);
    }

    private void picture(String name, int color, long age) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, y < 24 ? color : 0xffffffff);
            }
        }
        File file = new File(folder, name);
        ImageIO.write(image, "png", file);
        file.setLastModified(System.currentTimeMillis() - age);
    }

    @Override
    public Object answer(StandInHost.Call call) throws Exception {
        Map<String, String> params = call.params();
        switch (call.path) {
            case "/api_version":
                return json("version", 1);
            case "/start_ttnet_server":
                return json("msg", "success");
            case "/register_device":
                registered.add(params);
                return json("msg", "success");
            case "/link":
                links.add(params.get("url"));
                return json("result", true);
            case "/files":
                return files(Integer.parseInt(params.getOrDefault("page", "0")),
                        Integer.parseInt(params.getOrDefault("page_size", "20")));
            case "/file":
                File file = new File(folder, new File(String.valueOf(params.get("path"))).getName());
                return file.isFile() ? new StandInHost.Reply(200, type(file.getName()), Files.readAllBytes(file.toPath()))
                        : new StandInHost.Reply(404, "text/plain", new byte[0]);
            case "/v1/query":
                return query(call.header("t-u-l-n-md5"), call.header("t-u-l-n-file-name"), call.header("t-u-l-n-total"));
            case "/v1/Data":
                return slice(call.header("t-u-l-n-md5"), call.header("t-u-l-n-range"), call.body);
            default:
                return null;
        }
    }

    private static JsonObject json(String name, Object value) {
        JsonObject object = new JsonObject();
        object.add(name, new com.google.gson.Gson().toJsonTree(value));
        return object;
    }

    private static String type(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    /** The files newest first, page by page. */
    private JsonArray files(int page, int size) {
        File[] all = folder.listFiles(File::isFile);
        Arrays.sort(all, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.length, (page + 1) * size); i++) {
            JsonObject file = new JsonObject();
            file.addProperty("name", all[i].getName());
            file.addProperty("size", all[i].length());
            file.addProperty("path", "/" + all[i].getName());
            file.addProperty("thumb_path", "/" + all[i].getName());
            file.addProperty("mime", type(all[i].getName()));
            file.addProperty("time", all[i].lastModified());
            list.add(file);
        }
        return list;
    }

    /** The gateway's answer: a code, and the bytes still missing, in its headers. */
    private static StandInHost.Reply gateway(int code, String missing) {
        Map<String, String> headers = new HashMap<>();
        headers.put("t-u-l-n-code", String.valueOf(code));
        if (missing != null) {
            headers.put("t-u-l-n-range-list", missing);
        }
        return new StandInHost.Reply(200, "text/plain", new byte[0], headers);
    }

    private StandInHost.Reply query(String md5, String name, String total) throws IOException {
        if (md5 == null || name == null || total == null) {
            return gateway(40002, null);
        }
        Upload upload = uploads.get(md5);
        if (upload == null) {
            upload = new Upload();
            upload.name = new File(name).getName();
            upload.total = Long.parseLong(total);
            upload.part = File.createTempFile("upload", ".part");
            uploads.put(md5, upload);
        }
        return upload.done ? gateway(20202, null) : gateway(0, upload.received + "-" + (upload.total - 1));
    }

    /** Writes a slice; the next one must start where the last one ended. The whole file joins the list. */
    private StandInHost.Reply slice(String md5, String range, byte[] body) throws IOException {
        Upload upload = md5 == null ? null : uploads.get(md5);
        String[] bounds = range == null ? new String[0] : range.split("-");
        if (upload == null || upload.done || bounds.length != 2 || Long.parseLong(bounds[0]) != upload.received
                || Long.parseLong(bounds[1]) - upload.received + 1 != body.length) {
            return gateway(40003, null);
        }
        try (RandomAccessFile part = new RandomAccessFile(upload.part, "rw")) {
            part.seek(upload.received);
            part.write(body);
        }
        upload.received += body.length;
        if (upload.received == upload.total) {
            File target = new File(folder, upload.name);
            for (int i = 1; target.exists(); i++) {
                target = new File(folder, i + "_" + upload.name);
            }
            Files.move(upload.part.toPath(), target.toPath());
            upload.done = true;
        }
        return gateway(0, null);
    }
}
