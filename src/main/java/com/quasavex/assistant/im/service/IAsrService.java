package com.quasavex.assistant.im.service;

import com.bytedance.news.common.service.manager.IService;

import app.chat.listener.PlaybackListener;

/**
 * Speech engines for voice messages, each known by the id createAsrEngine returns.
 */
public interface IAsrService extends IService {
    int createAsrEngine(boolean extendedDuration, PlaybackListener callback);

    void releaseAsrEngine(int engineId);

    void startRecord(int engineId);

    void stopRecord(int engineId, boolean extendDuration);
}
