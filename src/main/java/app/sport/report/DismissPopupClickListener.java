/*
 * Handles the popup's close button. It dismisses the dialog, then logs
 * click_mobile_fit_transcript_popup with button_type close through the shared analytics service.
 * The log is skipped when no service was found. ViewReportClickListener sends the same event name,
 * so button_type is the only field that tells the two buttons apart.
 */
package app.sport.report;

import android.view.View;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.quasavex.assistant.sport.widgets.PicoSportAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class DismissPopupClickListener implements View.OnClickListener {
  public final PicoSportAlertDialog dialog;

  public DismissPopupClickListener(PicoSportAlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    JSONObject distinctId = new JSONObject();
    try {
      distinctId.put("button_type", "close");
    } catch (JSONException e) {
      // org.json's put throws only for a null key or a non-finite number, so this branch is not
      // reached with the literal values used here.
      throw rethrow(e);
    }
    IBdtrackerService analyticsService = AnalyticsHolder.analyticsService;
    if (analyticsService != null) {
      analyticsService.onEventV3("click_mobile_fit_transcript_popup", distinctId);
    }
  }

  // 不经包装地重新抛出受检异常
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
