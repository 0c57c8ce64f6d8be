package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

/** sportreport/markNewestRead answer (declared by ISportService). */
@Keep
public class MarkReadResult {
}
