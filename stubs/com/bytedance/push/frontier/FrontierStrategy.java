// Stand-in for the maker's push SDK: whether push uses a long-lived frontier connection.
package com.bytedance.push.frontier;

public enum FrontierStrategy {
    STRATEGY_NOT_USE, STRATEGY_USE
}
