// Stand-in for the lego init scheduler: the start-up periods a task can run in.
package com.bytedance.lego.init.model;

public enum InitPeriod {
    NONE,
    APP_ATTACHBASE2SUPER,
    APP_ONCREATE2SUPER,
    APP_SUPER2ONCREATEEND
}
