/*
 * Supplies a video's bytes to the uploader's reader interface by resolving a file path to a
 * media-store content Uri and reading it through a content-resolver stream. open must succeed
 * before read returns data; read serves requests at any offset from one forward-only buffered
 * stream, skipping ahead and reopening the source when asked to go backwards. getValue reports the
 * size given to the constructor, and close releases whichever stream is open. The fd argument is
 * passed along but never used to pick a file.
 */
package app.media.reader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ss.bduploader.BDMediaDataReader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Result;

public final class VideoMediaReader implements BDMediaDataReader {
    public BufferedInputStream bufferedInput;
    public final Context context;
    public final String filePath;
    public final long fileSize;
    public InputStream inputStream;
    private long readPosition;

    public VideoMediaReader(Context context, String filePath, long fileSize) {
        this.context = context;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    @Override
    public int open(int fd) {
        Object result;
        try {
            Uri queryVideoUri = queryVideoUri(this.context, this.filePath);
            // A path with no media-store row fails with -1 before any stream is opened.
            if (queryVideoUri == null) {
                return -1;
            }
            result = this.context.getApplicationContext().getContentResolver().openInputStream(queryVideoUri);
        } catch (Throwable th) {
            // Any exception, including from the query, becomes a failure value, so open reports -1
            // instead of throwing.
            result = kotlin.ResultKt.createFailure(th);
        }
        // A failed result leaves no stream to read from
        this.inputStream = (InputStream) (result instanceof Result.Failure ? null : result);
        // 1 means a stream is ready; read returns -1 while inputStream is null.
        return this.inputStream != null ? 1 : -1;
    }

    @Override
    public long getValue(int fd, int key) {
        // Only key 0 is answered, with the constructor's fileSize; every other key gives 0.
        if (key != 0) {
            return 0;
        }
        return this.fileSize;
    }

    @Override
    public int read(int fd, long seekPosition, byte[] buf, int size) throws IOException {
        if (this.inputStream == null) {
            return -1;
        }
        // Offsets past the reported size read as 0 bytes.
        if (seekPosition > getValue(fd, 0)) {
            return 0;
        }
        // The buffered stream only moves forward, so a backward seek closes it and reopens the
        // source; after reading up to 4096, a request at 1000 starts again from 0 and skips 1000
        // bytes.
        if (this.bufferedInput != null && seekPosition < this.readPosition) {
            this.bufferedInput.close();
            this.bufferedInput = null;
            if (open(fd) < 0) {
                return -1;
            }
        }
        // The first read after opening wraps the current stream and resets the position to 0.
        if (this.bufferedInput == null) {
            this.bufferedInput = new BufferedInputStream(this.inputStream);
            this.readPosition = 0;
        }
        // skip may move fewer bytes than asked, so it loops until readPosition reaches
        // seekPosition; a skip of 0 or less ends the call with 0 bytes.
        while (this.readPosition < seekPosition) {
            long skipped = this.bufferedInput.skip(seekPosition - this.readPosition);
            if (skipped <= 0) {
                return 0;
            }
            this.readPosition += skipped;
        }
        // Fills buf from index 0 with at most size bytes; readPosition grows only by bytes
        // actually read, so an end-of-stream -1 leaves it unchanged.
        int count = this.bufferedInput.read(buf, 0, size);
        if (count > 0) {
            this.readPosition += count;
        }
        return count;
    }

    @Override
    public int close(int fd) {
        try {
            BufferedInputStream bufferedInputStream = this.bufferedInput;
            // Closing the buffered wrapper also closes the stream it wraps, so only one of the two
            // is closed directly.
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            } else if (this.inputStream != null) {
                this.inputStream.close();
            }
            return 0;
        } catch (Throwable th) {
            // The failure value is discarded, so a close error is ignored and 0 is still returned.
            kotlin.ResultKt.createFailure(th);
            return 0;
        }
    }

    public final Uri queryVideoUri(Context context, String videoPath) {
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {"_id"};
        String[] selectionArgs = {videoPath};
        // Looks up the external video row whose _data column equals the path, asking only for its
        // _id.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data = ?", selectionArgs, null);
        // Only the first matching row is used; no match or a null cursor gives null.
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            long id = cursor.getLong(idIndex);
            cursor.close();
            // Appends the id to the external video Uri, so id 42 gives that Uri followed by /42.
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }
}
