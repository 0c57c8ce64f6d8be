package app.forum.callbacks;

import io.reactivex.functions.BiConsumer;

import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.forum.utils.oss.UploadFileData;

import java.util.ArrayList;

import app.forum.support.reply.ReplyAttachment;

/**
 * urls is the list of server URLs being collected. upload is one finished upload.
 */
public final class UploadResultConsumer implements BiConsumer<Object, Object> {
    public final ReplyBaseActivity activity;

    public UploadResultConsumer(ReplyBaseActivity activity) {
        this.activity = activity;
    }

    // Collects the uploaded URL and stores it on the matching local attachment
    @Override
    public final void accept(Object urls, Object upload) {
        ReplyBaseActivity activity = this.activity;
        ArrayList list = (ArrayList) urls;
        UploadFileData data = (UploadFileData) upload;
        list.add(data.getServerUrl());
        for (ReplyAttachment attachment : activity.selectedImages) {
            // Matched by local path, so every selected attachment with that path receives the URL.
            // localPath must be non-null.
            if (attachment.localPath.equals(data.getLocalFilePath())) {
                attachment.url = data.getServerUrl();
            }
        }
    }
}
