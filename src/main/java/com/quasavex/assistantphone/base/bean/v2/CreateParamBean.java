package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

/** content/create and content/update body (declared by BbsService, sent by the H5 editor, not by native code). */
@Keep
public class CreateParamBean {
}
