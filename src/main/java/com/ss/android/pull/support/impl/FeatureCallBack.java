package com.ss.android.pull.support.impl;

import com.bytedance.android.service.manager.push.client.intelligence.IFeatureCallBack;

import f.b0.b.r.service.impl.PullEventServiceImpl;

import org.json.JSONObject;

public class FeatureCallBack implements IFeatureCallBack {
    public final /* synthetic */ PullEventServiceImpl this$0;
    public final /* synthetic */ JSONObject val$params;

    public FeatureCallBack(PullEventServiceImpl pullEventService, JSONObject params) {
        this.this$0 = pullEventService;
        this.val$params = params;
    }

    /**
     * The event is sent whether or not a feature arrived; a null feature just leaves
     * "client_feature" out of the params.
     */
    @Override
    public void onFeatureCallBack(JSONObject feature) {
        if (feature != null) {
            this.this$0.add(this.val$params, "client_feature", feature);
        }
        this.this$0.sendEvent(false, "pull_request", this.val$params);
    }
}
