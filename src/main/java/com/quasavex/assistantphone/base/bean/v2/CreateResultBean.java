package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

/** content/create and content/update answer (declared by BbsService, read by no caller). */
@Keep
public class CreateResultBean {
}
