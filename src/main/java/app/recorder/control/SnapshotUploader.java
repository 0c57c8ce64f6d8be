/*
 * Sends a recorder snapshot over the shared LAN connection as one framed PNG. The bitmap is
 * compressed and then recycled. A 12-byte header of magic, type and payload length is built with
 * the encoder's intToBytes, and header and payload go out together in one sendBytes call.
 */
package app.recorder.control;

import android.graphics.Bitmap;

import app.recorder.AudioVideoRecorder;

import com.quasavex.mrc.business.lanserver.ConnectManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class SnapshotUploader implements AudioVideoRecorder.SnapshotCallback {
    public final RecorderController encoder;

    public SnapshotUploader(RecorderController encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onSnapshot(Bitmap snapshot, int code) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A null snapshot leaves the stream empty, so the frame is a bare header with length 0.
        if (snapshot != null)
            snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        if (snapshot != null)
            snapshot.recycle();
        byte[] bytes = stream.toByteArray();
        //前4字节 魔术数字（校验） 4字节 数据类型标识 4字节 数据部分的长度（按字节算）
        byte[] magic = encoder.intToBytes(778267);
        byte[] type = encoder.intToBytes(1111);       // 自定义
        byte[] lengthBytes = encoder.intToBytes(bytes.length);

        // 魔术数字4字节 + 类型4字节 + 长度4字节
        byte[] header = new byte[]{
                magic[0], magic[1], magic[2], magic[3],
                type[0], type[1], type[2], type[3],
                lengthBytes[0], lengthBytes[1], lengthBytes[2], lengthBytes[3]
        };

        // Created on first use with a null argument and stored as the shared instance.
        ConnectManager connectManager = ConnectManager.instance;
        if (connectManager == null) {
            connectManager = new ConnectManager(null);
            ConnectManager.instance = connectManager;
        }

        Intrinsics.checkNotNull(connectManager);
        Intrinsics.checkNotNullExpressionValue(bytes, "bytes");
        Intrinsics.checkNotNullParameter(header, "<this>");
        Intrinsics.checkNotNullParameter(bytes, "elements");
        // For a 5000-byte PNG this gives 5012 bytes: copyOf zero-pads the header to full size,
        // then arraycopy fills offsets 12 to 5011.
        byte[] result = Arrays.copyOf(header, header.length + bytes.length);
        System.arraycopy(bytes, 0, result, header.length, bytes.length);
        Intrinsics.checkNotNullExpressionValue(result, "result");
        connectManager.sendBytes(result);
    }
}
