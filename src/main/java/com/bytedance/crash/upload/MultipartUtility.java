/*
 * Streams a multipart/form-data POST request. The constructor opens the connection and a single
 * output stream, addFormField and the add-file methods write parts, and finish writes the closing
 * boundary and reads the response. With gzip enabled, the whole body goes through one
 * ZipWithZipOutputStream, which is ended only in finish through realFinish and realClose. finish
 * must be the last call. It returns the response lines joined without separators and throws
 * IOException for any status other than 200.
 */
package com.bytedance.crash.upload;

import com.bytedance.crash.util.FileUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipartUtility {
    /**
     * CRLF separates part headers, the blank line before each part body, and the end of each part.
     */
    private static final String LINE_FEED = "\r\n";
    private static final int BUFFER_SIZE = 8192;
    /**
     * Built as AAA + current millis + AAA, for example "AAA1000AAA" at millis 1000. Each part
     * starts with "--" plus this value, and the closing line adds a trailing "--".
     */
    private final String boundary;

    private HttpURLConnection httpConn;
    private DataOutputStream dataOutputStream;
    /**
     * Exactly one of gzipOutputStream and dataOutputStream is set, chosen by gzip in the
     * constructor, and every write branches on that flag.
     */
    private ZipWithZipOutputStream gzipOutputStream;
    private String charset;
    private boolean gzip;

    public MultipartUtility(String requestURL, String charset, boolean gzip) throws IOException {
        this.charset = charset;
        this.gzip = gzip;

        boundary = new StringBuilder("AAA").append(System.currentTimeMillis()).append("AAA").toString();

        URL url = new URL(requestURL);
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // The boundary in Content-Type lets the server split the parts.
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        // Headers must be set before getOutputStream, because that call connects and later
        // setRequestProperty calls fail.
        if (gzip) {
            httpConn.setRequestProperty("Content-Encoding", "gzip");
            gzipOutputStream = new ZipWithZipOutputStream(httpConn.getOutputStream());
        } else {
            dataOutputStream = new DataOutputStream(httpConn.getOutputStream());
        }
    }

    /**
     * Writes a part header with the field name and file name, copies the file's raw bytes in 8 KB
     * chunks, then ends the part with CRLF. The plain stream is flushed after each part; the gzip
     * stream is not.
     */
    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String filename = uploadFile.getName();
        StringBuilder builder = new StringBuilder("--");

        builder.append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"")
                .append(fieldName);

        builder.append("\"; filename=\"").append(filename).append("\"").append(LINE_FEED);
        builder.append("Content-Transfer-Encoding: binary").append(LINE_FEED).append(LINE_FEED);

        if (gzip) {
            gzipOutputStream.write(builder.toString().getBytes());
        } else {
            dataOutputStream.write(builder.toString().getBytes());
        }

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            if (gzip) {
                gzipOutputStream.write(buffer, 0, bytesRead);
            } else {
                dataOutputStream.write(buffer, 0, bytesRead);
            }
        }
        inputStream.close();

        if (gzip) {
            gzipOutputStream.write(LINE_FEED.getBytes());
        } else {
            dataOutputStream.write(LINE_FEED.getBytes());
            dataOutputStream.flush();
        }
    }

    /**
     * Same as the two-argument form, but each map entry is appended to Content-Disposition as
     * key="value". For example, {k=v} yields filename="a.txt"; k="v". An empty map gives the same
     * header as the two-argument form.
     */
    public void addFilePart(String fieldName, File uploadFile, Map<String, String> headers) throws IOException {
        String fileName = uploadFile.getName();
        StringBuilder builder = new StringBuilder("--");

        builder.append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"")
                .append(fieldName);

        builder.append("\"; filename=\"");
        builder.append(fileName);
        builder.append("\"");

        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            builder.append("; ");
            builder.append(headerEntry.getKey()).append("=\"");
            builder.append(headerEntry.getValue());
            builder.append("\"");
        }

        builder.append(LINE_FEED)
                .append("Content-Transfer-Encoding: binary")
                .append(LINE_FEED).append(LINE_FEED);

        if (gzip) {
            gzipOutputStream.write(builder.toString().getBytes());
        } else {
            dataOutputStream.write(builder.toString().getBytes());
        }

        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            if (gzip) {
                gzipOutputStream.write(buffer, 0, bytesRead);
            } else {
                dataOutputStream.write(buffer, 0, bytesRead);
            }
        }
        inputStream.close();

        if (gzip) {
            gzipOutputStream.write(LINE_FEED.getBytes());
        } else {
            dataOutputStream.write(LINE_FEED.getBytes());
            dataOutputStream.flush();
        }
    }

    /**
     * The header matches addFilePart's. In plain mode the file is copied raw, and in gzip mode
     * FileUtils.zip writes it into the gzip stream instead.
     */
    public void addFilePartAsZip(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        StringBuilder builder = new StringBuilder("--");

        builder.append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"")
                .append(fieldName);

        builder.append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);

        builder.append("Content-Transfer-Encoding: binary").append(LINE_FEED).append(LINE_FEED);

        if (gzip) {
            gzipOutputStream.write(builder.toString().getBytes());
        } else {
            dataOutputStream.write(builder.toString().getBytes());
        }

        if (!gzip) {
            FileInputStream inputStream = new FileInputStream(uploadFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                dataOutputStream.write(buffer, 0, bytesRead);
            }
            inputStream.close();
        } else {
            FileUtils.zip(gzipOutputStream, uploadFile);
        }

        if (gzip) {
            gzipOutputStream.write(LINE_FEED.getBytes());
        } else {
            dataOutputStream.write(LINE_FEED.getBytes());
            dataOutputStream.flush();
        }
    }

    /**
     * Writes a text/plain part declaring the charset field. A failed write is printed and
     * swallowed, so the caller is not told here.
     */
    public void addFormField(String name, String value) {
        StringBuilder builder = new StringBuilder("--");

        builder.append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"").append(name);

        builder.append("\"").append(LINE_FEED).append("Content-Type: text/plain; charset=");

        builder.append(charset).append(LINE_FEED).append(LINE_FEED).append(value);
        builder.append(LINE_FEED);

        try {
            if (gzip) {
                gzipOutputStream.write(builder.toString().getBytes());
            } else {
                dataOutputStream.write(builder.toString().getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public String finish() throws IOException {
        List<String> response = new ArrayList<>();

        // CRLF, then "--" + boundary + "--" and CRLF, closes the multipart body.
        byte[] bytes = new StringBuilder(LINE_FEED).append("--").append(boundary).append("--").append(LINE_FEED).toString().getBytes();

        if (gzip) {
            gzipOutputStream.write(bytes);
            // realFinish writes the gzip trailer before realClose closes the connection's stream;
            // this class's own finish and close do nothing.
            gzipOutputStream.realFinish();
            gzipOutputStream.realClose();
        } else {
            dataOutputStream.write(bytes);
            dataOutputStream.flush();
            dataOutputStream.close();
        }

        // Sends the request if it has not been sent yet, and waits for the status.
        int status = httpConn.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    httpConn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            httpConn.disconnect();
        } else {
            throw new IOException("Server returned non-OK status: " + status);
        }

        StringBuilder builder = new StringBuilder();
        // Lines are concatenated with no line separator.
        for (String line : response) {
            builder.append(line);
        }
        return builder.toString();
    }
}
