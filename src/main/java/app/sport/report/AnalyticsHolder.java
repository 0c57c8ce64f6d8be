/*
 * Shared state for the sport report popup: an analytics service looked up once when the class
 * loads, which may be null, and a flag that SportReportDismissListener clears on dismiss.
 */
package app.sport.report;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

@StabilityInferred(parameters = 0)
public final class AnalyticsHolder {
  public static final AnalyticsHolder INSTANCE = null;
  public static final IBdtrackerService analyticsService =
      ServiceManager.getService(IBdtrackerService.class);
  public static boolean reportShown;

}
