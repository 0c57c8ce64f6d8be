/*
 * Turns share-SDK result events into reports for the sport share dialog. It writes result fields
 * into the dialog's eventParams and then calls reportShareResult. The same params object is filled
 * by ShareHelper and passed to every event.
 */
package app.share.sport;

import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.quasavex.assistantphone.share.dialog.ShareSportDialog;

import app.share.ShareEventListenerAdapter;

import org.json.JSONException;

public class ShareSportResultCallback extends ShareEventListenerAdapter {
  public final ShareSportDialog dialog;

  public ShareSportResultCallback(ShareSportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onShareResultEvent(ShareResult result) {
    super.onShareResultEvent(result);
    // Codes are handled as follows: 10000 sets result success; 10001 sets result fail with
    // fail_reason cancel_share; 10002 sets result fail with the SDK's errorMsg as fail_reason; any
    // other code is not reported. Because eventParams is reused, a fail_reason from an earlier
    // failure stays in place after a later success.
    switch (result.errorCode) {
      case 10000:
        // A JSONException is only printed, so the report still goes out with whatever fields were
        // set before the error.
        try {
          dialog.eventParams.put("result", "success");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        dialog.reportShareResult(dialog.eventParams);
        break;
      case 10001:
        try {
          dialog.eventParams.put("result", "fail");
          dialog.eventParams.put("fail_reason", "cancel_share");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        dialog.reportShareResult(dialog.eventParams);
        break;
      case 10002:
        try {
          dialog.eventParams.put("result", "fail");
          dialog.eventParams.put("fail_reason", result.errorMsg);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        dialog.reportShareResult(dialog.eventParams);
        break;
      default:
        break;
    }
  }
}
