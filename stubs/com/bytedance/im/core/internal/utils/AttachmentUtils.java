// Stand-in for the IM SDK: writes a message's attachments into its content as JSON.
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.model.Attachment;
import com.bytedance.im.core.model.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttachmentUtils {
  private AttachmentUtils() {
  }

  public static void mergeAttachmentIntoContent(Message message) {
    if (message.getAttachments() == null) {
      return;
    }
    try {
      JSONObject content = message.getContent() == null || message.getContent().isEmpty()
          ? new JSONObject() : new JSONObject(message.getContent());
      JSONArray list = new JSONArray();
      for (Attachment attachment : message.getAttachments()) {
        list.put(new JSONObject().put("uri", attachment.getUri()).put("url", attachment.getRemoteUrl())
            .put("status", attachment.getStatus()));
      }
      message.setContent(content.put("attachments", list).toString());
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
