// Stand-in for the push SDK's process helpers: process name and kind, and the query and headers of push requests.
package sdk.push.core.common.util;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.model.ProcessEnum;

import java.util.HashMap;
import java.util.Map;

public class PushProcessUtils {
    /** -1 until read from the "log.tag.push.debug_mode" property. */
    public static int pushDebugMode = -1;

    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        return TextUtils.isEmpty(name) ? context.getPackageName() : name;
    }

    public static ProcessEnum getProcessEnum(Context context) {
        String name = getProcessName(context);
        if (name.equals(context.getPackageName())) {
            return ProcessEnum.MAIN;
        }
        if (name.endsWith(":smp")) {
            return ProcessEnum.SMP;
        }
        return name.endsWith(":push") ? ProcessEnum.PUSH : ProcessEnum.OTHER;
    }

    public static boolean isSmpProcess(Context context) {
        return getProcessEnum(context) == ProcessEnum.SMP;
    }

    public static String buildUrlWithParams(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public static Map<String, String> buildHeaders(String contentType) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(contentType)) {
            headers.put("Content-Type", contentType);
        }
        return headers;
    }
}
