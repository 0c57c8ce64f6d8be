/*
 * Uploads one slice of a file. upload() sets up the transport clients under the object lock, then
 * either posts the session's current range directly or first asks the server which ranges are
 * missing, narrows the session to the first of them (capped near one slice) and posts that. It
 * returns normally only on success or rejection and throws otherwise.
 */
package app.upload.slice;

import android.content.Context;

import account.session.PolicyUtils;

import app.upload.net.NetResponse;
import app.upload.net.UploadClient;
import app.upload.result.UploadResult;
import app.upload.task.UploadTaskInfo;
import app.upload.util.RangeInputStream;

import java.util.Map;
import java.util.Objects;

public class FileUploader2 {
    public UploadTaskInfo config = null;
    public UploadSession session = null;
    public Context context = null;
    public volatile UploadClient uploadClient = null;
    public volatile UploadClient fallbackClient = null;
    public UploadListener listener = null;
    /**
     * The range start as given at construction; later narrowing of session.range does not change
     * it.
     */
    public long startOffset = -1;

    public FileUploader2(UploadTaskInfo config, Context context, ByteRange range, UploadListener listener) {
        this.config = config;
        this.context = context;
        this.listener = listener;
        // The session keeps the caller's ByteRange object itself, so later edits to session.range
        // also change the caller's range.
        this.session = new UploadSession(config, range, 2);
        this.startOffset = range.start;
    }


    public static UploadResult uploadSlice(UploadSession session, UploadClient client, UploadListener listener, Context ctx) throws Exception {
        RangeInputStream stream = null;
        NetResponse res = null;
        try {
            // Pauses 200 ms before each slice; an interrupt surfaces as InterruptedException.
            Thread.sleep(200);
            stream = new RangeInputStream(session.config.filePath, session.getStart(), session.getEnd(), listener, session.config, ctx);
            String url = PolicyUtils.buildDataUrl(session);
            Map<String, String> headers = PolicyUtils.buildRangeHeaders(session);
            res = client.uploadStream(url, session, headers, stream);
            return new UploadResult(res);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

    }

    public void upload(boolean ifSwitchClient) throws Exception {

        UploadResult res = null;
        synchronized (this) {
            Objects.requireNonNull(config);
            if (ifSwitchClient) {
                this.uploadClient = PolicyUtils.createDecoderByType(0);
            } else {
                this.fallbackClient = PolicyUtils.createDecoderByType(0);
                this.uploadClient = PolicyUtils.createDecoderByType(0);
            }
        }

        // without a client switch the server is queried for the missing ranges first
        if (ifSwitchClient) {
            res = uploadSlice(session, uploadClient, listener, context);
        } else {
            res = verifyWithFallbackClient(session, fallbackClient, uploadClient, listener, context);
        }

        // A rejected result ends the call without error, just as success does; any other outcome
        // throws with the server message.
        if (res.success || res.rejected) {
            return;
        }
        throw new Exception("sliceError:" + res.message);
    }

    private UploadResult verifyWithFallbackClient(UploadSession session, UploadClient fallbackClient, UploadClient uploadClient, UploadListener listener, Context context) throws Exception {

        UploadResult res = null;

        // Queries the whole file, bytes 0 to fileSize - 1, with priority 1, so code 40000 is not
        // treated as success for this query.
        UploadSession querySession = new UploadSession(session.config, new ByteRange(0, session.config.fileSize - 1), 1);
        String url = PolicyUtils.buildQueryUrl(querySession);
        Map<String, String> headers = PolicyUtils.buildFileHeaders(querySession, context);

        NetResponse response = fallbackClient.uploadWithTimeout(url, querySession, headers, 0);
        res = new UploadResult(response);
        if(res.alreadyUploaded)
        {
            return res;
        }
        if (res.success) {
            // Requires 500 MiB (524288000 bytes) spare beyond what is still missing: with
            // 1,000,000,000 bytes free and 600,000,000 missing, 1,124,288,000 exceeds the free
            // space and the upload stops. A remainDisk of 0 skips the check.
            if (res.remainDisk > 0 && res.unuploadedLength + 524288000L > res.remainDisk) {
                throw new Exception("server disk not enough，res.getRemainDisk()=" + res.remainDisk + ",res.getUnuploadedLen()=" + res.unuploadedLength);
            }

            ByteRange firstFile = res.ranges.get(0);
            long fileOffset = firstFile.start;

            long fileEnd = firstFile.end;
            UploadTaskInfo config = session.config;

            // Caps the range to one slice only when it exceeds a slice plus 1 MiB: with sliceSize
            // 4194304, range 0..9999999 gives 9999999 >= 5242880, so end becomes 4194303, while
            // range 0..4999999 stays whole.
            fileEnd = fileEnd - fileOffset >= config.sliceSize + 1048576L ? fileOffset + config.sliceSize - 1 : fileEnd;

            session.range.start = fileOffset;
            session.range.end = fileEnd;

            return uploadSlice(session, uploadClient, listener, context);
        }

        throw new Exception("error:" + res.message);
    }
}
