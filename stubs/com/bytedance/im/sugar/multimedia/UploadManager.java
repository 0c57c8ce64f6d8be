// Stand-in for the IM SDK's media upload: there is no media server, so an attachment is "uploaded" when
// its local file can be read, and its URL is that file's URI.
package com.bytedance.im.sugar.multimedia;

import android.net.Uri;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.model.Attachment;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadManager {
  private static final UploadManager INSTANCE = new UploadManager();
  private final List<IUploadListener> listeners = new CopyOnWriteArrayList<>();
  private AudioUploadConfig audioUploadConfig;

  public static UploadManager inst() {
    return INSTANCE;
  }

  public void registerListener(IUploadListener listener) {
    listeners.add(listener);
  }

  public void setAudioUploadConfig(AudioUploadConfig config) {
    audioUploadConfig = config;
  }

  public void uploadAttachments(int inboxType, Message message) {
    List<Attachment> attachments = message.getAttachments();
    if (attachments == null) {
      return;
    }
    for (int i = 0; i < attachments.size(); i++) {
      boolean allDone = i == attachments.size() - 1;
      String path = attachments.get(i).getLocalPath();
      if (path == null || !new File(path).canRead()) {
        FailResult fail = new FailResult(message.getUuid(), "audio", "file not found: " + path, i, allDone);
        for (IUploadListener listener : listeners) {
          listener.onUploadFail(fail, allDone);
        }
        continue;
      }
      TaskRecord record = new TaskRecord(message.getUuid(), i, 100, Uri.fromFile(new File(path)).toString(),
          Collections.emptyMap());
      for (IUploadListener listener : listeners) {
        listener.onUploadProgress(record);
        listener.onUploadSuccess(record, allDone);
        listener.onGetUrlSuccess(record, allDone);
      }
    }
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public void refreshMediaUrl(int inboxType, Message message, IRequestListener listener) {
    List<Attachment> attachments = message.getAttachments();
    String url = attachments == null || attachments.isEmpty() ? null : attachments.get(0).getRemoteUrl();
    if (url == null) {
      listener.onFailure(new IMError(-1, "no media url"));
    } else {
      listener.onSuccess(new GetMediaUrlInfo(url));
    }
  }
}
