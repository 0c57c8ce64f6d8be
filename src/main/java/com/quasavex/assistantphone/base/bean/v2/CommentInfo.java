package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

/** comment/list answer (declared by BbsService.commentInfo, read by no caller). */
@Keep
public class CommentInfo {
}
