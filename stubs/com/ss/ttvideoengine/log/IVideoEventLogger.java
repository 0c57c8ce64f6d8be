// Stand-in for the video engine: the event logger that collects playback features.
package com.ss.ttvideoengine.log;

public interface IVideoEventLogger {
    void addFeature(String name, Object value);
}
