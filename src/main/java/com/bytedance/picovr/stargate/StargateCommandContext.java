/*
 * Connects stargate command handling to StargateService and to the activity stack. consume, report
 * and response forward to the service, and response serializes the command data to JSON first.
 * getActivity looks up the top resumed activity through ServiceManager and gives null instead of
 * throwing.
 */
package com.bytedance.picovr.stargate;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stack.IActivityStackService;
import com.bytedance.picovr.apilayer.stargate.IStargateCommandContext;
import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData;

import com.bytedance.android.standard.tools.serilization.JSONConverter;

public final class StargateCommandContext implements IStargateCommandContext {
    private final StargateService stargateService;

    public StargateCommandContext(StargateService stargateService) {
        this.stargateService = stargateService;
    }

    @Override
    public Activity getActivity() {
        // Stays null when the lookup or the call throws. A null service from getService fails with
        // a NullPointerException, is caught and also gives null, so callers must handle a null
        // activity.
        Activity top = null;
        try {
            IActivityStackService activityStack = ServiceManager.getService(IActivityStackService.class);
            top = activityStack.getTopResumedActivity();
        } catch (Exception e) {
            // no activity when the stack service is unavailable
        }
        return top;
    }

    @Override
    public void consume(@NonNull String uuid) {
        stargateService.markCommandConsumed(uuid);
    }

    @Override
    public void report(@NonNull String uuid, @NonNull String event) {
        stargateService.stargateReport(uuid, event);
    }

    @Override
    public void response(@NonNull StargateCommandData commandData) {
        // Starting from an empty string means a failed serialization still sends "". The null
        // check also covers toJson returning null, so sendResponse never receives null.
        String data = "";
        try {
            data = JSONConverter.toJson(commandData);
        } catch (Throwable e) {
            Logger.e("StargateCommandContext", "got error when create response for " + commandData, e);
        }
        if (data == null) {
            data = "";
        }
        stargateService.sendResponse(data);
    }
}
