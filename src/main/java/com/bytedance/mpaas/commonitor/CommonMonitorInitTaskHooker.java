/*
 * Hooks into monitor start-up: before start it sets the app channel and one two-host list used for
 * config fetching, default reports and exception-log reports; before init it turns on debug mode
 * when verbose logging is set. The after-hooks do nothing.
 */
package com.bytedance.mpaas.commonitor;

import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;
import com.bytedance.mpaas.app.AppInfo;
import com.ss.android.init.tasks.CommonMonitorInitTaskHook;

import app.bootstrap.TestModeManager;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class CommonMonitorInitTaskHooker implements CommonMonitorInitTaskHook {
    @Override
    public void beforeStart(@NotNull ApmStartConfig.Builder builder) {
        builder.channel(AppInfo.getInstatnce().getChannel());
        builder.configFetchUrl(Arrays.asList("https://i.monitor.example","https://mon.monitor.example"));
        builder.defaultReportUrls(Arrays.asList("https://i.monitor.example","https://mon.monitor.example"));
        builder.exceptionLogDefaultReportUrls(Arrays.asList("https://i.monitor.example","https://mon.monitor.example"));
    }

    @Override
    public void beforeInit(@NotNull ApmInitConfig.Builder builder) {
        // Debug mode is only ever set to true here; otherwise the builder keeps its own default.
        if(TestModeManager.verboseLogging) builder.debugMode(true);
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void afterStart() {

    }
}
