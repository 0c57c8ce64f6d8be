package com.bytedance.picovr.apilayer.stats;

import android.os.Bundle;

import com.bytedance.news.common.service.manager.IService;

/**
 * Reports one analytics event with its parameters.
 */
public interface IPicoEventReporter extends IService {
    void send(String event, Bundle params);
}
