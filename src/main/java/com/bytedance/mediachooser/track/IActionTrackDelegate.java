package com.bytedance.mediachooser.track;

import java.util.List;
import java.util.Map;

/**
 * Records the chooser's user actions, each named by a path of labels (page, part, action).
 */
public interface IActionTrackDelegate {
    void startEvent(List<String> labels, Map<String, String> params, String content);

    void endEvent(List<String> labels, Map<String, String> params, String content, String object, String tag);
}
