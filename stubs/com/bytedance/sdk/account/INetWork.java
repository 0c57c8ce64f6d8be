// Stand-in for the account SDK: network hook the app plugs in.
package com.bytedance.sdk.account;

import android.content.Context;

import java.util.List;
import java.util.Map;

import sdk.account.core.EventReporter;
import sdk.account.core.Logger2;

public interface INetWork {
    EventReporter executeGet(int maxLength, String url, List<Logger2> headers) throws Exception;

    EventReporter executePost(int maxLength, String url, Map<String, String> params, List<Logger2> headers) throws Exception;

    EventReporter postFile(int maxLength, String url, Map<String, String> params, String fileParam, String filePath,
            List<Logger2> headers) throws Exception;

    int checkResponseException(Context context, Throwable e);
}
