package com.bytedance.picovr.apilayer.stats;

import android.os.Bundle;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

/**
 * Reports analytics events, as a bundle or JSON of parameters or in the category/tag form.
 */
public interface ITracker extends IService {
    void track(String event, Bundle bundle);

    void track(String category, String tag, String label, long value, long extValue, JSONObject jsonObject);

    void track(String event, JSONObject jsonObject);
}
