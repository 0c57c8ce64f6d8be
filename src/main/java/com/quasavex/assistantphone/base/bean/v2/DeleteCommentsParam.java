package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

/** comment/delete body (declared by BbsService, sent by no caller). */
@Keep
public class DeleteCommentsParam {
}
