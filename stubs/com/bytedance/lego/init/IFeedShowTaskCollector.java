// Stand-in for the lego init scheduler: a module's generated collector of its feed-show tasks.
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.FeedShowTaskInfo;

import java.util.List;

public interface IFeedShowTaskCollector {
    void collectTask(List<FeedShowTaskInfo> list);
}
