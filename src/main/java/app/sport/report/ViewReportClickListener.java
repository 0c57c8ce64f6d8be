/*
 * Handles the popup's view button. It dismisses the dialog, opens the sport list page through the
 * URI service, and logs the click with button_type view_now. TestModeManager picks the host:
 * online mode uses the global web host, any other mode the staging host. Both urls carry
 * entry=click_popup, so the page can tell it was opened from this popup.
 */
package app.sport.report;

import android.app.Activity;
import android.view.View;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.sport.widgets.PicoSportAlertDialog;

import app.bootstrap.TestModeManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewReportClickListener implements View.OnClickListener {
  public final PicoSportAlertDialog dialog;
  public final Activity activity;

  public ViewReportClickListener(PicoSportAlertDialog dialog, Activity activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    // The service is used without a null check, so IUriService must be registered before any
    // click.
    IUriService service = ServiceManager.getService(IUriService.class);
    String url;
    boolean isOnlineVersion = TestModeManager.isOnlineMode();
    if (isOnlineVersion) {
      url = "https://web-global.example/sports/list?entry=click_popup";
    } else {
      url = "https://web-staging.example/sports/list?entry=click_popup";
    }

    // Navigation runs before logging, so an exception thrown by handleSchema means the click is
    // never logged.
    service.handleSchema(activity, url);
    JSONObject distinctId = new JSONObject();
    try {
      distinctId.put("button_type", "view_now");
    } catch (JSONException e) {
      throw rethrow(e);
    }
    // Logging is skipped when no analytics service was found at class load, matching the
    // close-button listener.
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
