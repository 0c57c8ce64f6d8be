/*
 * The same stream body as the OkHttp one, shaped as a TypedOutput so the Retrofit-style upload
 * service can post it; the file name is taken from the task config.
 */
package app.upload.net.retrofit;

import com.bytedance.retrofit2.mime.TypedOutput;

import app.upload.slice.UploadSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RetrofitStreamBody implements TypedOutput {

    public final UploadSession session;
    public final InputStream stream;

    public RetrofitStreamBody(RetrofitUploadClient retrofitUploadClient, UploadSession session, InputStream stream) {
        this.session = session;
        this.stream = stream;
    }

    @Override
    public String fileName() {
        return session.config.fileName;
    }

    @Override
    public long length() {
        // Inclusive range size: start 100 and end 199 give 100 bytes.
        return session.getEnd() - session.getStart() + 1;
    }

    @Override
    public String mimeType() {
        return "application/octet-stream";
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int bytesRead;
        while ((bytesRead = this.stream.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public String md5Stub() {
        return null;
    }
}
