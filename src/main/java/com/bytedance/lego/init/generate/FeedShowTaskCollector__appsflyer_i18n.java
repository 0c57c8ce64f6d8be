package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IFeedShowTaskCollector;
import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

/** Feed-show tasks of the appsflyer_i18n module: it declares none. */
public class FeedShowTaskCollector__appsflyer_i18n implements IFeedShowTaskCollector {
    @Override
    public void collectTask(List<FeedShowTaskInfo> list) {
    }
}
