// Stand-in for the push SDK: the answer of a push API request.
package com.bytedance.common.push.interfaze;

import com.bytedance.common.model.Result;

public interface ApiCallback {
    void onSuccess(Object obj);

    void onFailed(Result result);
}
