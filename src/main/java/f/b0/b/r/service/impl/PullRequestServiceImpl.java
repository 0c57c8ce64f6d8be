/*
 * Builds the JSON body for a pull request. It starts from the red-badge service's own request
 * body, then adds the badge display times from the last 24 hours, the online pull strategy, the
 * current daily display count and the last two display timestamps. If any step throws, the whole
 * result is replaced by an empty object, so callers always get a non-null body.
 */
package f.b0.b.r.service.impl;

import android.app.Application;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.support.PushCommonSupport;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.push.sdk.pull.log.Logger2;
import f.b0.b.r.model.BadgeTimeParams;
import f.b0.b.r.service.ServiceContainer;
import app.push.sdk.pull.service.api.PullRequestService;

/**
 * 类表述：委托拉活请求处理类
 *
 */
public class PullRequestServiceImpl implements PullRequestService {

    public JSONObject buildRequestBody(int req_trigger_type, boolean hasPulled) {
        JSONObject jsonObject;
        try {
            Application application = PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication;
            jsonObject = PushServiceManager.get().getIRedBadgeExternalService().getRedBadgeRequestBody(application, hasPulled);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            Logger2.log("PullRequestServiceImpl", "redBadgeRequestBody from RedBadgeExternalService is " + jsonObject.toString());

            //set red badge show times within the last day
            List<Long> redBadgeShowTimes = PushServiceManager.get().getIRedBadgeExternalService().getRedBadgeShowHistoryList(application);
            JSONArray badgeShowTodayArray = new JSONArray();
            // A null history list would throw here and end in the empty body.
            for (long time : redBadgeShowTimes) {
                // 24 * 3600 * 1000 = 86,400,000 ms fits in an int. A time exactly that old is kept
                // and one a millisecond older is dropped. Future timestamps give a negative
                // difference and are kept.
                if (System.currentTimeMillis() - time <= 24 * 3600 * 1000) {
                    badgeShowTodayArray.put(time);
                }
            }
            jsonObject.put("red_badge_show_time_daily", badgeShowTodayArray);

            //set strategy
            jsonObject.put("pull_strategy", ServiceContainer.getInstance().getPullSettings().onlineSettings.getRedBadgeStrategy());

            //set parameter for deal red badge
            BadgeTimeParams badgeTimeParams = ServiceContainer.getInstance().getPullSettings().getRedBadgeTimeParams();
            Logger2.log("PullRequestServiceImpl", "redBadgeTimeParam is " + badgeTimeParams.toString());

            // The count is already reset to 0 when the last display was not today, and
            // getRedBadgeTimeParams also writes that reset back to storage.
            jsonObject.put("badge_show_times", badgeTimeParams.showTimes);
            // Existing last_time_paras and last_last_time_paras objects from the red-badge body
            // are reused and only their badge key is set, so their other keys survive.
            JSONObject lastTimeParam = jsonObject.optJSONObject("last_time_paras");
            if (lastTimeParam == null) {
                lastTimeParam = new JSONObject();
            }
            lastTimeParam.put("badge", badgeTimeParams.lastShowTime);
            jsonObject.put("last_time_paras", lastTimeParam);

            JSONObject lastLastTimeParam = jsonObject.optJSONObject("last_last_time_paras");
            if (lastLastTimeParam == null) {
                lastLastTimeParam = new JSONObject();
            }
            lastLastTimeParam.put("badge", badgeTimeParams.lastLastShowTime);
            jsonObject.put("last_last_time_paras", lastLastTimeParam);

        } catch (Throwable e) {
            e.printStackTrace();
            // Partial additions are discarded rather than sent.
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }
}
