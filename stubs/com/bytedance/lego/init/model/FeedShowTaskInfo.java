// Stand-in for the lego init scheduler: an entry of the task lists that the generated collectors fill.
package com.bytedance.lego.init.model;

public class FeedShowTaskInfo {
}
