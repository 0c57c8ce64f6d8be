/*
 * Adds the client feature to the pull-request event parameters when one is supplied, then sends
 * the event through the event service.
 */
package com.ss.android.pull.support.impl;

import com.bytedance.android.service.manager.push.client.intelligence.IFeatureCallBack;

import f.b0.b.r.service.impl.PullEventServiceImpl;

import org.json.JSONObject;

public class FeatureCallBack implements IFeatureCallBack {
    public final PullEventServiceImpl pullEventService;
    public final JSONObject params;

    public FeatureCallBack(PullEventServiceImpl pullEventService, JSONObject params) {
        this.pullEventService = pullEventService;
        this.params = params;
    }

    @Override
    public void onFeatureCallBack(JSONObject feature) {
        // A null feature still sends the event, just without a client_feature entry.
        if (feature != null) {
            this.pullEventService.add(this.params, "client_feature", feature);
        }
        // Sent after the add so the event carries the feature.
        this.pullEventService.sendEvent(false, "pull_request", this.params);
    }
}
