package app.forum.support.reply;

/**
 * A picture picked for a reply: where it is on the phone, the key of its picker entry, and the
 * server url once uploaded.
 */
public class ReplyAttachment {
    /** key of the entry in the picker's MediaAttachmentList */
    public String key;
    public String fileName;
    /** content or file uri the picker gave */
    public String uri;
    /** file path the uploader read */
    public String localPath;
    /** url after upload, sent in the comment */
    public String url;
}
