package app.forum.callbacks;

import io.reactivex.functions.BiConsumer;

import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.forum.utils.oss.UploadFileData;

import java.util.ArrayList;

import app.forum.support.reply.ReplyAttachment;

/**
 * obj is the list of server URLs being collected. obj2 is one finished upload.
 */
public final class UploadResultConsumer implements BiConsumer<Object, Object> {
    public final ReplyBaseActivity activity;

    public UploadResultConsumer(ReplyBaseActivity activity2) {
        this.activity = activity2;
    }

    // Collects the uploaded URL and stores it on the matching local attachment
    @Override
    public final void accept(Object obj, Object obj2) {
        ReplyBaseActivity activity = this.activity;
        ArrayList list = (ArrayList) obj;
        UploadFileData data = (UploadFileData) obj2;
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
