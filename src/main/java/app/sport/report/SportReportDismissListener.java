/*
 * Runs when the sport report dialog closes. It clears the shared shown flag. If the report carries
 * data with a nested report, it then asks the sport service to mark that report id as read,
 * passing the device's country and time-zone id. The outcome goes to a MarkReadCallback.
 */
package app.sport.report;

import android.content.DialogInterface;

import com.quasavex.assistant.sport.bean.SportReportNewest;

import app.pico.device.DeviceHelper;
import app.sport.util.SportUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class SportReportDismissListener implements DialogInterface.OnDismissListener {
  public final SportReportNewest report;

  public SportReportDismissListener(SportReportNewest report) {
    this.report = report;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // The flag is cleared before the null checks, so it resets even when there is no report to
    // mark.
    AnalyticsHolder.reportShown = false;

    if (report.getData() != null &&
        report.getData().getReport() != null) {
      long id = report.getData().getReport().getId();
      MarkReadCallback subscriber =
          new MarkReadCallback();
      boolean isEnable = true;
      // The body is a single-entry map, id to the report's id.
      Map<String, Long> map = new LinkedHashMap<>();
      map.put("id", id);
      DeviceHelper.subscribeSafely(SportUtils.getSportService()
          .markNewestRead(isEnable, Locale.getDefault().getCountry(), TimeZone.getDefault().getID(), map)
          , subscriber);
    }
  }
}
