/*
 * Shared stateless listener that logs each JS bridge load-URL result; e.g. status 0 with "ok" logs
 * "JSB.event: 0 -> ok".
 */
package app.forum.support;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.sdk.bridge.js.spec.IJsLoadUrlResult;

public final class JsLoadUrlResultLoggerTwo implements IJsLoadUrlResult {

  public static final JsLoadUrlResultLoggerTwo INSTANCE = new JsLoadUrlResultLoggerTwo();
  @Override
  public final void loadUrlResult(int status, String message) {
    Logger.i("CommentUtils", "JSB.event: " + status + " -> " + message);
  }
}
