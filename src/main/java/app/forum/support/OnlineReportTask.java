/*
 * Background task that, when run, sends one online report through the forum service if the user is
 * logged in and connected, then returns how many times it has run. OnlineReportObserver handles
 * the request result, and onSuccess logs the count.
 */
package app.forum.support;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.AppInfo;
import com.quasavex.assistantphone.base.bean.v2.OnLineReportBean;

import app.bootstrap.AppUtils2;
import app.forum.style.AppUtilsKt;
import app.bootstrap.UserSession;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;

public class OnlineReportTask extends ThreadUtils.SimpleTask<Integer> {
  public final OnlineReporter reporter;
  public int runCount = 0;

  public OnlineReportTask(OnlineReporter onlineReporter) {
    this.reporter = onlineReporter;
  }

  @Override
  public Integer doInBackground() throws Throwable {
    // Counted before the checks, so runs that send nothing still raise the count.
    runCount++;
    // Sends a report only when the user is logged in and the network is connected.
    if (NetworkUtils.isConnected() && UserSession.SingletonHolder.instance.isLoggedIn()) {
      long currentTimeMillis = System.currentTimeMillis();
      OnLineReportBean bean = new OnLineReportBean();
      bean.setTime(1);
      // Seconds since the epoch: 1,700,000,000,123 ms becomes 1,700,000,000, which fits in an int.
      bean.setTimestamp((int) (currentTimeMillis / 1000L));
      AppUtilsKt.subscribeAsync(
          AppUtils2.createBbsService().onlineReport(AppInfo.getInstatnce().getAid(), bean),
          new OnlineReportObserver(reporter));
    }
    return runCount;
  }

  @Override public void onSuccess(Integer res) {
    Logger.d("OnLineReporter", "定时次数：" + res);
  }
}
