// Stand-in for the push SDK: client intelligence (click-through prediction) used to time local pushes.
package com.bytedance.android.service.manager.push.client.intelligence;

import com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettingsModel;

public interface IClientIntelligenceService {
    LocalPushClientIntelligenceSettingsModel getLocalPushClientIntelligenceSettings();

    boolean curIsHighCtr();
}
