/*
 * Final-field holder that showCommentDialog creates on each show and sets as the dialog's
 * replyTarget. It captures the activity, comment type, cache key, attachments, request type and
 * target name as passed. The attachments list is stored by reference, not copied.
 */
package com.quasavex.assistant.forum.ui;

import com.quasavex.assistant.forum.ui.view.ArticleCommentDialog;

import java.util.List;

import app.forum.support.reply.ReplyAttachment;

/**
 * 评论提交监听器
 */
public class CommentSubmitListener implements ArticleCommentDialog.ReplyTarget {
    public final ReplyBaseActivity activity;
    public final int commentType;
    public final String cacheKey;
    public final List<ReplyAttachment> attachments;
    public final int requestType;
    public final String targetName;

    public CommentSubmitListener(ReplyBaseActivity activity, int commentType, String cacheKey,
            List<ReplyAttachment> attachments, int requestType, String targetName) {
        this.activity = activity;
        this.commentType = commentType;
        this.cacheKey = cacheKey;
        this.attachments = attachments;
        this.requestType = requestType;
        this.targetName = targetName;
    }

}
